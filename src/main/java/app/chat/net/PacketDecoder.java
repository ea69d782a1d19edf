/*
 * Reads one frame: a 2-byte body length, a 2-byte command, a 1-byte type flag, then the body. The
 * body is decompressed when the type is 1, read as UTF-8, and deserialized into the class the
 * subclass maps to the command. The raw text and length are kept on the packet alongside the
 * parsed body.
 */
package app.chat.net;

import java.nio.ByteBuffer;

/**
 * 数据包解码器，将原始 Data 转化为 Packet
 */
public abstract class PacketDecoder implements Decoder<Packet> {
    @Override
    public Packet decode(ByteBuffer byteBuffer) throws Exception {
        if (byteBuffer == null) {
            return null;
        }
        // Counted before the length is read, so a frame needs 5 header bytes plus its body; with
        // bodyLen 4, 9 remaining bytes are enough.
        int remaining = byteBuffer.limit() - byteBuffer.position();
        if (remaining < 5) {
            return null;
        }
        short bodyLen = byteBuffer.getShort();
        // 消息不完整，等待下一个数据包；位置退回帧头，更多字节到达后从帧头重新解码
        if (remaining < (bodyLen > 0 ? 5 + bodyLen : 5)) {
            byteBuffer.position(byteBuffer.position() - 2);
            return null;
        }
        short cmd;
        byte type;
        byte[] data = null;

        cmd = byteBuffer.getShort();
        type = byteBuffer.get();

        // A zero or negative length leaves data null, so such a frame carries no body bytes.
        if (bodyLen > 0) {
            data = new byte[bodyLen];
            byteBuffer.get(data);
        }
        if (type == 1) {
            data = CompressUtils.decompress(data);
        }
        String text = ByteUtils.decodeString(data, "utf-8");
        Object body = CallManager.getInstance().getSerializer().deserialize(text, getBodyClass(cmd));

        Packet packet = new Packet();
        packet.setCmd(cmd);
        packet.setType(type);
        if (body != null) {
            packet.setBody(body);
        }
        packet.setText(text);
        packet.setLength(bodyLen);
        return packet;
    }

    public abstract Class getBodyClass(short cmd);
}
