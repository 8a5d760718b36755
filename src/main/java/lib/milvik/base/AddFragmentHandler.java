/*
 * Pushes BaseFragment pages onto a FragmentManager's back stack and reports which page is on top.
 * add uses each page's getPageTitle2 value as both the fragment tag and the back-stack entry name,
 * and getCurrentFragment depends on that match to turn the newest entry back into a fragment.
 */
package lib.milvik.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.milvik.subhome.SubhomeFragment;

/**
 * Class used to append a fragment to an activity
 */
public class AddFragmentHandler {

    private final FragmentManager fragmentManager;

    public AddFragmentHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void add(int containerId, BaseFragment fragment) {

        BaseFragment fragmentAtTop = getCurrentFragment();
        if (fragmentAtTop != null) {

            // Skips the push when the top page has the same class, so opening the current
            // destination again stacks nothing, even if the new instance carries different state.
            if (fragmentAtTop.getClass() == fragment.getClass()) {
                return;
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A SubhomeFragment replaces everything in the container, while any other page is layered
        // over what is already there; both cases record a back-stack entry named after the page
        // title.
        if (fragment instanceof SubhomeFragment) {
            transaction.replace(containerId, fragment, fragment.getPageTitle2());
        } else {
            transaction.add(containerId, fragment, fragment.getPageTitle2());
        }
        transaction.addToBackStack(fragment.getPageTitle2());
        transaction.commit();
    }

    @Nullable
    public BaseFragment getCurrentFragment() {

        // Get the fragment at the top of the back stack
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }

        // The newest entry's name is the page title that add stored, and the same string was used
        // as the tag. The cast assumes only BaseFragments were pushed under these names.
        String fragmentTag = fragmentManager
                .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                .getName();
        return (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
    }
}
