/*
 * One stored chat message, built from a live TioMsg by of() and rebuilt from rows by ChatMsgDao
 * through the full constructor. of() stores the whole message as JSON in content, and picks what
 * goes into indexedContent so that ChatSearchApi's LIKE search runs on plain text. Non-text
 * messages are indexed by the url pulled from their JSON body. The fields have no setters after
 * construction.
 */
package app.chat.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/**
 * 本地库里的一条聊天消息（表 CHAT_MSG，{@link ChatMsgDao}）：服务端消息 id 为主键，content 为消息 JSON，
 * indexedContent 为可检索的文字（文本消息的文字；图片、视频等为文件地址）。msgSource 1 为历史（HTTP 拉取），2 为实时（IM 推送）。
 */
public class ChatSearchItem {
    /**
     * One shared Gson instance serves every call to of().
     */
    private static final Gson GSON = new Gson();

    private Long id;
    private int chatMode;
    private String chatLinkId;
    private int msgType;
    private int msgSource;
    private long time;
    private String content;
    private String indexedContent;

    public ChatSearchItem(Long id, int chatMode, String chatLinkId, int msgType, int msgSource, long time,
                          String content, String indexedContent) {
        this.id = id;
        this.chatMode = chatMode;
        this.chatLinkId = chatLinkId;
        this.msgType = msgType;
        this.msgSource = msgSource;
        this.time = time;
        this.content = content;
        this.indexedContent = indexedContent;
    }

    /**
     * Text messages index their raw content. For every other type the url is taken from the JSON
     * body, so an image with content {"url":"a.jpg"} is indexed as "a.jpg", and a body without a
     * url is indexed as null.
     */
    public static ChatSearchItem of(TioMsg msg, int msgSource) {
        String indexed = msg.getMsgType() == TioMsgType.text ? msg.getContent() : urlOf(msg.getContent());
        return new ChatSearchItem(Long.valueOf(msg.getId()), msg.chatMode, msg.chatLinkId, msg.msgType, msgSource,
                msg.getTime(), GSON.toJson(msg), indexed);
    }

    public Long getId() {
        return id;
    }

    public Integer getMsgId() {
        // Narrowed with intValue, so an id above Integer.MAX_VALUE wraps to a different number.
        return id == null ? null : id.intValue();
    }

    public int getChatMode() {
        return chatMode;
    }

    public String getChatLinkId() {
        return chatLinkId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getIndexedContent() {
        return indexedContent;
    }

    /** 文件类消息正文 {"url":…} 里的地址。 */
    private static String urlOf(String content) {
        // Any parse problem becomes null: malformed JSON, a non-object body, a null content, or a
        // url that is not a primitive string (for example a JSON null or an object).
        try {
            JsonObject body = JsonParser.parseString(content).getAsJsonObject();
            return body.has("url") ? body.get("url").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
