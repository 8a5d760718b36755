/*
 * Drives the signed-in home screen under Robolectric to reach the consultation notes along each
 * lock path: skipping the PIN offer, setting and then entering a PIN, a customer with no
 * consultations, and the device credential screen on a secure keyguard. Each test signs in against
 * the rule's fake backend and picks the drawer entry. Because fragments and server results arrive
 * asynchronously, the tests poll with until(). The openLock, keys and notes helpers wrap the steps
 * the tests share, and the After hook closes the activities so the next test starts from a fresh
 * app.
 */
package lib.milvik.consultationnotes;

import static testsupport.SignedInHome.choose;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.signIn;
import static testsupport.SignedInHome.texts;
import static testsupport.SignedInHome.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.R;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.authentication.systemauth.AuthenticationFragment;
import lib.milvik.utils.GeneralDialogFragment;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;
import testsupport.SignedInHome;

/** The consultation notes, opened from the drawer through the app's PIN lock or the device lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ConsultationNotesTest {
    /**
     * Supplies the fake server that each test signs in against; a test can edit its data before
     * signing in, as the empty-history test does.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    @After
    public void closeTheApp() {
        // closeAll ends the activities this test opened, so no home screen or lock carries over
        // into the next test.
        SignedInHome.closeAll();
    }

    /** Opens the notes from the drawer: with the lock on (the default) and no secure keyguard, the PIN screen comes first. */
    private static CustomAuthFragment openLock(HomeActivity home) {
        choose(home, R.id.nav_consultation_notes);
        // until returns whether the lock fragment appeared; asserting it turns a missing lock into
        // a clear failure here rather than a null being returned.
        assertTrue(until(() -> shown(home, CustomAuthFragment.class) != null));
        return shown(home, CustomAuthFragment.class);
    }

    private static void keys(CustomAuthFragment lock, String... keys) {
        // Keys are looked up by their label inside the PIN keyboard only, so a matching text
        // elsewhere on the screen is not clicked.
        View keyboard = lock.getView().findViewById(R.id.numberKeyboard);
        for (String key : keys) {
            // Each click is one key press, taken in order; labels such as "OK" and "Delete" go
            // through the same loop as digits.
            AppDriver.viewWithText(keyboard, key).performClick();
        }
    }

    private static CNFragment notes(HomeActivity home) {
        // Reaching this fragment proves the lock let the customer through; callers that need only
        // that proof ignore the return value.
        assertTrue(until(() -> shown(home, CNFragment.class) != null));
        return shown(home, CNFragment.class);
    }

    @Test
    public void skippingTheLockShowsTheCustomersNotesFromTheServer() {
        HomeActivity home = signIn(backend.server);
        CustomAuthFragment lock = openLock(home);
        // With no PIN stored, the first visit prompts the customer to set a PIN rather than enter
        // one.
        assertTrue(texts(lock).contains("Set a 4-digit PIN to protect your consultation notes"));
        // The footer is the skip option, and it does not open the notes directly: it raises a
        // confirmation dialog tagged "cust_auth_dialog".
        lock.getView().findViewById(R.id.footerLayout).performClick();
        // The dialog is added asynchronously, so the test waits until the tag resolves to a
        // GeneralDialogFragment before clicking its OK button.
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("cust_auth_dialog") instanceof GeneralDialogFragment));
        ((GeneralDialogFragment) home.getSupportFragmentManager().findFragmentByTag("cust_auth_dialog")).getView().findViewById(R.id.b_ok).performClick();

        CNFragment notes = notes(home);
        RecyclerView list = notes.getView().findViewById(R.id.rv_consultation_notes_list);
        // Both conditions are needed because the adapter can report two items before row 1 has a
        // laid-out view holder, and the later steps read row 1 directly.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        // Skipping stores the screen-security preference as false; the key string here must match
        // the one the app writes, spelling included.
        assertFalse(new PrefManager(RuntimeEnvironment.getApplication()).getBooleanPref("cn_screen_secuity_enabled"));
        // Row 0 holds the newer consultation, which shows that the list is sorted newest first.
        assertEquals("6 December 2025", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.consultationDate)).getText().toString());
        // The newest consultation comes first, expanded: diagnoses, medicines, doctor, notes and the score 8 as 4 stars.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        List<String> shownFirst = AppDriver.visibleTexts(first);
        assertTrue(shownFirst.toString(), shownFirst.containsAll(List.of("Viral fever. Dry cough.", "Paracetamol 500 mg.",
                "Dr. Nasrin Akter", "Fever for three days with a dry cough. Drink plenty of water and rest.")));
        // The bar's rating is a float, so it is compared with a 0.01 tolerance.
        assertEquals(4.0f, ((RatingBar) first.findViewById(R.id.consultation_doctor_rating)).getRating(), 0.01f);

        // Tapping the older one expands it: no medicines or notes, the doctor's user name, no rating.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cons_notes_title).performClick();
        // The wait reads row 1 afresh because expanding rebinds the row, and the expected
        // diagnosis text confirms the details are now visible.
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(1) != null && AppDriver.visibleTexts(list.findViewHolderForAdapterPosition(1).itemView).contains("Seasonal allergy.")));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppDriver.visibleTexts(second).containsAll(List.of("khasan", "No details")));
        // A consultation without a score hides the whole rating layout rather than showing zero
        // stars.
        assertEquals(View.GONE, second.findViewById(R.id.rate_layout).getVisibility());
        // Expanding one row collapses the one that was open, so only one consultation's details
        // show at a time.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cons_notes_details_layout).getVisibility());
    }

    @Test
    public void aPinSetTwiceThenGuardsTheNotes() {
        HomeActivity home = signIn(backend.server);
        CustomAuthFragment lock = openLock(home);
        // OK submits the first entry of the new PIN, and the lock then asks for it again instead
        // of saving it.
        keys(lock, "1", "2", "3", "4", "OK");
        assertTrue(until(() -> texts(lock).contains("Enter the same PIN again to confirm it")));
        // This entry swaps two digits, so confirmation fails with a toast. The next entry of the
        // original PIN is accepted, which shows the first PIN stays pending after a mismatch
        // rather than the flow restarting.
        keys(lock, "1", "2", "4", "3", "OK");
        assertEquals("The two PINs do not match. Please try again.", ShadowToast.getTextOfLatestToast());
        keys(lock, "1", "2", "3", "4", "OK");
        assertEquals("Your PIN is set", ShadowToast.getTextOfLatestToast());
        // Once the PIN is set, the customer goes straight through to the notes.
        notes(home);

        // Back leaves the notes, and the wait makes sure the fragment is gone before the drawer is
        // used again.
        home.onBackPressed();
        assertTrue(until(() -> shown(home, CNFragment.class) == null));
        CustomAuthFragment again = openLock(home);
        // With a PIN stored, the lock asks for it and also offers the forgotten-PIN route.
        assertTrue(texts(again).containsAll(List.of("Enter your 4-digit PIN", "Forgot your PIN?")));
        // No OK is pressed here: the fourth digit alone triggers the check, so a wrong PIN toasts
        // and the lock stays on screen.
        keys(again, "9", "9", "9", "9");
        assertEquals("Wrong PIN. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(home, CustomAuthFragment.class));
        // Four deletes clear the wrong entry, and the fourth correct digit unlocks without OK.
        keys(again, "Delete", "Delete", "Delete", "Delete", "1", "2", "3", "4");
        notes(home);
    }

    @Test
    public void aCustomerWithoutConsultationsGetsTheAppsEmptyView() {
        // Removing this customer's entry from the fake server's consultations before sign-in makes
        // the notes request come back empty for them.
        backend.server.data("notes").getAsJsonObject("consultations").remove("01711000001");
        HomeActivity home = signIn(backend.server);
        // This is the same skip path as above: the footer, then OK on the confirmation dialog.
        openLock(home).getView().findViewById(R.id.footerLayout).performClick();
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("cust_auth_dialog") instanceof GeneralDialogFragment));
        ((GeneralDialogFragment) home.getSupportFragmentManager().findFragmentByTag("cust_auth_dialog")).getView().findViewById(R.id.b_ok).performClick();

        CNFragment notes = notes(home);
        // The hidden list is the sign that the empty response was handled.
        assertTrue(until(() -> notes.getView().findViewById(R.id.rv_consultation_notes_list).getVisibility() == View.GONE));
        // settle lets queued work finish so the empty-state text is in place before it is read;
        // the list's visibility is checked again afterwards.
        AppDriver.settle(300);
        assertTrue(texts(notes).contains("You have no consultation history yet. After you talk to one of our doctors, the notes of the consultation show here."));
        assertEquals(View.GONE, notes.getView().findViewById(R.id.rv_consultation_notes_list).getVisibility());
    }

    @Test
    public void onASecureDeviceTheDeviceLockGuardsTheNotes() {
        HomeActivity home = signIn(backend.server);
        KeyguardManager keyguard = (KeyguardManager) home.getSystemService(Context.KEYGUARD_SERVICE);
        // Both flags are set so the app treats the device as screen-locked and shows the system
        // authentication fragment instead of the app's PIN.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        choose(home, R.id.nav_consultation_notes);
        assertTrue(until(() -> shown(home, AuthenticationFragment.class) != null));
        // The fragment asks for the device credential through an activity started for result, and
        // the test reads that intent instead of showing a real lock screen.
        Intent confirm = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", confirm.getAction());
        // A cancelled result keeps the notes closed; settle gives the app time to react before the
        // assertion.
        shadowOf(home).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        AppDriver.settle(200);
        assertNull(shown(home, CNFragment.class));

        // The unlock button starts the credential request again, and an OK result then opens the
        // notes.
        shown(home, AuthenticationFragment.class).getView().findViewById(R.id.auth_unlock_button).performClick();
        confirm = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(confirm, Activity.RESULT_OK, null);
        notes(home);
    }
}
