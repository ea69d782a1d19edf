package app.chat.net;

/** 发往 IM 服务端的一个请求包，由 {@link ChatRequestFactory#create} 按正文类型定命令号。 */
public class ChatRequest extends Packet {
}
