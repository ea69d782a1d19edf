/*
 * Keeps the IM command numbers and two lookup tables over them. REQUESTS turns an outgoing body's
 * class into its command, and create stamps that onto a new ChatRequest. PUSHES turns an incoming
 * command into the class to deserialize into. Both maps are filled once in the static block. AUTH
 * appears in neither map.
 */
package app.chat.net;

import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.webrtc.data.CallNtf;
import com.lanrafen.chat.feature.webrtc.data.CallReply;
import com.lanrafen.chat.feature.webrtc.data.CallReq;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 命令号：{@link #REQUESTS} 由正文类型查发出的命令号，{@link #PUSHES} 由收到的命令号查正文类型
 * （解码时按它反序列化）。新的包类型在这两张表里各登记一行。
 */
public final class ChatRequestFactory {
    /** 客户端登录：{"uid":…}，连接建立和换用户时发出。 */
    public static final short AUTH = 1;
    /** 单聊发消息：{@link WxFriendChatReq}。 */
    public static final short FRIEND_CHAT = 2;
    /** 群聊发消息：{@link WxGroupChatReq}。 */
    public static final short GROUP_CHAT = 3;
    /** 服务端推送的单聊消息：{@link P2PMsg}。 */
    public static final short P2P_MSG = 4;
    /** 服务端推送的群聊消息：{@link GroupMsg}。 */
    public static final short GROUP_MSG = 5;
    /** 服务端拒绝一个请求：{"msg":…}。 */
    public static final short ERROR = 6;
    /** 发起通话：{@link CallReq}。 */
    public static final short CALL_REQ = 20;
    /** 服务端推送的来电：{@link CallNtf}。 */
    public static final short CALL_NTF = 21;
    /** 回复来电，服务端再推给呼叫方：{@link CallReply}。 */
    public static final short CALL_REPLY = 22;

    /**
     * Lookup is by exact runtime class, so a subclass of a registered body finds no entry. The map
     * is mutable and public.
     */
    public static final Map<Class<?>, Short> REQUESTS = new HashMap<>();
    /**
     * CALL_REPLY is registered in both tables, because a reply goes out as a request and is also
     * pushed back to the caller with the same command number.
     */
    public static final Map<Short, Class<?>> PUSHES = new HashMap<>();

    static {
        REQUESTS.put(WxFriendChatReq.class, FRIEND_CHAT);
        REQUESTS.put(WxGroupChatReq.class, GROUP_CHAT);
        REQUESTS.put(CallReq.class, CALL_REQ);
        REQUESTS.put(CallReply.class, CALL_REPLY);
        PUSHES.put(CALL_NTF, CallNtf.class);
        PUSHES.put(CALL_REPLY, CallReply.class);
        PUSHES.put(P2P_MSG, P2PMsg.class);
        PUSHES.put(GROUP_MSG, GroupMsg.class);
        // Errors have no dedicated class, so their body is parsed as a generic JsonObject holding
        // the msg field.
        PUSHES.put(ERROR, JsonObject.class);
    }

    public static ChatRequest create(Object body) {
        ChatRequest req = new ChatRequest();
        // Uses body.getClass(), so a null body throws here. A class missing from REQUESTS yields a
        // null command.
        req.setCmd(REQUESTS.get(body.getClass()));
        req.setBody(body);
        return req;
    }
}
