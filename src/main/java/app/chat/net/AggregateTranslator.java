package app.chat.net;

import java.io.IOException;
import java.io.Writer;

/**
 * Translator that pulls together other translators.
 */
@Deprecated
public class AggregateTranslator extends TextTranslator
{
    /**
     * Order matters: translate() asks these in array order and stops at the first one that
     * consumes input.
     */
    public final TextTranslator[] translators;

    /**
     * Specify the translators to be used at creation time.
     * @param translators translators to aggregate
     */
    public AggregateTranslator(final TextTranslator ... translators) {
        this.translators = ArrayUtil.copy(translators);
    }

    /**
     * The first translator to consume input wins.
     */
    @Override
    public int translate(final CharSequence charSequence, final int index, final Writer out) throws IOException {
        // Returns 0 when no translator consumes input, including when the array is empty.
        for (final TextTranslator translator : translators) {
            final int consumed = translator.translate(charSequence, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}
