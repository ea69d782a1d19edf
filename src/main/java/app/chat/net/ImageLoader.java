/*
 * A stateless singleton that hands the url to the image view to load.
 */
package app.chat.net;

import com.nortanex.androidutils.widget.imageview.TioImageView;

/** 图片加载入口：交给 TioImageView 加载地址。 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void load(TioImageView view, String url) {
        view.loadUrl(url);
    }
}
