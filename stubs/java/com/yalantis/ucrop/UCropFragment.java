// Stand-in for uCrop's UCropFragment: the type and its crop-result type under the short name h
// that the app uses.
package com.yalantis.ucrop;

import androidx.fragment.app.Fragment;

public class UCropFragment extends Fragment {
    public static class h {
    }
}
