package app.chat.net;

/** 显示用文字：空值显示为空串。 */
public final class TextHelper {
    public static CharSequence format(String text) {
        return text == null ? "" : text;
    }
}
