/*
 * Loads a drawable resource through AppContext's context.
 */
package app.chat.net;

import android.graphics.drawable.Drawable;

/** 按资源 id 取应用内的图片。 */
public final class DrawableUtils {
    public static Drawable getDrawable(int resId) {
        return AppContext.context.getDrawable(resId);
    }
}
