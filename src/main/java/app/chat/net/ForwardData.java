/*
 * Plain holder of the source conversation and the message ids to forward.
 */
package app.chat.net;

/** 要转发的消息：来源会话 chatLinkId（"会话模式:对方 id"）与消息 id（逗号分隔）。 */
public class ForwardData {
    public String chatLinkId;
    public String mids;

    public ForwardData(String chatLinkId, String mids) {
        this.chatLinkId = chatLinkId;
        this.mids = mids;
    }
}
