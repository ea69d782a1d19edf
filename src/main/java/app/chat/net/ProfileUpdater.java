/*
 * Sends profile and group edits (nickname, signature, group name, intro, notice, group nickname,
 * remark name) as HTTP requests and relays each outcome to the caller's ApiCallback. Every method
 * builds one request, tags it with this updater, enqueues it and forwards the failure message
 * unchanged. Only updateName and updateRemarkName pass the server's string on success; the others
 * report null.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.ModifyGroupNickReq;
import com.nortanex.httpclient.model.request.ModifyIntroReq;
import com.nortanex.httpclient.model.request.ModifyNameReq;
import com.nortanex.httpclient.model.request.ModifyNoticeReq;
import com.nortanex.httpclient.model.request.ModifyRemarkNameReq;
import com.nortanex.httpclient.model.request.UpdateNickReq;
import com.nortanex.httpclient.model.request.UpdateSignReq;

public class ProfileUpdater extends BaseProfileUpdater {
    @Override
    public void updateNick(String nick, final BaseApi.ApiCallback<String> callback) {

        UpdateNickReq req = new UpdateNickReq(nick);
        // All requests from this updater share the same tag, the updater instance itself.
        req.setTag(this);
        req.enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateIntro(String groupId, String intro, final BaseApi.ApiCallback<String> callback) {
        // The intro request takes the text first and the group id second.
        ModifyIntroReq req = new ModifyIntroReq(intro, groupId);
        req.setTag(this);
        req.enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateName(String groupId, String name, final BaseApi.ApiCallback<String> callback) {
        // Same order as the intro request: new name, then group id.
        ModifyNameReq req = new ModifyNameReq(name, groupId);
        req.setTag(this);
        req.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateGroupNick(String groupId, String nick, final BaseApi.ApiCallback<String> callback) {

        ModifyGroupNickReq req = new ModifyGroupNickReq(nick, groupId);
        req.setTag(this);
        // The server's string reply is received here but dropped; callers get null.
        req.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateNotice(String groupId, String notice, final BaseApi.ApiCallback<String> callback) {

        // Notice text goes first and group id second, matching the other group requests.
        ModifyNoticeReq req = new ModifyNoticeReq(notice, groupId);
        req.setTag(this);
        req.enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateRemarkName(String userId, String remarkName, final BaseApi.ApiCallback<String> callback) {
        // Unlike the group requests, the user id comes before the new value here.
        ModifyRemarkNameReq req = new ModifyRemarkNameReq(userId, remarkName);
        req.setTag(this);
        // This request alone uses RequestCallback rather than HttpCallback, and the reply string
        // is forwarded.
        req.enqueue(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void updateSign(String sign, final BaseApi.ApiCallback<String> callback) {
        // Only the signature text is sent, with no group or user id.
        UpdateSignReq req = new UpdateSignReq(sign);
        req.setTag(this);
        req.enqueue(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }
}
