/*
 * Maps ChatSearchItem to and from the CHAT_MSG table for greenDAO. Properties fixes each column's
 * position. readEntity reads columns at those positions, and bindValues binds them one place
 * higher, because statement parameters start at 1. queryChat is the base query that ChatSearchApi
 * narrows further. The server message id doubles as the SQLite primary key.
 */
package app.chat.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/** greenDAO 的 DAO：表 CHAT_MSG 存 {@link ChatSearchItem}。 */
public class ChatMsgDao extends AbstractDao<ChatSearchItem, Long> {
    public static final String TABLENAME = "CHAT_MSG";

    /**
     * Each Property ordinal equals the cursor column offset used in readEntity. Its bind index is
     * that ordinal plus 1, so adding or reordering a column means changing all three places
     * together.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ChatMode = new Property(1, int.class, "chatMode", false, "CHAT_MODE");
        public static final Property ChatLinkId = new Property(2, String.class, "chatLinkId", false, "CHAT_LINK_ID");
        public static final Property MsgType = new Property(3, int.class, "msgType", false, "MSG_TYPE");
        public static final Property MsgSource = new Property(4, int.class, "msgSource", false, "MSG_SOURCE");
        public static final Property Time = new Property(5, long.class, "time", false, "TIME");
        public static final Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public static final Property IndexedContent = new Property(7, String.class, "indexedContent", false, "INDEXED_CONTENT");
    }

    public ChatMsgDao(DaoConfig config, ChatDaoSession session) {
        super(config, session);
    }

    /**
     * IF NOT EXISTS lets this run on a database that already has the table without failing. The
     * column order here must match the Property ordinals.
     */
    public static void createTable(Database db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"CHAT_MSG\" (\"_id\" INTEGER PRIMARY KEY, \"CHAT_MODE\" INTEGER NOT NULL,"
                + " \"CHAT_LINK_ID\" TEXT, \"MSG_TYPE\" INTEGER NOT NULL, \"MSG_SOURCE\" INTEGER NOT NULL,"
                + " \"TIME\" INTEGER NOT NULL, \"CONTENT\" TEXT, \"INDEXED_CONTENT\" TEXT)");
    }

    /** 一个会话的查询。 */
    public QueryBuilder<ChatSearchItem> queryChat(int chatMode, String chatLinkId) {
        // The two conditions are ANDed. Ordering by _id ascending gives the oldest server message
        // first. Later where calls from callers are ANDed onto these.
        return queryBuilder().where(Properties.ChatMode.eq(chatMode), Properties.ChatLinkId.eq(chatLinkId))
                .orderAsc(Properties.Id);
    }

    @Override
    protected ChatSearchItem readEntity(Cursor cursor, int offset) {
        // A NULL _id reads back as a null Long rather than 0. The other columns are read by fixed
        // offsets 1 to 7 from the start of the row.
        return new ChatSearchItem(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1),
                cursor.getString(offset + 2), cursor.getInt(offset + 3), cursor.getInt(offset + 4),
                cursor.getLong(offset + 5), cursor.getString(offset + 6), cursor.getString(offset + 7));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, ChatSearchItem entity, int offset) {
        // Refreshing an existing entity in place is not supported. Any greenDAO path that reloads
        // into an existing object gets this exception.
        throw new UnsupportedOperationException("entities are read whole");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ChatSearchItem e) {
        // Clearing first keeps values from the previous entity out of a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, e.getId());
        stmt.bindLong(2, e.getChatMode());
        bindText(stmt, 3, e.getChatLinkId());
        stmt.bindLong(4, e.getMsgType());
        stmt.bindLong(5, e.getMsgSource());
        stmt.bindLong(6, e.getTime());
        bindText(stmt, 7, e.getContent());
        bindText(stmt, 8, e.getIndexedContent());
    }

    /**
     * Null strings are bound as SQL NULL, because bindString rejects null.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value == null) stmt.bindNull(index);
        else stmt.bindString(index, value);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatSearchItem e) {
        // Wraps the raw SQLite statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    protected Long updateKeyAfterInsert(ChatSearchItem entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the returned row id
        // equals the bound message id.
        return rowId;
    }

    @Override
    protected Long getKey(ChatSearchItem entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(ChatSearchItem entity) {
        // Used by greenDAO to decide between insert and update paths. A null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
