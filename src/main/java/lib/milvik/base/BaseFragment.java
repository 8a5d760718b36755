/*
 * Base page for this app's fragment navigation. onCreate gives each page its own
 * AddFragmentHandler over the activity's fragment manager and injects prefManager. onResume names
 * the activity after getPageTitle2, the same string used as the back-stack tag.
 */
package lib.milvik.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import javax.inject.Inject;

import lib.milvik.dagger.BaseApplication;
import lib.milvik.utils.PrefManager;

public abstract class BaseFragment
        extends Fragment {

    private AddFragmentHandler fragmentHandler;
    @Inject
    public PrefManager prefManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        fragmentHandler = new AddFragmentHandler(fragmentManager);

        // Injection runs only when the application has a component; otherwise prefManager stays
        // null. It also runs before super.onCreate, so the field is set before the base fragment
        // restores state.
        if (((BaseApplication) getActivity().getApplication()).getAppComponent() != null) {
            ((BaseApplication) getActivity().getApplication())
                    .getAppComponent()
                    .inject(this);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires an attached activity; the title must also match the tag AddFragmentHandler uses
        // for lookups.
        Objects.requireNonNull(getActivity()).setTitle(getPageTitle2());
    }

    public abstract String getPageTitle2();


    /**
     * Switches the support action bar from logo to text mode; it throws if the fragment is
     * detached or the action bar is missing.
     */
    public void setActionBarTitle(String title) {
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setDisplayUseLogoEnabled(false);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(true);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(title);
    }
}
