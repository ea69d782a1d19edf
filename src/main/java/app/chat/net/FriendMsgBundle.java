/*
 * Holds a WxFriendMsgResp together with a list of TioMsg messages so both travel as one value.
 * Both fields are marked non-null but remain public and reassignable.
 */
package app.chat.net;

import androidx.annotation.NonNull;

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;

import java.util.List;

public class FriendMsgBundle {
    @NonNull
    public WxFriendMsgResp resp;

    @NonNull
    public List<TioMsg> messages;

    public FriendMsgBundle(@NonNull WxFriendMsgResp resp, @NonNull List<TioMsg> messages) {
        this.resp = resp;
        this.messages = messages;
    }
}
