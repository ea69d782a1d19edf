/*
 * Translator step that turns one Java-style unicode escape at the given index into its char. An
 * escape is a backslash, one or more u characters, an optional +, then exactly four hex digits. It
 * returns how many input chars were consumed, or 0 when no escape starts at this index.
 */
package app.chat.net;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

@Deprecated
public class UnicodeUnescaper extends CharSequenceTranslator {
			/**
			 * {@inheritDoc}
			 */
			@Override
			public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
						// backslash followed by 'u'
						if (input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
									// skip any further 'u' characters
									int i = 2;
									while (index + i < input.length() && input.charAt(index + i) == 'u') {
												i++;
									}
									
									// skip an optional '+'
									if (index + i < input.length() && input.charAt(index + i) == '+') {
												i++;
									}
									// are we at the end?
									if (index + i + 4 > input.length()) {
												// Fewer than four chars left after the prefix is an
												// error, not a partial copy.
												throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + input
														.subSequence(index, input.length()) + "' due to end of CharSequence");
									}
									// parse the 4 hex digits
									final CharSequence unicode = input.subSequence(index + i, index + i + 4);
									try {
												out.write((char) Integer.parseInt(unicode.toString(), 16));
									} catch (final NumberFormatException nfe) {
												throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
									}
									
									// The count covers the prefix and the four digits: a
									// backslash, a u and 0041 writes A and returns 6, and one
									// extra u plus a + makes it 8.
									return i + 4;
						}
						return 0;
			}
}
