package com.dw1755.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.chat.net.UserSession;
import chatserver.ChatServer;

/** The host's part: the stand-in server in this JVM (once per class), its setting, and waiting for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static ChatServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ChatServer.start();
        System.setProperty("chat.server", server.url());
        System.setProperty("chat.im.port", String.valueOf(server.imPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static void signIn(long uid) {
        JsonObject user = server.user(uid);
        UserSession.signIn(uid, user == null ? 0 : user.get("accountId").getAsLong());
    }

    /** The first view under v (itself included) that shows exactly this text, or null. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads); false after 10 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
