/*
 * View contract for screens that expose their FragmentManager, extending BaseView.
 */
package app.chat.net;

import androidx.fragment.app.FragmentManager;

public interface FragmentManagerProvider extends BaseView {
    FragmentManager provideFragmentManager();
}
