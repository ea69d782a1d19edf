/*
 * create starts a Builder with one piece, and all pieces collect in one SpannableStringBuilder;
 * build returns that same object, so appending after build changes text already returned.
 */
package app.chat.net;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** 拼接带颜色的文字：setColor 给最后追加的一段上色。 */
public final class SpanBuilder {
    public static Builder create(String text) {
        return new Builder().append(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder sb = new SpannableStringBuilder();
        private int start;

        public Builder append(String text) {
            start = sb.length();
            sb.append(text == null ? "" : text);
            return this;
        }

        public Builder setColor(int color) {
            // E.g. create("Hi ").append("Bob").setColor(c) colors only positions 3 to 6, and
            // EXCLUSIVE_EXCLUSIVE keeps later appends uncolored.
            sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return sb;
        }
    }
}
