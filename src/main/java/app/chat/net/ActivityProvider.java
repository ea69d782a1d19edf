/*
 * View contract for screens that can hand out their hosting TioActivity.
 */
package app.chat.net;

import com.nortanex.androidutils.page.TioActivity;

public interface ActivityProvider extends BaseView {
    TioActivity getTioActivity();
}
