/*
 * Tests PacketDecoder on hand-built frames and GroupMuteChecker on sample notices. The decoder
 * subclass maps each command to its body class through ChatRequestFactory.PUSHES, so a P2P_MSG
 * frame decodes into a P2PMsg. The frame helper writes a 5-byte header (body length, command, type
 * byte) followed by the body.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PacketDecoderTest {
    private final PacketDecoder decoder = new PacketDecoder() {
        @Override
        public Class getBodyClass(short cmd) {
            return ChatRequestFactory.PUSHES.get(cmd);
        }
    };

    private static byte[] frame(short cmd, byte type, byte[] body) {
        // For a 10-byte body with type 0, the array is 15 bytes: length 10, the command, 0, then
        // the body.
        return ByteBuffer.allocate(5 + body.length).putShort((short) body.length).putShort(cmd).put(type).put(body).array();
    }

    @Test
    public void aFrameArrivingInTwoPartsDecodesOnceComplete() throws Exception {
        byte[] whole = frame(ChatRequestFactory.P2P_MSG, (byte) 0,
                "{\"id\":\"7\",\"name\":\"李四\",\"content\":\"你好\"}".getBytes(StandardCharsets.UTF_8));
        ByteBuffer buf = ByteBuffer.allocate(256);
        // Only 9 bytes are available: the 5-byte header and 4 bytes of the body.
        buf.put(whole, 0, 9).flip();
        assertNull(decoder.decode(buf));
        // An incomplete frame leaves the position at 0, so the header is read again once more data
        // arrives.
        assertEquals(0, buf.position());
        // compact keeps the unread bytes, the rest of the frame is appended, and flip readies the
        // buffer for decoding.
        buf.compact().put(whole, 9, whole.length - 9).flip();
        Packet packet = decoder.decode(buf);
        assertEquals(ChatRequestFactory.P2P_MSG, packet.getCmd());
        assertEquals("你好", ((P2PMsg) packet.getBody()).getContent());
        // Decoding consumes exactly one frame and nothing more.
        assertFalse(buf.hasRemaining());
    }

    @Test
    public void aCompressedBodyIsInflatedBeforeParsing() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"msg\":\"会话不存在\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Type byte 1 marks a gzip body, which is inflated before its text is read.
        Packet packet = decoder.decode(ByteBuffer.wrap(frame(ChatRequestFactory.ERROR, (byte) 1, zipped.toByteArray())));
        assertEquals("{\"msg\":\"会话不存在\"}", packet.getText());
    }

    @Test
    public void groupMuteNoticesAreToldApartByCommandOrText() {
        // A notice counts as a mute message by its command, or by its text even when the command
        // is null and the text has surrounding spaces; ordinary chat text does not count.
        assertTrue(GroupMuteChecker.isGroupMuteMessage("forbidden", "张三 被禁言"));
        assertTrue(GroupMuteChecker.isGroupMuteMessage(null, "  本群已解除禁言 "));
        assertFalse(GroupMuteChecker.isGroupMuteMessage("msg", "明天见"));
        // The feature toggle is static, so it is restored in finally for the other tests.
        AppSession.FeatureToggle.enabled = false;
        try {
            // With the toggle off, even a forbidden command is not treated as a mute notice.
            assertFalse(GroupMuteChecker.isGroupMuteMessage("forbidden", "本群已禁言"));
        } finally {
            AppSession.FeatureToggle.enabled = true;
        }
    }
}
