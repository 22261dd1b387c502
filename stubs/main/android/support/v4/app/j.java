/*
 * Stand-in for the support library's Fragment, which the app's build holds under this obfuscated
 * name and no registry serves: it runs on the platform's android.app.Fragment and keeps only the
 * members the app's fragments call or override.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    /** The fragment's view creation. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The activity the fragment is attached to. */
    public final Activity g() {
        return getActivity();
    }

    /** The destruction of the fragment's view. */
    public void d() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroyView() {
        d();
    }

    /** The fragment's destruction. */
    public void q() {
        super.onDestroy();
    }

    @Override
    public final void onDestroy() {
        q();
    }
}
