/*
 * Tests UnicodeUnescaper on several escape forms and on malformed input. It also tests
 * AggregateTranslator's rule that the first translator to consume input wins.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.junit.Test;

public class UnicodeUnescaperTest {
    @Test
    public void escapesWithRepeatedUOrPlusBecomeTheirCharacter() {
        UnicodeUnescaper unescaper = new UnicodeUnescaper();
        assertEquals("A", unescaper.translate("\\u0041"));
        // Extra u letters, and a plus sign after them, are skipped before the four hex digits.
        assertEquals("A", unescaper.translate("\\uu0041"));
        assertEquals("A", unescaper.translate("\\u+0041"));
        // A backslash followed by n is not a unicode escape, so it passes through unchanged.
        assertEquals("x中y\\n", unescaper.translate("x\\u4e2dy\\n"));
    }

    @Test
    public void shortOrBadEscapesAreRejected() {
        UnicodeUnescaper unescaper = new UnicodeUnescaper();
        // Too few hex digits, or a character that is not hex, throws IllegalArgumentException
        // instead of passing through.
        assertThrows(IllegalArgumentException.class, () -> unescaper.translate("\\u004"));
        assertThrows(IllegalArgumentException.class, () -> unescaper.translate("\\u00G1"));
    }

    @Test
    public void theFirstTranslatorThatConsumesWins() {
        // With no translators, nothing is consumed and the input is copied as it is.
        CharSequenceTranslator never = new AggregateTranslator();
        assertEquals("\\u0041", never.translate("\\u0041"));
        assertEquals("xA", new AggregateTranslator(never, new UnicodeUnescaper()).translate("x\\u0041"));
    }
}
