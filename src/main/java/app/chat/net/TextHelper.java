/*
 * Gives view code a CharSequence for a possibly null string by delegating to StringUtils.
 */
package app.chat.net;

/** 显示用文字：空值显示为空串（即 {@link StringUtils#nullToEmpty}）。 */
public final class TextHelper {
    public static CharSequence format(String text) {
        return StringUtils.nullToEmpty(text);
    }
}
