/*
 * Turns the bytes in a ByteBuffer into one value, and may throw any exception.
 */
package app.chat.net;

import java.nio.ByteBuffer;

public interface Decoder<T> {
    T decode(ByteBuffer buffer) throws Exception;
}
