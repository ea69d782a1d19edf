/*
 * Inflates a GZIP byte array in memory, reading all of it into a new array.
 */
package app.chat.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** 压缩正文（GZIP）的解压；null 原样返回。 */
public final class CompressUtils {
    public static byte[] decompress(byte[] data) throws IOException {
        if (data == null) return null;
        // Input that is not GZIP data makes the GZIPInputStream constructor throw an IOException
        // to the caller.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }
}
