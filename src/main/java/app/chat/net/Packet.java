/*
 * Mutable carrier with plain getters and setters and no checks. body and text are separate fields,
 * so keeping the JSON text in step with the body, and length in step with either, is left to the
 * caller. cmd is a short, which limits it to -32768..32767.
 */
package app.chat.net;

/** IM 数据包：命令号、类型（1 表示正文压缩）、正文对象及其 JSON 文本、正文长度。 */
public class Packet {
    private short cmd;
    private byte type;
    private Object body;
    private String text;
    private int length;

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
