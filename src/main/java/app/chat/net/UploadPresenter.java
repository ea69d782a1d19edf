/*
 * Every public send method builds a JSON content object and then either sends it at once or first
 * uploads a local file. upload posts the file through ChatUploadReq; on success it adds the
 * returned url, plus name and size for plain files, and hands the content to send. On failure it
 * only shows the error text. send goes through the chat links in order and stops at the first one
 * that ChatSender rejects. chatMode is fixed at construction and is passed unchanged to every
 * ChatSender call.
 */
package app.chat.net;

import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.nortanex.httpclient.model.request.ChatUploadReq;
import com.nortanex.httpclient.model.response.ChatUploadResp;

import java.io.File;
import java.util.List;

/**
 * 会话里发文件类消息：先把本地文件传到服务端（/chat/upload），再经 IM 向每个会话发一条带其地址的消息
 * （内容 JSON：url；文件另有 name、size；位置另有 lat、lng、address，url 为地图截图）。
 */
public class UploadPresenter {
    private final int chatMode;

    /** chatMode：1 单聊，2 群聊。 */
    public UploadPresenter(int chatMode) {
        this.chatMode = chatMode;
    }

    public void sendFile(List<String> chatLinkIds, String path) {
        upload(chatLinkIds, path, TioMsgType.file, new JsonObject());
    }

    public void sendImage(List<String> chatLinkIds, String path) {
        upload(chatLinkIds, path, TioMsgType.image, new JsonObject());
    }

    public void sendVideo(List<String> chatLinkIds, String path) {
        upload(chatLinkIds, path, TioMsgType.video, new JsonObject());
    }

    public void sendLocation(List<String> chatLinkIds, String snapshot, String lat, String lng, String address) {
        JsonObject content = new JsonObject();
        content.addProperty("lat", lat);
        content.addProperty("lng", lng);
        content.addProperty("address", address);
        // Without a snapshot the location goes out at once with no url field; with one, the map
        // image is uploaded first and its url is added.
        if (snapshot == null) send(chatLinkIds, TioMsgType.location, content);
        else upload(chatLinkIds, snapshot, TioMsgType.location, content);
    }

    /**
     * type decides which extra fields are added: only TioMsgType.file gets name and size, so
     * image, video and location carry url plus whatever the caller put in.
     */
    private void upload(List<String> chatLinkIds, String path, TioMsgType type, JsonObject content) {
        new ChatUploadReq(new File(path)).upload(new HttpCallback<ChatUploadResp>() {
            @Override
            public void onSuccess(ChatUploadResp file) {
                content.addProperty("url", file.url);
                if (type == TioMsgType.file) {
                    content.addProperty("name", file.name);
                    content.addProperty("size", file.size);
                }
                send(chatLinkIds, type, content);
            }

            @Override
            public void onFailure(String msg) {
                // A failed upload sends nothing to any chat link; the user sees only the server's
                // message.
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Every link gets the same serialized content. An empty list sends nothing and shows no toast.
     */
    private void send(List<String> chatLinkIds, TioMsgType type, JsonObject content) {
        for (String chatLinkId : chatLinkIds) {
            // The first false result returns at once, so links before it have already been sent
            // and links after it are skipped; e.g. if the second of three links fails, only the
            // first receives the message.
            if (!ChatSender.send(chatMode, chatLinkId, type, content.toString())) {
                ToastUtil.show(R.string.current_net_error);
                return;
            }
        }
    }
}
