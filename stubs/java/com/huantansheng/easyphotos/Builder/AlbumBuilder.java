// Stand-in for EasyPhotos' AlbumBuilder under the short names the app calls: a(authority),
// b(count) the most files to pick, e(true) lists videos too, c(requestCode) opens the album screen;
// a/b/c(boolean) are the library's display options, kept without effect here. Built from a Fragment, the
// screen is started from it (the result comes back to the fragment); createCamera opens the camera.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private Fragment fragment;
    private boolean camera;
    private int count = 1;
    private boolean videos;

    private AlbumBuilder(Activity activity, ImageEngine engine) {
        this.activity = activity;
        EasyPhotosActivity.engine = engine;
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder(activity, engine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        AlbumBuilder builder = new AlbumBuilder(fragment.getActivity(), engine);
        builder.fragment = fragment;
        return builder;
    }

    public static AlbumBuilder createCamera(Fragment fragment, boolean useWidth) {
        AlbumBuilder builder = createAlbum(fragment, true, useWidth, EasyPhotosActivity.engine);
        builder.camera = true;
        return builder;
    }

    public AlbumBuilder a(String fileProviderAuthority) {
        return this;
    }

    public AlbumBuilder a(boolean option) {
        return this;
    }

    public AlbumBuilder b(boolean option) {
        return this;
    }

    public AlbumBuilder c(boolean option) {
        return this;
    }

    public AlbumBuilder e(boolean withVideos) {
        videos = withVideos;
        return this;
    }

    public AlbumBuilder b(int maxCount) {
        count = maxCount;
        return this;
    }

    public void c(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra("count", count).putExtra("videos", videos).putExtra("camera", camera);
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }
}
