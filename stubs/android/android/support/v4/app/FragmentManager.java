// Stand-in for the Android Support Library (com.android.support:support-fragment), which Glide
// 3.8.0 names in its with(...) overloads and its RequestManagerRetriever. The app is built on
// AndroidX, so no object of these types ever exists: the classes are here so that Java callers of
// Glide.with compile and Glide's instanceof checks and bytecode verification find them. Only the
// members Glide names are declared.
package android.support.v4.app;

public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
