/*
 * Case-insensitive suffix test against six video extensions, e.g. "clip.MP4" gives true; null or
 * an unlisted suffix gives false.
 */
package app.chat.net;

import java.util.Locale;

/** 按扩展名判断一个文件是不是视频。 */
public final class MediaTypeChecker {
    public static boolean isVideo(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        for (String ext : new String[]{".mp4", ".3gp", ".mov", ".mkv", ".webm", ".avi"}) {
            if (lower.endsWith(ext)) return true;
        }
        return false;
    }
}
