package app.chat.net;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

/**
 * Translator that pulls together other translators.
 */
@Deprecated
public class AggregateTranslator extends CharSequenceTranslator
{
    /**
     * Order matters: translate() asks these in array order and stops at the first one that
     * consumes input.
     */
    public final CharSequenceTranslator[] translators;

    /**
     * Specify the translators to be used at creation time.
     * @param translators translators to aggregate
     */
    public AggregateTranslator(final CharSequenceTranslator ... translators) {
        this.translators = ArrayUtils.clone(translators);
    }

    /**
     * The first translator to consume input wins.
     */
    @Override
    public int translate(final CharSequence charSequence, final int index, final Writer out) throws IOException {
        // Returns 0 when no translator consumes input, including when the array is empty.
        for (final CharSequenceTranslator translator : translators) {
            final int consumed = translator.translate(charSequence, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}
