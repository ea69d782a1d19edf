/*
 * Callbacks from the emoticon panel to the input area.
 */
package app.chat.net;

/** 表情面板的回调：插入表情文字（"/DEL" 为删除键）、发送贴图、关闭面板。 */
public interface EmoticonListener {
    void onEmoticonInsert(String emoticon);

    void onEmoticonSend(String faceId);

    void onEmoticonSendWithSize(String faceId, int width, int height);

    void onEmoticonClose();
}
