package com.nortanex.androidutils.page;

import androidx.fragment.app.Fragment;

/** Fragment 基类。 */
public class TioFragment extends Fragment {
}
