/*
 * A reply to a call. CallActivity treats any such packet that arrives during an outgoing call as a
 * refusal.
 */
package com.lanrafen.chat.feature.webrtc.data;

/** 对来电的回复：通话 id、结果码（3 为无权限拒接）与原因；服务端转给呼叫方。 */
public class CallReply {
    public long id;
    public byte result;
    public String reason;

    public CallReply(long id, byte result, String reason) {
        this.id = id;
        this.result = result;
        this.reason = reason;
    }
}
