/*
 * Lets the user take a photo or record a video and sends the result to the chat. A dialog picks
 * the mode: photos come back at request code 1 and only the first one is sent as an image. For
 * video, a target file is created in the app's movies directory, or its cache directory if that is
 * unavailable, and its path is kept in videoPath while the system capture screen runs under
 * request code 4. On return, that file is used if it has content; otherwise the path is resolved
 * from the returned URI, copying content URIs. CallManager is set inactive once a capture starts
 * and active again on every result for either code.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.dw1755.chat.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.chat.net.AlbumHelper;
import app.chat.net.AppLogger;
import app.chat.net.CallManager;
import app.chat.net.ToastUtil;

public class ShootAction extends BaseUploadAction {

    /** 当前录制的视频路径（录制前填入，onActivityResult 时使用） */
    public transient String videoPath;

    public ShootAction() {
        super(R.drawable.icon_im_paishe, R.string.shoot);
    }

    @Override
    public void onClick() {
        // Does nothing when there is no fragment or it is not attached to a context.
        if (fragment == null || fragment.getContext() == null) return;

        String[] items = new String[]{
                fragment.getString(R.string.shoot_take_photo),
                fragment.getString(R.string.shoot_record_video)
        };

        new AlertDialog.Builder(fragment.requireContext())
                .setItems(items, (dialog, which) -> {
                    // Index 0 is the first item, the photo; any other index records video.
                    if (which == 0) {
                        takePhoto();
                    } else {
                        recordVideo();
                    }
                })
                .show();
    }

    public final void takePhoto() {
        try {
            extendSessionTimeout();
            AlbumBuilder builder = AlbumHelper.camera(fragment, true);
            builder.a("com.dw1755.chat.fileprovider");
            builder.c(1);
            // Runs only if the camera setup above did not throw; the request-1 result sets it back
            // to active.
            CallManager.getInstance().setActive(false);
        } catch (Exception e) {
            AppLogger.e("ShootAction open camera failed: " + e.getMessage());
            ToastUtil.show(R.string.shoot_no_camera);
        }
    }

    public final void recordVideo() {
        if (fragment == null || fragment.getContext() == null) return;

        try {
            extendSessionTimeout();
            // 优先使用外部存储私有目录，为空时回退到内部缓存
            File videoDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // getExternalFilesDir returns null when external storage is unavailable, so the cache
            // directory is used instead.
            if (videoDir == null) {
                videoDir = fragment.requireContext().getCacheDir();
            }
            if (videoDir != null && !videoDir.exists()) {
                videoDir.mkdirs();
            }
            // The name comes from the current time in milliseconds, in the form VID_<millis>.mp4.
            File videoFile = new File(videoDir, "VID_" + System.currentTimeMillis() + ".mp4");
            // The path is stored before launching so the result handler can find the file.
            videoPath = videoFile.getAbsolutePath();

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            Uri outputUri;
            // From API 24 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI with read and write grants is used; its authority must
            // match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "com.dw1755.chat.fileprovider",
                        videoFile
                );
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                outputUri = Uri.fromFile(videoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Quality 1 asks for high quality, and the duration limit is in seconds, so recording
            // stops at 60 seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);

            // When no app can handle video capture, a toast is shown and nothing is launched.
            if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
                // Started from the fragment, so the result comes back with request code 4.
                fragment.startActivityForResult(intent, 4);
                CallManager.getInstance().setActive(false);
            } else {
                ToastUtil.show(R.string.shoot_no_video_camera);
            }
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.show(R.string.shoot_no_video_camera);
        } catch (Exception e) {
            AppLogger.e("ShootAction open video camera failed: " + e.getMessage());
            ToastUtil.show(R.string.shoot_no_video_camera);
        }
    }

    /**
     * Used by both capture paths before launching, and only when the host is a SessionFragment.
     */
    public final void extendSessionTimeout() {
        if (fragment != null && fragment instanceof SessionFragment) {
            ((SessionFragment) fragment).extendTimeout(25000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            CallManager.getInstance().setActive(true);
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                AppLogger.i(String.valueOf(resultPhotos));
                if (resultPhotos == null || resultPhotos.size() == 0) return;
                if (fragment != null && fragment.getChatLinkIds() != null
                        && fragment.getChatLinkIds().size() >= 1) {
                    // Only the first photo is sent, even if the list holds more.
                    Photo photo = resultPhotos.get(0);
                    getUploadPresenter().sendImage(fragment.getChatLinkIds(), photo.path);
                }
            }
        } else if (requestCode == 4) {
            CallManager.getInstance().setActive(true);
            // A cancelled or failed capture drops the stored path and sends nothing.
            if (resultCode != Activity.RESULT_OK) {
                videoPath = null;
                return;
            }
            if (fragment == null || fragment.getChatLinkIds() == null
                    || fragment.getChatLinkIds().size() < 1) {
                videoPath = null;
                return;
            }
            // 优先用录制时预先填入的文件路径；
            // 若不存在或为空再尝试从 data.getData() 解析
            String path = videoPath;
            // The prepared file is used only if it exists and has content; for example, a file of
            // length 0 makes the code fall back to the returned URI.
            if (TextUtils.isEmpty(path) || !new File(path).exists() || new File(path).length() <= 0) {
                path = resolveVideoPath(data);
            }
            // Cleared before sending, so a later result never reuses this path.
            videoPath = null;
            // If neither source gave an existing file, a toast is shown and nothing is sent.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                ToastUtil.show(R.string.shoot_video_failed);
                return;
            }
            getUploadPresenter().sendVideo(fragment.getChatLinkIds(), path);
        }
    }

    /** 从系统相机返回的data里解析视频路径，若为content URI则复制到应用目录 */
    @Nullable
    public final String resolveVideoPath(Intent data) {
        // Returns null when there is no returned URI or the fragment is not attached.
        if (data == null || data.getData() == null || fragment == null || fragment.getContext() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file URI already names a local path, so it is returned without copying.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // content:// 等，复制到 externalFilesDir
        try {
            File videoDir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (videoDir == null) {
                videoDir = fragment.requireContext().getCacheDir();
            }
            if (videoDir != null && !videoDir.exists()) {
                videoDir.mkdirs();
            }
            // The copy goes next to recorded videos, named VID_COPY_<millis>.mp4.
            File dest = new File(videoDir, "VID_COPY_" + System.currentTimeMillis() + ".mp4");
            try (InputStream is = fragment.requireContext().getContentResolver().openInputStream(uri); FileOutputStream fos = new FileOutputStream(dest)) {
                // openInputStream can return null for some providers, and then no path is
                // returned.
                if (is == null) return null;
                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                return dest.getAbsolutePath();
            }
        } catch (Exception e) {

            // Any failure while copying is logged and gives null, which makes the caller show the
            // failure toast.
            AppLogger.e("resolveVideoPath failed: " + e.getMessage());
            return null;
        }
    }
}
