package app.chat.net;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 文本转换器：逐个位置交给 translate(input, index, out)，它返回吃掉的字符数；返回 0 时原样抄写该字符。
 */
public abstract class TextTranslator {
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public final String translate(CharSequence input) {
        if (input == null) return null;
        StringWriter out = new StringWriter(input.length());
        try {
            int index = 0;
            while (index < input.length()) {
                int consumed = translate(input, index, out);
                if (consumed == 0) {
                    out.write(input.charAt(index));
                    consumed = 1;
                }
                index += consumed;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
