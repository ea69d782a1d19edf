/*
 * Exercises ScreenshotMonitor against a media-store content provider registered under the
 * MediaStore authority, with user 1 signed in on the test server. Each test either adds image rows
 * and announces them through the content resolver, or fires a file-observer event by hand. It then
 * idles the main looper so the monitor's observers run. A screenshot that gets through shows up as
 * a tip message in the chat on the server. lastCheckTime stays at zero when nothing was sent. The
 * waits use real sleeps because the monitor's windows are measured on the wall clock.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.provider.MediaStore;

import com.dw1755.chat.AppHost;
import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class ScreenshotMonitorTest extends AppHost {
    /** The device's media store: the images added so far, newest last, answered oldest first unless asked newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The list is static so that the provider instance Robolectric creates and the test share
         * the same rows. setUp clears it before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            // Only a sort order ending in DESC mirrors the index. For example, with 3 rows, n = 0
            // reads row 2 first.
            boolean newestFirst = sortOrder != null && sortOrder.endsWith("DESC");
            for (int n = 0; n < rows.size(); n++) {
                Object[] row = rows.get(newestFirst ? rows.size() - 1 - n : n);
                // A URI whose last segment is media returns every row. A URI ending in an id
                // returns only the row whose row[0], as text, equals it.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(row[0]))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenshotMonitor monitor;

    @Before
    public void setUp() {
        MediaStoreProvider.rows.clear();
        // Registering under MediaStore.AUTHORITY routes the monitor's queries of the images
        // collection to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Read access to external storage is granted up front, so the media-store reads are
        // permitted in every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(1);
        monitor = new ScreenshotMonitor(app);
    }

    @After
    public void restoreSetting() {
        // The toggle is static, so a test that turns tips off would otherwise carry that into
        // later tests.
        AppSettings.FeatureToggle.screenshotTip = true;
        monitor.stop();
    }

    /** The monitor's windows go by the wall clock. */
    private static void idle(long ms) {
        try {
            // Sleeping lets wall-clock time pass for the monitor's time checks. Idling afterwards
            // runs whatever the observers posted to the main looper.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds an image to the media store, secondsAgo old, and lets the store announce it. */
    private void addImage(String relativePath, String name, long secondsAgo) {
        // Ids start at 1 and follow the row count, so each id is the row's position plus one as
        // long as rows are only appended.
        long id = MediaStoreProvider.rows.size() + 1;
        // The trailing slash is dropped so the last segment gives the bucket name. For example,
        // Pictures/Screenshots/ yields Screenshots.
        String folder = relativePath.replaceAll("/$", "");
        // DATE_ADDED is in seconds, so secondsAgo is subtracted from the current time divided by
        // 1000.
        MediaStoreProvider.rows.add(new Object[]{id, name, relativePath, System.currentTimeMillis() / 1000 - secondsAgo,
                folder.substring(folder.lastIndexOf('/') + 1), "/storage/emulated/0/" + relativePath + name});
        // The change is announced for the single item URI with the new id, which the provider's id
        // match then answers.
        app.getContentResolver().notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null);
        idle(0);
    }

    /** The screenshot tips user 1 sees in a chat. */
    private static List<String> tips(int mode, String linkId) {
        List<String> tips = new ArrayList<>();
        try {
            // mode and linkId pick the chat the same way as in watchPath, for example 1 and "2"
            // for a watched path of 1:2.
            for (JsonObject msg : server.chats.messages(1, mode, linkId)) {
                String content = msg.get("content").getAsString();
                // Only messages ending in the tip suffix are counted, so other chat messages on
                // the server are ignored.
                if (content.endsWith("在聊天中截屏了")) tips.add(content);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return tips;
    }

    @Test
    public void aScreenshotWhileTheChatIsOpenPutsOneTipIntoItUntilTheScreenLeaves() {
        Intent intent = new Intent(app, P2PSessionActivity.class).putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, "2");
        ActivityController<P2PSessionActivity> chat = Robolectric.buildActivity(P2PSessionActivity.class, intent).setup();
        // The activity's own monitor is kept so that its state can still be checked after the
        // screen pauses.
        ScreenshotMonitor watching = chat.get().screenshotMonitor;
        // The wait gets past the start window, because images added right after watching begins
        // are ignored, as the next test shows.
        idle(600);
        addImage("Pictures/Screenshots/", "Screenshot_20261216.png", 0);
        // lastCheckTime is set when a tip goes out. A second screenshot straight after it leaves
        // the value unchanged.
        long sent = watching.lastCheckTime;
        addImage("Pictures/Screenshots/", "Screenshot_20261216_2.png", 0);
        assertEquals("within the cool-down", sent, watching.lastCheckTime);
        assertTrue(waitFor(() -> tips(1, "2").size() == 1));
        assertEquals("张三 在聊天中截屏了", tips(1, "2").get(0));

        // Pausing the chat unregisters the media-store observer and clears the watched path, and
        // the chat still holds exactly one tip.
        chat.pause();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertNull(watching.currentPath);
        assertEquals(1, tips(1, "2").size());
    }

    @Test
    public void cameraPhotosOldImagesAndImagesRightAfterTheStartSendNothing() {
        // watchPath takes a mode and a link id joined by a colon. Here that is 1:2, which tips(1,
        // "2") reads back.
        monitor.watchPath("1:2");
        // This screenshot arrives before the 600 ms wait, inside the start window, so it is
        // skipped.
        addImage("Pictures/Screenshots/", "Screenshot_early.png", 0);
        idle(600);
        // An image in the camera folder is not taken as a screenshot.
        addImage("DCIM/Camera/", "IMG_20261216.jpg", 0);
        // This screenshot is dated 60 seconds back, which is too old to count. So far nothing has
        // been sent.
        addImage("Pictures/Screenshots/", "Screenshot_old.png", 60);
        assertEquals(0, monitor.lastCheckTime);

        // With tips switched off, even a fresh screenshot after the wait sends nothing.
        AppSettings.FeatureToggle.screenshotTip = false;
        monitor.watchPath("1:3");
        idle(600);
        addImage("Pictures/Screenshots/", "Screenshot_off.png", 0);
        assertEquals(0, monitor.lastCheckTime);
    }

    @Test
    public void aChangeAnnouncedForTheWholeCollectionReadsTheNewestImage() {
        monitor.watchPath("1:2");
        idle(600);
        // An hour-old image that is not a screenshot is added first, so the collection holds an
        // older row besides the screenshot.
        addImage("Pictures/", "wallpaper.png", 3600);
        // This row gets no notification of its own, so only the collection-wide announcement below
        // can find it.
        MediaStoreProvider.rows.add(new Object[]{2L, "Screenshot_20261216.png", "Pictures/Screenshots/",
                System.currentTimeMillis() / 1000, "Screenshots", "/storage/emulated/0/Pictures/Screenshots/Screenshot_20261216.png"});
        // The collection URI carries no id. The monitor must query the whole collection, and it
        // reaches the newest row, here the screenshot with id 2.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle(0);
        assertTrue(waitFor(() -> tips(1, "2").size() == 1));
    }

    @Test
    public void anImageWrittenIntoAScreenshotsFolderSendsATip() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        monitor.watchPath("2:10");
        idle(600);
        // Exactly one file observer was set up, and it is driven by hand below instead of by real
        // file writes.
        assertEquals(1, monitor.fileObservers.size());
        FileObserver observer = monitor.fileObservers.get(0);
        // A file name that is not an image is ignored, which leaves lastCheckTime at zero.
        observer.onEvent(FileObserver.CLOSE_WRITE, "notes.txt");
        idle(0);
        assertEquals(0, monitor.lastCheckTime);
        // A file with a screenshot name, closed after writing, sends a tip into chat 2:10.
        observer.onEvent(FileObserver.CLOSE_WRITE, "Screenshot_20261216.png");
        idle(0);
        assertTrue(waitFor(() -> tips(2, "10").size() == 1));
    }
}
