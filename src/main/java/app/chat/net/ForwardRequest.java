/*
 * Pairs the forwarded messages with the conversation they go to.
 */
package app.chat.net;

/** 一次转发：转发的消息与转发对象。 */
public class ForwardRequest {
    public ForwardData data;
    public ShareTarget target;

    public ForwardRequest(ForwardData data, ShareTarget target) {
        this.data = data;
        this.target = target;
    }
}
