/*
 * Robolectric tests that sign in through the splash, language, number and code screens and then
 * use the home screen. Each test reaches HomeActivity through signIn, moves around the drawer,
 * polls with until for screens that fill in asynchronously, and then checks the views, the library
 * preferences, the Room tables and the activities started. The backend rule gives each test its
 * own server, whose data a test can change before signing in.
 */
package bn.milvik.health.home;

import static testsupport.SignedInHome.choose;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import bn.milvik.health.loginscreen.LoginActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import lib.milvik.R;
import lib.milvik.db.AppDatabase;
import lib.milvik.mypolicy.MyPolicyFragment;
import lib.milvik.policycard.PolicyCardFragment;
import lib.milvik.profiledetails.ProfileDetailsFragment;
import lib.milvik.settings.MySettingsDialogFragment;
import lib.milvik.settings.MySettingsFragment;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;
import testsupport.SignedInHome;

/** The home screen and the screens its drawer opens, after signing in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The rule starts the test backend, and every sign-in and profile request goes to
     * backend.server.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Splash, language, number and the OTP the stand-in issued: the app opens HomeActivity. */
    private HomeActivity signIn() {
        // openHome runs the whole sign-in flow against this test's server and returns the
        // HomeActivity it opens.
        HomeActivity home = SignedInHome.openHome(backend.server);
        // The drawer header's title holds the profile name only once the profile has loaded, so
        // waiting for it marks the home screen as ready.
        assertTrue(until(() -> "Rahim Uddin".equals(navTitle(home))));
        return home;
    }

    private static String navTitle(HomeActivity home) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.navTitle)).getText().toString();
    }

    /** Room refuses the main thread: the check runs on a thread of its own. */
    private static boolean onDisk(Callable<Boolean> check) {
        try {
            // A new single-thread executor runs the check, and get blocks until it finishes, so
            // the caller still receives a plain boolean.
            return Executors.newSingleThreadExecutor().submit(check).get();
        } catch (Exception e) {
            // Any failure or interruption in the check fails the test.
            throw new AssertionError(e);
        }
    }

    private static List<String> texts(View view) {
        return AppDriver.visibleTexts(view);
    }

    @Test
    public void homeShowsTheCustomerAndStoresTheirPolicies() {
        // These checks cover both the visible home cards and the preferences written during
        // sign-in.
        HomeActivity home = signIn();
        assertEquals("Welcome Rahim!", ((TextView) home.findViewById(R.id.tv_info_message_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.make_claim_card).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lay_digital_policy_card).getVisibility());
        PrefManager prefs = new PrefManager(app);
        assertTrue(prefs.getBooleanPref("login_done"));
        assertEquals(1001L, prefs.getLongPref("customer_id_pref"));
        assertTrue(prefs.getBooleanPref("cust_has_active_subscription"));
        // The stored list holds the ids of the active policies; here only "2".
        assertEquals(List.of("2"), prefs.getListFromSharedPref("cust_active_policies_list"));
    }

    @Test
    public void customerWithoutActivePoliciesGetsNoClaimCard() {
        // The profile for this number is edited in the server data before signing in, so the app
        // receives it already changed.
        JsonObject profile = backend.server.data("home").getAsJsonObject("profiles").getAsJsonObject("01711000001");
        // Status 0 on every coverage entry leaves the customer with no active policy.
        for (JsonElement cover : profile.getAsJsonArray("coverage")) cover.getAsJsonObject().addProperty("status", 0);
        HomeActivity home = signIn();
        // The claim card starts out visible, so the test waits for it to be hidden once the
        // policies are known.
        assertTrue(until(() -> home.findViewById(R.id.make_claim_card).getVisibility() == View.GONE));
        assertFalse(new PrefManager(app).getBooleanPref("cust_has_active_subscription"));
    }

    @Test
    public void myPolicyListsActiveAndInactivePolicies() {
        HomeActivity home = signIn();
        choose(home, R.id.nav_my_plan);
        // The page is checked only after it has been shown and its lists have been filled.
        assertTrue(until(() -> shown(home, MyPolicyFragment.class) != null
                && texts(shown(home, MyPolicyFragment.class).getView()).contains("Hospital Cover")));
        View page = shown(home, MyPolicyFragment.class).getView();
        List<String> doctor = texts(page.findViewById(R.id.rvBimaDoctorPoliciesList));
        // Passing the list as the message prints its texts if the check fails.
        assertTrue(doctor.toString(), doctor.containsAll(List.of("Family Pack", "Doctor Plus", "Active", "Inactive")));
        // Index 1 is the second visible text in the other-policies list.
        assertEquals("Active", texts(page.findViewById(R.id.rvBimaOtherPoliciesList)).get(1));
        assertEquals("Rahim Uddin", ((TextView) page.findViewById(R.id.mypolicy_page_name)).getText().toString());
    }

    @Test
    public void ussdSheetListsTheOptionsOfTheActivePolicy() {
        // Each key is an option label, "_" and a number; only the label before "_" is expected on
        // screen.
        Map<String, Object> family = new LinkedHashMap<>();
        family.put("Renew Family Pack_5", "*123*2#");
        family.put("Cancel Family Pack_0", "*123*0#");
        Map<String, Object> combo = new LinkedHashMap<>();
        combo.put("Renew Combo Pack_4", "*123*3#");
        Map<String, Object> old = new LinkedHashMap<>();
        // Options under the customer's old_customer entry are grouped by policy id; "2" is the
        // active policy stored at sign-in, so its options should show and not those for "3".
        old.put("2", family);
        old.put("3", combo);
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("new_customer", Map.of("Buy Family Pack_2", "*123*1#"));
        options.put("old_customer", old);
        // The options are written to the realtime database before signing in, so they are there
        // when the policy page reads them.
        FirebaseDatabase.getInstance().getReference().child("mypolicydetails").child("bd").child("en").child("1").setValue(options);

        HomeActivity home = signIn();
        choose(home, R.id.nav_my_plan);
        assertTrue(until(() -> shown(home, MyPolicyFragment.class) != null));
        shown(home, MyPolicyFragment.class).getView().findViewById(R.id.btn_payment_account).performClick();
        // The sheet counts as ready once it is showing and its list holds the second option.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cancel Family Pack")));
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = texts(sheet.findViewById(R.id.rv_mypolicy_ussd_options));
        // The order follows the keys as they were inserted, and the "_5" and "_0" parts do not
        // appear.
        assertEquals(List.of("Renew Family Pack", "Cancel Family Pack"), shown);

        ((View) AppDriver.viewWithText(sheet.getWindow().getDecorView(), "Renew Family Pack").getParent()).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data carries the code stored for the chosen option.
        assertEquals("*123*2#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void policyCardShowsTheCustomerAndDependants() {
        HomeActivity home = signIn();
        // The digital policy card is hidden on the home screen, so the click is made directly on
        // its view.
        home.findViewById(R.id.lay_digital_policy_card).performClick();
        assertTrue(until(() -> shown(home, PolicyCardFragment.class) != null
                && texts(shown(home, PolicyCardFragment.class).getView()).contains("Hospital Cover")));
        View card = shown(home, PolicyCardFragment.class).getView();
        assertEquals("Rahim Uddin", ((TextView) card.findViewById(R.id.ed_pc_details_customer_name_value)).getText().toString());
        assertEquals("01711000001", ((TextView) card.findViewById(R.id.et_pc_details_customer_msisdn_value)).getText().toString());
        String dependants = ((TextView) card.findViewById(R.id.et_pc_details_customer_beneficiary_details_value)).getText().toString();
        // Both dependants must be in the single text block, in any order.
        assertTrue(dependants, dependants.contains("Salma Begum") && dependants.contains("Ayaan Uddin"));
        List<String> policies = texts(card.findViewById(R.id.rv_pc_customer_active_policies));
        // Family Pack appears while Doctor Plus, which the policy page also lists, does not.
        assertTrue(policies.toString(), policies.contains("Family Pack") && !policies.contains("Doctor Plus"));
    }

    @Test
    public void profileShowsTheCustomer() {
        HomeActivity home = signIn();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Clicking the drawer header opens the profile page.
        nav.getHeaderView(0).performClick();
        assertTrue(until(() -> shown(home, ProfileDetailsFragment.class) != null
                && "Rahim".equals(((TextView) shown(home, ProfileDetailsFragment.class).getView()
                .findViewById(R.id.pd_input_firstname_profile_editext)).getText().toString())));
        View page = shown(home, ProfileDetailsFragment.class).getView();
        assertEquals("Uddin", ((TextView) page.findViewById(R.id.pd_input_lastname_profile_editext)).getText().toString());
        assertEquals("Male", ((TextView) page.findViewById(R.id.pd_input_gender)).getText().toString());
        assertEquals("01711000001", ((TextView) page.findViewById(R.id.pd_input_primarynumber_profile_editext)).getText().toString());
    }

    @Test
    public void changingTheLanguageRestartsHomeInBangla() {
        HomeActivity home = signIn();
        choose(home, R.id.nav_settings);
        assertTrue(until(() -> shown(home, MySettingsFragment.class) != null));
        shown(home, MySettingsFragment.class).getView().findViewById(R.id.llChangeLang).performClick();
        // The dialog is found by the tag under which it is shown.
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("lang_change_dialog") instanceof MySettingsDialogFragment));
        View dialog = ((MySettingsDialogFragment) home.getSupportFragmentManager().findFragmentByTag("lang_change_dialog")).getView();
        RadioGroup languages = dialog.findViewById(R.id.rgLangSelection);
        for (int i = 0; i < languages.getChildCount(); i++) {
            // The Bangla radio button is picked by its tag, not by its position in the group.
            if ("bn".equals(languages.getChildAt(i).getTag())) ((RadioButton) languages.getChildAt(i)).performClick();
        }
        dialog.findViewById(R.id.okButton).performClick();
        // Confirming the choice finishes this HomeActivity so it can start again in the new
        // language.
        assertTrue(until(home::isFinishing));
        assertEquals("bn", new BanglaPrefManager(app).getStringPref("customer_language"));
        // startNext builds the activity that was asked for last, here the new HomeActivity.
        HomeActivity restarted = AppDriver.startNext();
        NavigationView nav = restarted.findViewById(R.id.nav_view);
        // The first drawer item's title has to come out in Bangla.
        assertEquals("হোম", nav.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void logoutWipesPrefsAndDatabaseAndReturnsToLogin() {
        HomeActivity home = signIn();
        choose(home, R.id.nav_settings);
        assertTrue(until(() -> shown(home, MySettingsFragment.class) != null));
        // The logout row starts the wipe and sends the user back to the splash.
        shown(home, MySettingsFragment.class).getView().findViewById(R.id.llAppLagout).performClick();
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(new PrefManager(app).getStringPref("auth_token_pref"));
        // The language stored in the app's own preferences is cleared as well.
        assertNull(new BanglaPrefManager(app).getStringPref("customer_language"));
        AppDatabase db = AppDatabase.getInstance();
        // The tables are emptied on a background thread, so the check is repeated until both reads
        // come back empty.
        assertTrue(until(() -> onDisk(() -> db.customerProfileDetailsDao().loadProfileDetails() == null
                && db.customerPolicyDetailsDao().loadAllCustomerPolicyDetails().isEmpty())));

        // Once nothing is stored, the splash started here goes on to LoginActivity.
        AppDriver.startNext();
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
