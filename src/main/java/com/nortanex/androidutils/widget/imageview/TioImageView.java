/*
 * Loads images off the main thread. loadUrl clears the view and decodes on a two-thread pool, then
 * posts the bitmap back only if the view still wants that URL. A path naming an existing file is
 * decoded from disk, an absolute http(s) URL is fetched as is, and anything else is prefixed with
 * BaseReq.baseUrl. The outline provider sets the shape: oval once loadAvatar is used, otherwise
 * rounded by the radius from setRoundRadius.
 */
package com.nortanex.androidutils.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.nortanex.httpclient.model.BaseReq;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载网络图片（http/https）、服务端相对路径（如 /files/a.png）或本地文件；头像为圆形，也可设圆角。
 */
public class TioImageView extends ImageView {
    /**
     * The pool is shared by every instance, so at most two decodes run at once across all views.
     */
    private static final ExecutorService IO = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private boolean oval;
    private float radius;

    public TioImageView(Context context) {
        this(context, null);
    }

    public TioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (oval) outline.setOval(0, 0, view.getWidth(), view.getHeight());
                else outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void loadUrl(String url) {
        this.url = url;
        setImageDrawable(null);
        if (TextUtils.isEmpty(url)) return;
        IO.execute(() -> {
            Bitmap bitmap = decode(url);
            MAIN.post(() -> {
                // Comparing with the latest url keeps a slow earlier load from overwriting a newer
                // one. A failed decode leaves the view cleared.
                if (url.equals(this.url) && bitmap != null) setImageBitmap(bitmap);
            });
        });
    }

    public void loadImage(String url) {
        loadUrl(url);
    }

    public void loadAvatar(String url) {
        // The oval flag is never turned back off, so a view used once for an avatar stays oval.
        oval = true;
        setClipToOutline(true);
        loadUrl(url);
    }

    /** 本地文件（file:）与网络图片同样在后台解码。 */
    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) loadUrl(uri.getPath());
        else super.setImageURI(uri);
    }

    /** 显示层级（缩放方式等）即本视图自己。 */
    public TioImageView getHierarchy() {
        return this;
    }

    public void setRoundRadius(float radiusDp) {
        radius = radiusDp * getResources().getDisplayMetrics().density;
        // Clipping is turned on only for a positive radius; for example, 8dp at density 2 gives a
        // 16px radius.
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    private static Bitmap decode(String url) {
        // Existing files are checked first, so a path that exists locally is never requested from
        // the server.
        if (new File(url).isFile()) return BitmapFactory.decodeFile(url);
        // Relative paths are joined directly to BaseReq.baseUrl, with no slash added or removed.
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : BaseReq.baseUrl + url;
        try (InputStream in = new URL(full).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A network error gives null, which loadUrl treats like a failed decode.
            return null;
        }
    }
}
