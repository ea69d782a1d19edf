/*
 * Opens the local chat database at the schema version ChatDaoMaster declares, and on first
 * creation builds every table through ChatDaoMaster.createAllTables.
 */
package app.chat.net;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/** 打开本地库，首次打开时建表。 */
public class ChatDbOpenHelper extends DatabaseOpenHelper {
    public ChatDbOpenHelper(Context context, String name) {
        super(context, name, ChatDaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        ChatDaoMaster.createAllTables(db);
    }
}
