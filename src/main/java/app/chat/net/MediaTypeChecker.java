package app.chat.net;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** 按文件头判断 GIF、WebP（读不到文件头时看扩展名），按扩展名判断视频。 */
public final class MediaTypeChecker {
    public static boolean isGif(String path) {
        String head = head(path);
        return head != null ? head.startsWith("GIF8") : hasExtension(path, ".gif");
    }

    public static boolean isWebp(String path) {
        String head = head(path);
        return head != null ? head.startsWith("RIFF") && head.startsWith("WEBP", 8) : hasExtension(path, ".webp");
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, ".mp4", ".3gp", ".mov", ".mkv", ".webm", ".avi");
    }

    private static boolean hasExtension(String path, String... extensions) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (lower.endsWith(ext)) return true;
        }
        return false;
    }

    /** The first 12 bytes as Latin-1 text, or null when fewer can be read. */
    private static String head(String path) {
        byte[] bytes = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            return in.readNBytes(bytes, 0, 12) == 12 ? new String(bytes, StandardCharsets.ISO_8859_1) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
