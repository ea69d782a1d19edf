// Stand-in for androidx.fragment's FragmentManager: the type only, as the app names it.
package androidx.fragment.app;

public abstract class FragmentManager {
}
