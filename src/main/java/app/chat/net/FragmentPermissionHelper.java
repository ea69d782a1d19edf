/*
 * Adapts the permission helper to a fragment host. Requests go through the fragment, and the
 * activity is the one it is attached to, which is null while the fragment is detached.
 */
package app.chat.net;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

public class FragmentPermissionHelper extends PermissionHelper<Fragment> {

    public FragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @NonNull
    @Override
    public List<String> checkPermissions(int requestCode, List<String> permissions) {
        return PermissionUtils2.requestPermissions(getHost(), requestCode, permissions);
    }

    @Override
    public Activity getActivity() {
        return getHost().getActivity();
    }
}
