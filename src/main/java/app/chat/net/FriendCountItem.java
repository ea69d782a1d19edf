/*
 * Index list entry that shows the friend total: it spans two grid columns, sorts under the "*"
 * index title, and formats count followed by a string resource.
 */
package app.chat.net;

import androidx.annotation.NonNull;

import com.dw1755.chat.R;

import java.util.Locale;

public class FriendCountItem extends IndexedItemBase {
    public int count;

    public FriendCountItem(int count) {
        this.count = count;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public String getIndexTitle() {
        return "*";
    }

    @NonNull
    public CharSequence getCountText() {
        // Locale.getDefault() governs how %d renders count, and the resource text is appended
        // directly after the digits.
        return String.format(Locale.getDefault(), "%d" + AppContext.context.getString(R.string.weilianxiren), count);
    }
}
