/*
 * View contract that also exposes the Activity it runs in.
 */
package app.chat.net;

import android.app.Activity;

public interface ActivityHost extends BaseView {

    Activity getActivity();
}
