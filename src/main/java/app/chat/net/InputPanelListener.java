package app.chat.net;

/** 输入框的插入与删除：TextChangeHelper 等通过它改动输入框的文字。 */
public interface InputPanelListener {
    void insertText(String text, int start, int end);

    /** 删除从 start 起、原长为 length 的一段中余下的字符（其最后一个字符已被删掉）。 */
    void deleteText(int start, int length);
}
