package app.chat.net;

/** 输入文字的长度（按字符计，一个表情符号算一个）和去掉首尾空白（含全角空格）。 */
public final class TextLengthUtils {
    public static int getTextLength(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static String trimText(String text) {
        return text == null ? "" : text.strip();
    }
}
