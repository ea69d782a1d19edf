/*
 * Measures text in code points rather than UTF-16 chars, and limit cuts on a code point boundary,
 * so a surrogate pair is never split.
 */
package app.chat.net;

/** 输入文字的长度（按字符计，一个表情符号算一个）、去掉首尾空白（含全角空格）和显示时的长度限制。 */
public final class TextLengthUtils {
    public static int getTextLength(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static String trimText(String text) {
        return text == null ? "" : text.strip();
    }

    /** 显示用：超过 16 个字符时截断并加省略号。 */
    public static CharSequence limit(CharSequence text) {
        if (text == null) return "";
        String s = text.toString();
        // When the text fits, the original CharSequence object is returned as is, so any spans on
        // it are kept.
        if (getTextLength(s) <= 16) return text;
        // offsetByCodePoints gives the char index just after the 16th code point; e.g. a
        // 20-code-point string becomes its first 16 plus an ellipsis.
        return s.substring(0, s.offsetByCodePoints(0, 16)) + "…";
    }
}
