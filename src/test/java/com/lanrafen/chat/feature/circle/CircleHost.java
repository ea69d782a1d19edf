package com.lanrafen.chat.feature.circle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.nortanex.httpclient.model.BaseReq;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.net.HttpCallback;

/** Moments tests: requests sent straight to the server, pictures in the album folder, the album screen. */
abstract class CircleHost extends AppHost {
    /** Sends a request as the signed-in user and gives its data, or throws with the server's message. */
    static <T> T call(BaseReq<T> req) {
        AtomicReference<Object> result = new AtomicReference<>();
        req.request(new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? "" : data);
            }

            @Override
            public void onFailure(String msg) {
                result.set(new AssertionError(msg));
            }
        });
        assertTrue(waitFor(() -> result.get() != null));
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        @SuppressWarnings("unchecked") T data = (T) result.get();
        return data;
    }

    /** A file in the album folder: a real PNG, or other bytes when png is false. */
    static File picture(String name, boolean png) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = CircleHost.class.getResourceAsStream("/chatserver/files/avatar1.png")) {
            Files.write(file.toPath(), png ? in.readAllBytes() : "not a picture".getBytes());
        }
        return file;
    }

    /** Opens the album the activity asked for, picks the given rows, taps 完成 and hands the result back. */
    static void pickFromAlbum(Activity from, int... rows) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, asked.intent).setup().get();
        for (int row : rows) album.list.getChildAt(row).performClick();
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        shadowOf(from).receiveResult(asked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
