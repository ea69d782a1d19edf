/*
 * Thin entry points to the photo library's album builder. Each method passes its arguments through
 * unchanged and returns the builder, so the caller still sets the count and starts it.
 */
package app.chat.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** 打开相册选图：返回相册的构建器，由调用方设置数量并以请求码打开。 */
public final class AlbumHelper {
    /**
     * The Activity counterpart of the fragment overload below. showCamera, useWidth and engine go
     * straight to the builder.
     */
    public static AlbumBuilder init(Activity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return AlbumBuilder.createAlbum(activity, showCamera, useWidth, engine);
    }

    /** 从 fragment 打开相册，结果回到该 fragment。 */
    public static AlbumBuilder init(Fragment fragment, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return AlbumBuilder.createAlbum(fragment, showCamera, useWidth, engine);
    }

    /** 从 fragment 打开相机拍一张，结果回到该 fragment。 */
    public static AlbumBuilder camera(Fragment fragment, boolean useWidth) {
        // Unlike the album overloads, this takes no image engine.
        return AlbumBuilder.createCamera(fragment, useWidth);
    }
}
