/*
 * Base activity that routes navigation through a fragment back stack and keeps the toolbar's
 * drawer toggle, logo and title in step with the stack depth. onCreate wires an AddFragmentHandler
 * and a back-stack listener to the support FragmentManager, and every stack change or drawer open
 * or close runs syncDrawerToggleState. Back presses go first to an open drawer, then to the top
 * fragment, then to default handling, and the activity finishes once the stack is empty.
 * Subclasses supply the drawer, logo view and toggle, any of which may be null.
 */
package lib.milvik.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import lib.milvik.R;
import lib.milvik.aabdreminder.AaBDReminderFragment;
import lib.milvik.askadoctor.chat.AskADoctorChatFragment;
import lib.milvik.askadoctor.home.AskADoctorFragment;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.consultationnotes.CNFragment;
import lib.milvik.doctorprofile.DoctorDetailFragment;
import lib.milvik.doctorprofile.DoctorListFragment;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import lib.milvik.healthprogram.HealthProgramFragment;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment;
import lib.milvik.mypolicy.MyPolicyFragment;
import lib.milvik.policycard.PolicyCardFragment;
import lib.milvik.profiledetails.ProfileDetailsFragment;
import lib.milvik.settings.MySettingsFragment;
import lib.milvik.talktodoctor.TalkToDoctorFragment;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;

public abstract class BaseActivity
        extends AppCompatActivity {

    /**
     * Created in onCreate, so addFragment, getCurrentFragment and back handling must not run
     * before that.
     */
    private AddFragmentHandler fragmentHandler;
    /**
     * Set in onCreate and cleared in onDestroy; the static getActiveFragmentManager returns null
     * outside that window.
     */
    private FragmentManager fragmentManager;

    /**
     * Installed as the toolbar navigation action while the back arrow is shown, so tapping it pops
     * one page, which in turn fires backStackListener.
     */
    public final View.OnClickListener popBackStackListener = view -> getActiveFragmentManager(BaseActivity.this).popBackStack();

    /**
     * Registered in onCreate and removed in onDestroy, so stack changes only update the toolbar
     * while the activity is alive.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener = () -> onBackStackChangedEvent();

    public static void syncDrawerState(BaseActivity activity) {
        activity.syncDrawerToggleState();
    }

    public static FragmentManager getActiveFragmentManager(BaseActivity activity) {
        return activity.fragmentManager;
    }

    private void onBackStackChangedEvent() {
        // change drawer toggle state depending on if we are on top, or downstack
        syncDrawerToggleState();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer takes the press before any fragment sees it, and a
        // fragment that consumes it stops default popping.
        if (sendBackPressToDrawer()) {
            return;
        }

        if (sendBackPressToFragmentOnTop()) {
            return;
        }

        // Default handling pops the newest back-stack entry when one exists. The count is read
        // afterwards, so popping the last page leaves zero and the activity is finished instead of
        // showing an empty container.
        super.onBackPressed();

        // close the app when we are at the root level
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            finish();
        }

    }

    /**
     * Returns true only when a drawer exists and its start-side panel was open and has now been
     * asked to close.
     */
    private boolean sendBackPressToDrawer() {
        DrawerLayout mDrawerLayout = getDrawerLayout();
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
        }

        return false;
    }

    /**
     * Only pages implementing BackButtonSupportFragment can intercept the key; their onBackPressed
     * return value decides whether the activity stops there. Other pages and an empty stack fall
     * through to default handling.
     */
    private boolean sendBackPressToFragmentOnTop() {
        BaseFragment fragmentOnTop = fragmentHandler.getCurrentFragment();

        // tell the fragment on top about the back key

        if (fragmentOnTop == null) {
            return false; // no fragment? let the activity handle the back key
        }
        if(fragmentOnTop instanceof BackButtonSupportFragment){
            return ((BackButtonSupportFragment) fragmentOnTop).onBackPressed();
        }
        return false;

    }

    /**
     * Delegates to the handler, which drops the request when the top page has the same class.
     */
    public void addFragment(int containerId, BaseFragment fragment) {
        fragmentHandler.add(containerId, fragment);
    }


    public Fragment getCurrentFragment() {
        return fragmentHandler.getCurrentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler and listener share this one manager, so the stack that add writes is the
        // same stack that the toggle logic counts.
        fragmentManager = getSupportFragmentManager();
        fragmentHandler = new AddFragmentHandler(fragmentManager);

        fragmentManager.addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the field is cleared, so no further stack change reaches
        // syncDrawerToggleState through the null manager.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
        fragmentManager = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both opening and closing the drawer resync the toggle, so its indicator matches the
        // stack depth after any drawer movement.
        if (getDrawerLayout() != null) {
            getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    BaseActivity.syncDrawerState(BaseActivity.this);
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    BaseActivity.syncDrawerState(BaseActivity.this);
                }
            });
        }

    }

    /**
     * May return null; back handling and onResume then skip drawer logic.
     */
    public abstract DrawerLayout getDrawerLayout();

    /**
     * May return null; the logo is then neither hidden nor shown.
     */
    public abstract ImageView getLogoView();

    /**
     * When null, syncDrawerToggleState returns at once and leaves the toolbar untouched.
     */
    public abstract ActionBarDrawerToggle getDrawerToggle();

    /**
     * Switches the toolbar between two modes by back-stack depth. With more than one entry it
     * shows a back arrow that pops a page and sets a title for the top page. With one or zero it
     * shows the drawer menu and the logo. For example, pushing a second page makes the count 2 and
     * shows the arrow; tapping the arrow pops to 1 and the listener restores the menu icon.
     */
    private void syncDrawerToggleState() {
        ActionBarDrawerToggle toggle = getDrawerToggle();
        if (toggle == null) {
            return;
        }

        // watch for changes on the current stack, and disable the drawer toggle if we have available history to unwind the stack
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // The threshold is above one because the first pushed page counts as the root and keeps
        // the drawer menu.
        if (backStackEntryCount > 1) {
            if (getLogoView() != null && getLogoView().isShown())
                getLogoView().setVisibility(View.GONE);

            // if we have history to unwind, show the back key
            toggle.setDrawerIndicatorEnabled(false);

            // go back one level when the navigation button is tapped
            toggle.setToolbarNavigationClickListener(popBackStackListener);

            // toggle is disabled, what's the current page?

            String toast = "syncDrawerToggleState: " + fragmentHandler.getCurrentFragment();

            // Each check reads the back stack again, and the first matching type wins. A top page
            // whose type is not listed keeps whatever title it already had.
            if (fragmentHandler.getCurrentFragment() instanceof FNTopicFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.fn_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof FNDetailsFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.fnd_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof TalkToDoctorFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.ttd_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof DoctorListFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.dp_list_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof DoctorDetailFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.dp_details_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof HQTopicFragment) {

                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.hq_page_title));

            } else if (fragmentHandler.getCurrentFragment() instanceof MyPolicyFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.myplan_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof MySettingsFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.settings_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof ProfileDetailsFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.pd_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof CNFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.consultation_notes_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof CustomAuthFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.auth_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof ChatConsultationFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.cwd_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof CCFormFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.chat_consultation_page_title));
            }  else if (fragmentHandler.getCurrentFragment() instanceof ActiveChatFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.cof_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof ChatWindowFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.chat_window_page_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof HealthProgramFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.health_program_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof PolicyCardFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.policy_card_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof AskADoctorFragment) {
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.aad_title));
            } else if (fragmentHandler.getCurrentFragment() instanceof AskADoctorChatFragment) {
                // Both Ask-a-Doctor pages share the same title string.
                fragmentHandler.getCurrentFragment().setActionBarTitle(getResources().getString(R.string.aad_title));
            }else if (fragmentHandler.getCurrentFragment() instanceof AaBDReminderFragment) {
                // This page gets an empty title string, so the title area stays blank while it is
                // shown.
                fragmentHandler.getCurrentFragment().setActionBarTitle("");
            }
        } else {
            // Unlike the branch above, the logo is shown even if it is already visible; only a
            // null logo view is skipped.
            if (getLogoView() != null)
                getLogoView().setVisibility(View.VISIBLE);
            // if we don't have history to unwind, show the menu
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(toggle.getToolbarNavigationClickListener());
            // With an empty stack there is no fragment to reach the action bar or preferences
            // through, so only the toggle is reset.
            if (fragmentHandler.getCurrentFragment() != null) {

                BaseFragment fragm = fragmentHandler.getCurrentFragment();
                // Turns the title off and the logo on, the reverse of setActionBarTitle. Both
                // calls throw if the fragment is detached or the activity has no support action
                // bar.
                Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(fragm.getActivity())).getSupportActionBar()).setDisplayUseLogoEnabled(true);
                Objects.requireNonNull(((AppCompatActivity) fragm.getActivity()).getSupportActionBar()).setDisplayShowTitleEnabled(false);

                // Reads the stored country_id_pref value: 1 and 2 each pick their own logo
                // drawable, and any other value leaves the current logo. This uses the fragment's
                // injected prefManager, which is null if injection was skipped.
                if (fragm.prefManager.getIntPref("country_id_pref") == 1) {
                    Objects.requireNonNull(((AppCompatActivity) fragm.getActivity()).getSupportActionBar()).setLogo(R.drawable.ic_my_health_red);
                } else if (fragm.prefManager.getIntPref("country_id_pref") == 2) {
                    Objects.requireNonNull(((AppCompatActivity) fragm.getActivity()).getSupportActionBar()).setLogo(R.drawable.img_bima_doctor_logo_inwords);
                }

            }

        }



    }
}
