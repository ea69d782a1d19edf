/*
 * Decodes bytes into text in a named charset, returning null for null input.
 */
package app.chat.net;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static String decodeString(byte[] data, String charset) {
        return data == null ? null : new String(data, Charset.forName(charset));
    }
}
