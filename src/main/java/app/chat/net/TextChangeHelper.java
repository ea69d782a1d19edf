/*
 * Takes an edit's start and inserted count: insertions go to showEmoticons, and any other edit
 * checks image spans that end at start. Tokens are matched against R.array.emoticons, and every
 * match gets the same placeholder drawable, with the token kept as the span's source so a later
 * deletion knows its length.
 */
package app.chat.net;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 输入框文字变化后：新输入的表情文字（如 [微笑]）换成表情图；删掉表情的最后一个字符时，
 * 通过输入面板删掉这个表情余下的部分。
 */
public final class TextChangeHelper {
    public static void handleTextChange(Activity activity, Editable s, int start, int count) {
        if (count > 0) {
            showEmoticons(activity, s, start, start + count);
        } else {
            for (ImageSpan span : s.getSpans(start, start, ImageSpan.class)) {
                int spanStart = s.getSpanStart(span);
                int length = span.getSource() == null ? 0 : span.getSource().length();
                // A span that ends at start but is shorter than its source has been cut; e.g.
                // "[smile]" at 0 loses its last character, so start is 6, and 6 - 0 < 7.
                if (s.getSpanEnd(span) == start && start - spanStart < length) {
                    s.removeSpan(span);
                    // Only a SessionActivity supplies an input panel; elsewhere only the span is
                    // removed and the text stays.
                    InputPanelListener panel = activity instanceof SessionActivity
                            ? ((SessionActivity) activity).sessionFragment.inputPanel : null;
                    if (panel != null) {
                        panel.deleteText(spanStart, length);
                    }
                }
            }
        }
    }

    private static void showEmoticons(Activity activity, Editable s, int from, int to) {
        List<String> emoticons = Arrays.asList(activity.getResources().getStringArray(R.array.emoticons));
        String text = s.toString();
        // A token that begins before the change may end inside it, so the search starts at the
        // last '[' before the changed range.
        int i = text.lastIndexOf('[', Math.max(from - 1, 0));
        i = i < 0 ? from : i;
        // E.g. in "hi [smile]" after typing "]" at 9, the search starts at the '[' at 3, spans 3
        // to 10 if "[smile]" is listed, then stops because no '[' follows.
        while ((i = text.indexOf('[', i)) >= 0 && i < to) {
            int close = text.indexOf(']', i);
            if (close < 0) break;
            String token = text.substring(i, close + 1);
            if (emoticons.contains(token) && s.getSpans(i, close + 1, ImageSpan.class).length == 0) {
                Drawable d = activity.getDrawable(R.drawable.emoticon_placeholder);
                int size = (int) (20 * activity.getResources().getDisplayMetrics().density);
                d.setBounds(0, 0, size, size);
                s.setSpan(new ImageSpan(d, token), i, close + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Advancing one character past '[' lets a '[' inside a candidate start a new
            // candidate.
            i++;
        }
    }
}
