/*
 * Supplies the album's image engine, which decodes each picture on the calling thread at reduced
 * size.
 */
package app.chat.net;

import android.graphics.BitmapFactory;

import com.huantansheng.easyphotos.engine.ImageEngine;

/** 相册的图片加载：按缩略图大小解码本地图片文件。 */
public final class AlbumConfig {
    public static ImageEngine defaultEngine() {
        return (context, path, imageView) -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel on each side. A 4000x3000 photo decodes
            // to 1000x750, about 1/16 of the memory.
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        };
    }
}
