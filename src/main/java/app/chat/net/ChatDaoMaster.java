/*
 * Entry point to the local greenDAO database. It wraps a raw SQLiteDatabase at schema version 1,
 * registers the message DAO so sessions can find its config, and creates sessions typed as
 * ChatDaoSession.
 */
package app.chat.net;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** greenDAO 的库入口：登记 DAO，建表，开会话。 */
public class ChatDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public ChatDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Registering fills daoConfigMap, which newSession passes to each session.
        registerDaoClass(ChatMsgDao.class);
    }

    /**
     * Creates only the message table, for use on a new database.
     */
    public static void createAllTables(Database db) {
        ChatMsgDao.createTable(db);
    }

    @Override
    public ChatDaoSession newSession() {
        // The default session caches loaded entities in a session-wide identity scope.
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ChatDaoSession newSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }
}
