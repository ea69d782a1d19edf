// Stand-in for androidx.fragment's Fragment: built on the framework's android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
