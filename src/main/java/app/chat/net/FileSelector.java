/*
 * Lets the user pick any openable document through the system picker, then turns the result into a
 * local file path. A file: Uri is used as is. Content Uris are copied into cache/picked under
 * their display name, and the copy's path is returned. The caller must start with open() and then
 * forward onActivityResult to getPathFromResult.
 */
package app.chat.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用系统文件选择器选一个文件；选中的内容复制到应用缓存目录（保留原文件名），返回其路径。
 */
public final class FileSelector {
    /**
     * getPathFromResult matches only this code, so the host must not use 3 for another request.
     */
    public static final int REQUEST_CODE = 3;

    public static void open(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The chosen file's path, or null for a cancel, an empty result or another request. */
    public static String getPathFromResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // File Uris already name a readable path, so no copy is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = AppContext.context;
        File dir = new File(context.getCacheDir(), "picked");
        // The result of mkdirs is not checked. If the folder cannot be made, the copy below fails
        // and returns null.
        dir.mkdirs();
        // A later pick with the same name truncates and overwrites the earlier copy.
        File dest = new File(dir, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            // openInputStream may return null. try-with-resources skips closing a null resource,
            // so this check is reached normally.
            if (in == null) return null;
            in.transferTo(out);
            return dest.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            AppLogger.e("FileSelector copy failed: " + e.getMessage());
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                // getName strips any path parts a provider puts in the name, so the copy always
                // lands directly inside the picked folder.
                return new File(c.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
            // The last path segment names the file instead.
        }
        String last = uri.getLastPathSegment();
        // For example, a last segment of primary:Download/x.pdf yields x.pdf. With no segment at
        // all, the name is "file".
        return last == null ? "file" : new File(last).getName();
    }
}
