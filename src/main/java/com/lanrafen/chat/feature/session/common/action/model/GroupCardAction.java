/*
 * Shares a group card into the current chat. A tap opens GroupCardActivity, and its result is
 * acted on only when both the request and result codes match that activity's constants and the
 * returned intent carries a group id. For each chat link id, one request is built and sent through
 * CallManager: a group-chat request in a GROUP session, a friend-chat request in a P2P session.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.group.card.GroupCardActivity;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseCardAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

import app.chat.net.CallManager;
import app.chat.net.ChatRequest;
import app.chat.net.ChatRequestFactory;

/**
 * 群名片
 */

public class GroupCardAction extends BaseCardAction {
    public GroupCardAction() {
        super(R.drawable.icon_im_mingpian, R.string.group_card);
    }

    @Override
    public void onClick() {
        GroupCardActivity.start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancel, is ignored.
        if (requestCode == GroupCardActivity.REQUEST_CODE && resultCode == GroupCardActivity.RESULT_CODE) {
            if (data == null) return;
            String groupId = data.getStringExtra("extra_group_id");
            if (groupId == null) return;
            // Each link id and the group id must be numeric; a non-numeric value makes parseInt or
            // valueOf throw NumberFormatException and ends the loop, so later links get nothing.
            for (String chatLinkId : chatLinkIds) {
                ChatRequest chatReq = null;
                if (sessionType == SessionType.GROUP) {
                    // 群聊
                    chatReq = ChatRequestFactory.create(new WxGroupChatReq(Integer.parseInt(chatLinkId),
                            Integer.valueOf(groupId),
                            (byte) 2));
                } else if (sessionType == SessionType.P2P) {
                    // 单聊
                    chatReq = ChatRequestFactory.create(new WxFriendChatReq(Integer.parseInt(chatLinkId),
                            Integer.valueOf(groupId),
                            (byte) 2));
                }
                // chatReq stays null for any session type other than GROUP or P2P, so nothing is
                // sent.
                if (chatReq != null)
                    CallManager.getInstance()
                            .sendRequest(chatReq);
            }
        }
    }
}
