// Stand-in for androidx's Fragment (an AAR, off Maven's class path); the rows only start activities from it.
package androidx.fragment.app;

/**
 * Unlike androidx's Fragment, this extends the framework Fragment, so the framework
 * FragmentManager can host it.
 */
public class Fragment extends android.app.Fragment {
}
