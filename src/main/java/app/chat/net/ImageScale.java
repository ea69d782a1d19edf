/*
 * Short aliases for the two ImageView scale types this code uses.
 */
package app.chat.net;

import android.widget.ImageView;

/** 图片的缩放方式。 */
public final class ImageScale {
    public static final class Type {
        public static final ImageView.ScaleType CENTER_CROP = ImageView.ScaleType.CENTER_CROP;
        public static final ImageView.ScaleType FIT_CENTER = ImageView.ScaleType.FIT_CENTER;
    }
}
