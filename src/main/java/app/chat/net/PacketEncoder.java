/*
 * Converts one packet into a ByteBuffer, and an implementation may throw any exception.
 */
package app.chat.net;

import java.nio.ByteBuffer;

public interface PacketEncoder<P extends Packet> {
    ByteBuffer encode(P packet) throws Exception;
}
