/*
 * Keeps the app's shared database and networking objects in static fields: a greenDAO session, a
 * request handler, the client taken from CallManager, and a call event listener. init first tears
 * down any earlier state through release, then opens the database, creates the handler, fetches
 * the client and registers the listener, in that order. The getters and post read these fields
 * directly, so they return or use null before init and after release.
 */
package app.chat.net;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.query.QueryBuilder;

public class NetManager {
    public static ChatClient client;
    public static ChatDaoSession daoSession;
    public static RequestHandler handler;
    public static CallEventListener eventListener;

    public static void init(@NonNull Application context) {
        init(context, "tio.db");
    }

    public static void init(@NonNull Application context, @NonNull String dbName) {
        // Releasing first means a second init unregisters the earlier listener and clears the
        // earlier handler before new ones are created.
        release();

        openDatabase(context, dbName);

        handler = new RequestHandler();

        client = CallManager.getInstance().getClient();

        eventListener = new CallEventListener();
        CallManager.getInstance().addListener(eventListener);

        AppLifecycle.init(context);
    }

    public static void openDatabase(@NonNull Application context, @NonNull String dbName) {
        // Turns on greenDAO SQL and value logging, plus DebugLog, for the life of this session;
        // release switches them off again.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        DebugLog.enabled = true;

        ChatDbOpenHelper openHelper = new ChatDbOpenHelper(context, dbName);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ChatDaoMaster daoMaster = new ChatDaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static ChatDaoSession getDaoSession() {
        return daoSession;
    }

    public static ChatClient getClient() {
        return client;
    }

    public static RequestHandler getHandler() {
        return handler;
    }

    public static void release() {
        if (eventListener != null) {
            CallManager.getInstance().removeListener(eventListener);
        }
        if (handler != null) {
            // With a null token this clears all callbacks and messages still queued on the
            // handler, so no queued work runs after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (client != null) {
            client = null;
        }
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
        DebugLog.enabled = false;
        if (daoSession != null) {
            // Clears the session's cached entities before the reference is dropped.
            daoSession.clear();
            daoSession = null;
        }
    }

    public static void post(@NonNull Runnable r) {
        // Runs r inside a transaction on a new greenDAO async session, so it executes off the
        // caller's thread. It needs init first, because getDaoSession returns null before init and
        // after release.
        getDaoSession().startAsyncSession().runInTx(r);
    }
}
