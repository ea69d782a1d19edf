/*
 * Lets the user pick photos or videos from the album and sends each one to the chat. A tap extends
 * the session timeout when the host is a SessionFragment and sets up the album builder. A result
 * at request code 2 is read from the returned photo list; each item is sent as a video when
 * MediaTypeChecker says so, else as an image. Two static fields, shared by all instances, drop a
 * repeat of the same path list that arrives within 3000 ms.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.dw1755.chat.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.jpush.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

import app.chat.net.AlbumConfig;
import app.chat.net.AlbumHelper;
import app.chat.net.AppLogger;
import app.chat.net.MediaTypeChecker;

public class ImageAction extends BaseUploadAction {
    public ImageAction() {
        super(R.drawable.icon_im_xiangce, R.string.photo_album);
    }

    /** 去重：3 秒内重复的同一批结果只处理一次 */
    public static long lastResultTime = 0;
    /**
     * Holds the path signature of the last batch that was handled.
     */
    public static String lastPaths = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (data == null) return;
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            AppLogger.i(String.valueOf(resultPhotos));
            if (resultPhotos == null || resultPhotos.size() == 0) return;
            // Results are ignored unless the fragment has at least one chat link id.
            if (fragment != null && fragment.getChatLinkIds() != null && fragment
                    .getChatLinkIds()
                    .size() >= 1) {
                StringBuilder pathsBuilder = new StringBuilder();
                for (Photo photo : resultPhotos) {
                    if (photo != null && photo.path != null) {
                        // Paths a and b give the signature "a|b|", so the same photos picked in a
                        // different order are not treated as a repeat.
                        pathsBuilder.append(photo.path).append('|');
                    }
                }
                long now = System.currentTimeMillis();
                String pathsSignature = pathsBuilder.toString();
                // Example: a batch handled at t = 1000 and repeated at t = 3500 gives 2500 < 3000
                // and is dropped; a repeat at t = 4500 is sent. A dropped batch returns before the
                // fields below are updated, so it does not extend the window.
                if (pathsSignature.length() > 0 && pathsSignature.equals(lastPaths) && (now - lastResultTime) < 3000) {
                    AppLogger.i("ImageAction ignore duplicate result");
                    return;
                }
                lastPaths = pathsSignature;
                lastResultTime = now;
                for (Photo photo : resultPhotos) {
                    // The file size logged here is in KiB, from integer division, so 1500 bytes
                    // logs as 1.
                    File file = new File(photo.path);
                    LogUtils.log("xyz图片大小" + file.length() / 1024);
                    if (!MediaTypeChecker.isVideo(photo.path)) {
                        getUploadPresenter().sendImage(fragment
                                .getChatLinkIds(), photo.path);
                    } else {
                        getUploadPresenter().sendVideo(fragment
                                .getChatLinkIds(), photo.path);
                    }
                }
            }
        }
    }

    @Override
    public void onClick() {
        // The session timeout is extended only when the host is a SessionFragment.
        if (fragment != null && fragment instanceof SessionFragment) {
            ((SessionFragment) fragment).extendTimeout(25000);
        }
        AlbumBuilder builder = AlbumHelper.init(fragment, false, true, AlbumConfig.defaultEngine());
        builder.a("com.dw1755.chat.fileprovider");
        builder.c(false);
        builder.a(false);
        builder.b(9);
        builder.e(true);
        builder.b(true);
        builder.c(2);
    }
}
