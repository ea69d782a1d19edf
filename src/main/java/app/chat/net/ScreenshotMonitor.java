/*
 * Watches for new screenshots while a path is set and posts a screenshot tip carrying that path to
 * the server. watchPath registers a MediaStore image ContentObserver and FileObservers on likely
 * screenshot folders. Both kinds of event reach the main thread, must pass canNotifyScreenshot,
 * and end in tryNotifyScreenshot and sendTip. Media events are first classified by
 * isScreenshotUri, which reads the newest image row and weighs camera hints against screenshot
 * hints. Shared timestamps throttle tips: suppressUntil, a 500 ms settle time after watching
 * starts, and a 2500 ms gap between tips; stop or the reset from scheduleDelayedCheck removes
 * every observer.
 */
package app.chat.net;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.nortanex.httpclient.model.request.ScreenshotTipReq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotMonitor {

    // region [常量]
    public static final String[] screenshotKeywords = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screenshots", "screen shots", "screenhots",
            // 中文关键词
            "截屏", "截图", "截圖", "屏幕截图", "螢幕截圖"
    };

    /**
     * Matched against lowercased text without lowering the keywords, so each entry has to stay
     * lowercase to match at all.
     */
    public static final String[] cameraKeywords = {
            "camera_photos", "dcim/camera", "dcim\\camera", "/camera/", "easyphotos", "相机", "camera/"
    };
    // endregion


    // region [字段]
    public final Context appContext;
    public final ContentResolver contentResolver;
    /**
     * ContentObserver callbacks, posted file events and the delayed reset all run on this
     * main-looper handler, so those paths read and write the fields below on one thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Observers started by watchScreenshotDirectories; stopFileObservers stops them and empties
     * the list.
     */
    public final List<android.os.FileObserver> fileObservers = new ArrayList<>();

    /**
     * The delayed reset from scheduleDelayedCheck, kept so it can be removed; null when none is
     * pending.
     */
    @Nullable
    public Runnable pendingRunnable;
    /**
     * Non-null only while watchPath has it registered; watchPath relies on this to skip setup for
     * a path it already watches.
     */
    @Nullable
    public ContentObserver mediaObserver;
    /**
     * Sent with each tip; while null or empty, canNotifyScreenshot refuses every tip.
     */
    @Nullable
    public String currentPath;
    /**
     * Wall-clock millis of the last recordScreenshotTime call, 0 meaning none recorded.
     */
    public long lastScreenshotTime;
    /**
     * Set when watchPath registers observers; canNotifyScreenshot refuses tips for 500 ms after
     * it.
     */
    public long observeStartTime;
    /**
     * Stamped by tryNotifyScreenshot; the next tip needs 2500 ms to pass. It starts at 0, so the
     * first attempt passes this test.
     */
    public long lastCheckTime;
    /**
     * Tips are refused until this wall-clock millis; only extendSuppression raises it.
     */
    public long suppressUntil;
    // endregion


    // region [public-ts]
    public ScreenshotMonitor(Context context) {
        // The application context lets the long-lived observers avoid holding a shorter-lived
        // caller context.
        this.appContext = context.getApplicationContext();
        this.contentResolver = appContext.getContentResolver();
    }

    /**
     * 停止监听并清除当前路径
     */
    public void stop() {
        // Cancelling first keeps a pending delayed reset from firing after the monitor has already
        // stopped.
        cancelPendingCheck();
        resetWatch(true);
    }

    /**
     * Opens the 15 s window that lets keyword-free file events through and enables the 8 s rule in
     * isScreenshotUri.
     */
    public void recordScreenshotTime() {
        lastScreenshotTime = System.currentTimeMillis();
    }

    /**
     * Calling again with the same non-empty path while registered keeps the observers but still
     * cancels a pending delayed reset. A null or empty path removes the observers and watches
     * nothing. With the toggle off, the path is stored but nothing is registered, so the next call
     * with that path runs the full setup again.
     */
    public void watchPath(@Nullable String path) {
        cancelPendingCheck();
        if (mediaObserver != null && TextUtils.equals(currentPath, path) && !TextUtils.isEmpty(path)) {
            return;
        }
        // false keeps lastScreenshotTime, so a screenshot recorded just before switching paths
        // still counts.
        resetWatch(false);
        currentPath = path;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 未开启监听
        if (!AppSettings.FeatureToggle.isScreenshotTipEnabled()) {
            return;
        }
        // Starts the 500 ms settle time checked in canNotifyScreenshot.
        observeStartTime = System.currentTimeMillis();

        // Built on mainHandler so onChange runs on the main thread. A change reported without a
        // Uri passes null, which makes isScreenshotUri read the newest image in the collection.
        mediaObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                onUriChanged(uri);
            }

            @Override
            public void onChange(boolean selfChange) {
                onUriChanged(null);
            }
        };
        // true for descendants, so changes to individual image rows below the collection Uri are
        // delivered too.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        
        // Also register for Android 10+ external primary volume if available
        try {
            // On Android 10+ the primary volume's image collection is registered as well, unless
            // it equals the Uri already registered. A failure here leaves the first registration
            // in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri externalPrimaryUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                if (externalPrimaryUri != null && !externalPrimaryUri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    contentResolver.registerContentObserver(externalPrimaryUri, true, mediaObserver);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        
        watchScreenshotDirectories();
    }

    public void extendSuppression(long durationMs) {
        long candidate = System.currentTimeMillis() + Math.max(0L, durationMs);
        if (candidate > suppressUntil) {
            suppressUntil = candidate;
        }
    }

    /**
     * 取消检测任务
     */
    public void cancelPendingCheck() {
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Replaces any earlier scheduled reset. When it fires it clears the path and
     * lastScreenshotTime, like stop.
     */
    public void scheduleDelayedCheck(long delayMillis) {
        cancelPendingCheck();
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // 延迟后停止监听并清除当前路径
                pendingRunnable = null;
                resetWatch(true);
            }
        };
        mainHandler.postDelayed(pendingRunnable, delayMillis);
    }

    // endregion


    // region [internal]
    public final void watchScreenshotDirectories() {
        // Stopping earlier observers first keeps repeated calls from stacking watchers on the same
        // folders.
        stopFileObservers();
        // Read once per call. On Android 10+ a missing grant skips every folder; below that,
        // folders are watched regardless.
        boolean hasReadPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        List<File> directories = new ArrayList<>();
        try {
            File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
            File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            // Candidate folders, several of which may not exist and are skipped below. If a
            // root-based entry names the same folder as a DCIM or Pictures entry, one file raises
            // two events, and the 2500 ms gap lets only the first send a tip.
            if (dcim != null) {
                directories.add(new File(dcim, "Screenshots"));
                directories.add(new File(dcim, "Screenshot"));
                directories.add(new File(dcim, "ScreenShots"));
            }
            if (pictures != null) {
                directories.add(new File(pictures, "Screenshots"));
                directories.add(new File(pictures, "Screenshot"));
                directories.add(new File(pictures, "ScreenCapture"));
            }
            File root = android.os.Environment.getExternalStorageDirectory();
            if (root != null) {
                directories.add(new File(root, "Pictures/Screenshots"));
                directories.add(new File(root, "DCIM/Screenshots"));
            }
        } catch (Exception e) {
            // If the storage lookup throws, nothing is watched, since earlier observers were
            // already stopped above.
            return;
        }
        for (final File dir : directories) {
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
                continue;
            }
            if (!hasReadPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                continue;
            }
            try {
                // CREATE, MOVED_TO and CLOSE_WRITE can all fire for one saved file; the 2500 ms
                // gap in canNotifyScreenshot reduces them to one tip.
                android.os.FileObserver observer = new android.os.FileObserver(dir.getAbsolutePath(), android.os.FileObserver.CREATE | android.os.FileObserver.MOVED_TO | android.os.FileObserver.CLOSE_WRITE) {
                    @Override
                    public void onEvent(int event, @Nullable final String name) {
                        // onEvent runs on the FileObserver's own thread, so only the name filter
                        // runs here and the state checks are posted to the main thread.
                        if (TextUtils.isEmpty(name)) {
                            return;
                        }
                        String lowerName = name.toLowerCase();
                        // Case-insensitive extension test: "Shot_1.PNG" passes, "clip.mp4" stops
                        // here.
                        boolean isImage = lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".webp");
                        if (!isImage) {
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 统一检查截屏通知条件
                                if (!canNotifyScreenshot()) {
                                    return;
                                }
                                // Every folder added above has "screenshot" or "screencapture" in
                                // its lowercased path, so for them the folder test alone is
                                // enough.
                                if (containsScreenshotKeyword(name) || containsScreenshotKeyword(dir.getAbsolutePath()) || isWithinScreenshotWindow()) {
                                    tryNotifyScreenshot();
                                }
                            }
                        });
                    }
                };
                observer.startWatching();
                // Only observers that were created and started are kept; one that throws is
                // dropped without affecting the rest.
                fileObservers.add(observer);
            } catch (Exception e) {
            }
        }
    }

    public final void stopFileObservers() {
        for (android.os.FileObserver observer : fileObservers) {
            try {
                // Errors are ignored so one failing observer cannot leave the others running.
                observer.stopWatching();
            } catch (Exception ignored) {
            }
        }
        fileObservers.clear();
    }

    /**
     * With clearPath true it also forgets the path and the recorded screenshot time, which blocks
     * tips until watchPath sets a new path.
     */
    public final void resetWatch(boolean clearPath) {
        stopFileObservers();
        if (mediaObserver != null) {
            try {
                contentResolver.unregisterContentObserver(mediaObserver);
            } catch (Exception ignored) {
            }
            mediaObserver = null;
        }
        if (clearPath) {
            currentPath = null;
            lastScreenshotTime = 0L;
        }
    }

    /**
     * 最近 15 秒内是否记录过截屏时间
     */
    public final boolean isWithinScreenshotWindow() {
        // Example: lastScreenshotTime 100000 is inside the window until now reaches 115000 and
        // outside from 115001 on; 0 is never inside.
        return lastScreenshotTime > 0 && System.currentTimeMillis() - lastScreenshotTime <= 15000L;
    }

    /**
     * 是否可以怼好友通知截屏
     */
    public final boolean canNotifyScreenshot() {
        // Every test must pass, and the toggle is read on each call, so turning it off stops tips
        // even while observers stay registered. Example: observeStartTime 1000 and now 1300
        // refuses (300 < 500); lastCheckTime 10000 refuses at 12000 (2000 < 2500) and allows at
        // 12500.
        if (TextUtils.isEmpty(currentPath)) {
            return false;
        }
        // 开启了监听？
        if (!AppSettings.FeatureToggle.isScreenshotTipEnabled()) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now < suppressUntil) {
            return false;
        }
        if (now - observeStartTime < 500) {
            return false;
        }
        return now - lastCheckTime >= 2500;
    }

    public final void tryNotifyScreenshot() {
        // can notify?
        if (!canNotifyScreenshot()) {
            return;
        }
        // Stamped before sending, so the gap runs from this attempt whatever the request's
        // outcome, and a second event close behind is refused.
        lastCheckTime = System.currentTimeMillis();

        // Read into a local so the tip carries the path as it stood at this check.
        final String path = currentPath;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 发送截屏提示请求
        sendTip(path);
    }

    public static boolean isCameraPhoto(@Nullable String value) {
        // True only when a camera keyword is present and no screenshot keyword is:
        // "DCIM/Camera/IMG_1.jpg" gives true, "DCIM/Camera/Screenshot_1.png" false, null or ""
        // false.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.toLowerCase();
        // 检查是否包含截屏关键词，如果有，肯定不是相机照片
        for (String screenshotKeyword : screenshotKeywords) {
            if (lower.contains(screenshotKeyword.toLowerCase())) {
                return false;
            }
        }
        // 然后检查是否包含相机关键词
        for (String cameraKeyword : cameraKeywords) {
            if (lower.contains(cameraKeyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenshotEntry(@Nullable String filePath, @Nullable String relativePath, @Nullable String bucketName) {
        // True when any of the three texts has a screenshot keyword or either path text looks like
        // a screenshot folder; the display name is not consulted here.
        return containsScreenshotKeyword(filePath)
                || containsScreenshotKeyword(relativePath)
                || containsScreenshotKeyword(bucketName)
                || isScreenshotDirectory(filePath)
                || isScreenshotDirectory(relativePath);
    }

    public static boolean containsScreenshotKeyword(String value) {
        // Example: "IMG_Screen_Shot.jpg" lowers to "img_screen_shot.jpg", which contains
        // "screen_shot", so the result is true.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (lower.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCameraFolder(@Nullable String relativePath, @Nullable String bucketDisplayName) {
        // Backslashes become slashes and both values are lowercased and trimmed; null counts as
        // empty, which matches none of the tests below and ends in false.
        String path = relativePath == null ? "" : relativePath.toLowerCase().replace('\\', '/').trim();
        String bucket = bucketDisplayName == null ? "" : bucketDisplayName.toLowerCase().trim();
        
        // 如果包含截图相关关键词，肯定不是相机
        if (containsScreenshotKeyword(path) || containsScreenshotKeyword(bucket)) {
            // A screenshot keyword in either value rules out a camera folder before any camera
            // test runs.
            return false;
        }
        
        // 检查是否是图库根目录 (Pictures / DCIM) 或相机相册
        if ("pictures".equals(bucket) || "picture".equals(bucket) || "相机".equals(bucketDisplayName) || "camera".equals(bucket) || "pictures".equals(path) || "pictures/".equals(path) || "dcim".equals(path) || "dcim/".equals(path)) {
            // Gallery roots count as camera folders: bucket "Camera" or path "DCIM/" ends here.
            return true;
        }
        
        // 检查是否是 Pictures 下的非截图子目录
        if (path.startsWith("pictures/") && !path.contains("screenshot") && !path.contains("截屏") && !path.contains("截图")) {
            // 可能是相机照片存放位置
            return true;
        }
        
        // 检查是否是 DCIM/Camera
        if (path.startsWith("dcim/camera")) {
            // "DCIM/Camera/" becomes "dcim/camera/" and ends here. Any other Pictures subfolder,
            // such as "Pictures/Chats/", has already returned true one step earlier, while
            // "Download/" falls through to false.
            return true;
        }
        
        return false;
    }

    public static boolean isScreenshotDirectory(@Nullable String pathOrName) {
        if (TextUtils.isEmpty(pathOrName)) {
            return false;
        }
        // Example: "DCIM\Screenshots\a.png" becomes "dcim/screenshots/a.png" and matches; a bare
        // "Screenshots" with no slash matches none of the four tests.
        String lower = pathOrName.toLowerCase().replace('\\', '/');
        return lower.contains("/screenshots")
                || lower.contains("screenshots/")
                || lower.contains("/screenshot/")
                || lower.contains("screen capture");
    }

    public static String getStringColumn(Cursor cursor, String columnName) {
        // A missing column and an SQL NULL both give "", which the keyword tests treat as no
        // match.
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return "";
        }
        String value = cursor.getString(columnIndex);
        return value == null ? "" : value;
    }

    public final boolean isScreenshotUri(@Nullable Uri uri) {
        // A camera hint in the URI text rules it out before any query runs, and a keyword hit then
        // accepts it without one.
        if (uri != null && isCameraPhoto(uri.toString())) {
            return false;
        }
        if (uri != null && containsScreenshotKeyword(uri.toString())) {
            return true;
        }

        String[] projection;
        // RELATIVE_PATH exists only on Android 10+, so the older projection leaves it out and
        // relativePath is read as "" below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29+): 添加 relative_path
            projection = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            };
        } else {
            projection = new String[]{
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            };
        }

        Cursor cursor = null;
        try {
            // 首先尝试查询具体的URI
            if (uri != null && isMediaUri(uri)) {
                // A URI that does not look like an image item is not queried directly. Newest first,
                // so a change announced for the whole collection reads the image just added.
                cursor = contentResolver.query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            }
            // 如果没有得到游标，查询最新的图片
            if (cursor == null) {
                // Falls back to the newest image in the whole collection, which also covers a null
                // uri and a query that returns no cursor.
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            }
            // Without a row there is no evidence to read, so only the URI text is left to decide.
            if (cursor == null || !cursor.moveToFirst()) {
                return uri != null && containsScreenshotKeyword(uri.toString());
            }

            String filePath = getStringColumn(cursor, MediaStore.Images.ImageColumns.DATA);
            String displayName = getStringColumn(cursor, MediaStore.Images.ImageColumns.DISPLAY_NAME);
            String relativePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? getStringColumn(cursor, MediaStore.MediaColumns.RELATIVE_PATH)
                    : "";
            String bucketDisplayName = getStringColumn(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            int dateIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            // DATE_ADDED is in seconds, which is why the current time is divided by 1000. A
            // missing or zero value counts as recent.
            long dateAdded = (dateIndex >= 0) ? cursor.getLong(dateIndex) : 0;
            // Example: a current time of 1000040000 ms is 1000040 s; a dateAdded of 1000000
            // differs by 40 s, more than 30, so the change is ignored.
            boolean recent = dateAdded <= 0 || Math.abs(System.currentTimeMillis() / 1000 - dateAdded) <= 30;
            if (!recent) {
                return false;
            }

            // Camera evidence in any one field rejects the row, even when another field names a
            // screenshot.
            if (isCameraPhoto(filePath) || isCameraPhoto(displayName) || isCameraPhoto(relativePath) || isCameraPhoto(bucketDisplayName) || isCameraFolder(relativePath, bucketDisplayName)) {
                return false;
            }

            if (containsScreenshotKeyword(filePath) || containsScreenshotKeyword(displayName) || containsScreenshotKeyword(relativePath) || containsScreenshotKeyword(bucketDisplayName)) {
                return true;
            }
            // Without keywords, a row can count only if recordScreenshotTime ran within 15 s and
            // the image is at most 8 s old: one added 5 s ago passes this gate, one added 10 s ago
            // does not.
            if (isWithinScreenshotWindow() && dateAdded > 0 && Math.abs(System.currentTimeMillis() / 1000 - dateAdded) <= 8) {
                return isScreenshotEntry(filePath, relativePath, bucketDisplayName);
            }
            return false;
        } catch (SecurityException e) {
            // 权限问题，回退到简单的URI检查
            return uri != null && containsScreenshotKeyword(uri.toString());
        } catch (Exception e) {
            // Any other failure while querying counts as not a screenshot.
            return false;
        } finally {
            // Runs on every return, including the early ones inside the try block.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isMediaUri(@Nullable Uri uri) {
        if (uri == null)
            return false;
        String uriStr = uri.toString();
        return uriStr.contains("images/media") ||
                uriStr.contains("/images/") ||
                uriStr.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
    }

    public final void onUriChanged(@Nullable Uri uri) {
        // The throttle is checked first so a refused event never pays for the MediaStore query;
        // tryNotifyScreenshot checks it again and stamps lastCheckTime.
        if (!canNotifyScreenshot()) {
            return;
        }
        if (!isScreenshotUri(uri)) {
            return;
        }
        tryNotifyScreenshot();
    }
    // endregion


    // region [internal]
    public final void sendTip(String path) {
        // Neither callback acts on the outcome, so a failed request is not retried and
        // lastCheckTime stays stamped.
        new ScreenshotTipReq(path).post(new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
    // endregion
}
