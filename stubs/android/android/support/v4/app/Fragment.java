// Stand-in for the Android Support Library (com.android.support:support-fragment), which Glide
// 3.8.0 names in its with(...) overloads and its RequestManagerRetriever. The app is built on
// AndroidX, so no object of these types ever exists: the classes are here so that Java callers of
// Glide.with compile and Glide's instanceof checks and bytecode verification find them. Only the
// members Glide names are declared.
package android.support.v4.app;

import android.app.Activity;

public class Fragment {

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return null;
    }

    public final FragmentManager getChildFragmentManager() {
        throw new UnsupportedOperationException("No support-library fragment exists in this app");
    }

    public final Fragment getParentFragment() {
        return null;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
