/*
 * Both methods are stateless regex reads: parse needs the quote at the very start and followed by
 * a newline, while extractId searches the whole text.
 */
package app.chat.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 引用回复的文字格式：「名字：内容」，可带 "|#r:" 与被引用消息的 id，换行后是回复的正文。
 * parse 取出引用行（不带 id）和正文，extractId 取出 "|#r:" 后的 id。
 */
public final class MessageTextParser {
    private static final Pattern QUOTE = Pattern.compile("^(「[^」]*」)(\\|#r:\\w+)?\\n");
    private static final Pattern REPLY_ID = Pattern.compile("\\|#r:(\\w+)");

    public static class ParsedText {
        public String quote;
        public String plainText;
    }

    public static String extractId(String text) {
        if (text == null) return null;
        Matcher m = REPLY_ID.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public static ParsedText parse(String text) {
        if (text == null) return null;
        ParsedText parsed = new ParsedText();
        Matcher m = QUOTE.matcher(text);
        // E.g. "「x：hi」|#r:a1\nok" gives quote "「x：hi」" and plainText "ok"; without the newline
        // nothing matches, and plainText is the whole text.
        boolean quoted = m.find();
        parsed.quote = quoted ? m.group(1) : null;
        parsed.plainText = quoted ? text.substring(m.end()) : text;
        return parsed;
    }
}
