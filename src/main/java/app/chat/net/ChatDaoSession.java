/*
 * Session over the local database that exposes the message DAO.
 */
package app.chat.net;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO 会话：本地库的 DAO。 */
public class ChatDaoSession extends AbstractDaoSession {
    private final DaoConfig chatMsgDaoConfig;
    private final ChatMsgDao chatMsgDao;

    public ChatDaoSession(Database db, IdentityScopeType type,
                          Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own identity scope instead of sharing the master's. This
        // throws NullPointerException if ChatMsgDao was never registered.
        chatMsgDaoConfig = daoConfigMap.get(ChatMsgDao.class).clone();
        chatMsgDaoConfig.initIdentityScope(type);
        chatMsgDao = new ChatMsgDao(chatMsgDaoConfig, this);
        // Registering under ChatSearchItem routes generic session calls on that entity type to
        // this DAO.
        registerDao(ChatSearchItem.class, chatMsgDao);
    }

    public void clear() {
        // Drops the cached entities, so the next reads come from the database.
        chatMsgDaoConfig.clearIdentityScope();
    }

    public ChatMsgDao getChatMsgDao() {
        return chatMsgDao;
    }
}
