/*
 * A single parse-and-format step in which every failure becomes null.
 */
package app.chat.net;

import java.math.BigDecimal;

/** 金额：分 → 元的文字，如 "12345" → "123.45"。 */
public final class MoneyUtils {
    /** 不是整数的分（如 "null"）返回 null。 */
    public static String format(String fen) {
        try {
            // "5" gives "0.05" and "-150" gives "-1.50"; "12.3" would need rounding, so setScale
            // throws and the method returns null.
            return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
        } catch (NumberFormatException | ArithmeticException | NullPointerException e) {
            return null;
        }
    }
}
