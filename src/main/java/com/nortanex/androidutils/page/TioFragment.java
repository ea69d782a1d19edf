/*
 * Stores the container view id a host uses when adding this fragment. The id is 0 until
 * setContainerId is called.
 */
package com.nortanex.androidutils.page;

import androidx.fragment.app.Fragment;

/** Fragment 基类：containerId 为它在页面中所放的容器。 */
public class TioFragment extends Fragment {
    private int containerId;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }
}
