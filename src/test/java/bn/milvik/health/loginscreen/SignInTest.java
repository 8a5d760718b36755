/*
 * Robolectric tests of signing in and signing up through the app's own screens. Each test walks
 * from the splash through language choice and number entry to the code screen. It reads the code
 * the server issued, or the SMS text it sent, from the server's data, and checks the activity
 * started next and the records the server and the preferences end up with.
 */
package bn.milvik.health.loginscreen;

import static testsupport.SignedInHome.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.onboarding.OnBoardingActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.userregistration.UserRegistrationActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import lib.milvik.R;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberFragment;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;

/** Signing in through the app's own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A fresh test backend for each test; its data holds the codes, SMS outbox, tokens and
     * customers checked below.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    private final Application app = RuntimeEnvironment.getApplication();


    /** From the splash to LoginActivity, English chosen: the number screen shows. */
    private LoginActivity numberScreen() {
        // setup runs the splash through its lifecycle, after which it starts the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = AppDriver.startNext();
        // This first click confirms the language, English as selected, and brings up the number
        // field.
        login.findViewById(R.id.bConfirm).performClick();
        until(() -> login.findViewById(R.id.etMobileNumber) != null);
        return login;
    }

    /** Enters the number and asks for the code: the OTP screen shows. */
    private LoginActivity otpScreen(String number) {
        LoginActivity login = numberScreen();
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText(number);
        login.findViewById(R.id.bGetCode).performClick();
        // Asking for a code shows the validation fragment under this tag, with its code field.
        assertTrue(until(() -> login.getSupportFragmentManager().findFragmentByTag("login_validate_num_fragment") instanceof LoginValidateNumberFragment
                && login.findViewById(R.id.etEnterCode) != null));
        return login;
    }

    /** The OTP the stand-in issued for the msisdn. */
    private String issuedOtp(String msisdn) {
        // Each pending code on the server is keyed by its own id, so the loop searches by msisdn.
        for (Map.Entry<String, JsonElement> e : backend.server.data("login").getAsJsonObject("otps").entrySet()) {
            JsonObject pending = e.getValue().getAsJsonObject();
            if (pending.get("msisdn").getAsString().equals(msisdn)) return pending.get("otp").getAsString();
        }
        // null means no code was issued for that number.
        return null;
    }

    private void logIn(LoginActivity login, String otp) {
        ((EditText) login.findViewById(R.id.etEnterCode)).setText(otp);
        login.findViewById(R.id.bLogin).performClick();
    }

    private boolean shows(Activity activity, int text) {
        // The text is matched in the current language of the activity's resources.
        return AppDriver.viewWithText(activity.getWindow().getDecorView(), activity.getString(text)) != null;
    }

    @Test
    public void knownNumberSignsInToHome() {
        // The pref is set before signing in; the flow checked here goes straight from login to
        // HomeActivity.
        new BanglaPrefManager(app).setBooleanPref("is_consecutive_launch_pref", true);
        LoginActivity login = otpScreen("1711000001");
        logIn(login, issuedOtp("01711000001"));
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String token = new PrefManager(app).getStringPref("auth_token_pref");
        // The token stored in the preferences must map to this number in the server's token table.
        assertEquals("01711000001", backend.server.data("login").getAsJsonObject("tokens").get(token).getAsString());
    }

    @Test
    public void newNumberSignsUpThenOnboardingThenHome() {
        LoginActivity login = otpScreen("1712345678");
        logIn(login, issuedOtp("01712345678"));
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        UserRegistrationActivity signUp = AppDriver.startNext();
        ((EditText) signUp.findViewById(R.id.ur_first_name_editext)).setText("Karima");
        ((EditText) signUp.findViewById(R.id.ur_last_name_editext)).setText("Begum");
        signUp.findViewById(R.id.radio_button_female).performClick();
        signUp.findViewById(R.id.ur_dob_editext).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the server should store
        // "1990-05-15".
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !picker.isShowing());
        signUp.findViewById(R.id.bRegister).performClick();

        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        OnBoardingActivity onboarding = AppDriver.startNext();
        // Skipping onboarding opens HomeActivity.
        onboarding.findViewById(R.id.b_onboarding_skip).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        JsonObject customer = null;
        // The new customer record is looked up by number in the server data.
        for (JsonElement e : backend.server.data("login").getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals("01712345678")) customer = e.getAsJsonObject();
        }
        assertNotNull(customer);
        assertEquals("Karima", customer.get("first_name").getAsString());
        assertEquals("Female", customer.get("gender").getAsString());
        assertEquals("1990-05-15", customer.get("dob").getAsString());
        assertNotNull(new PrefManager(app).getStringPref("auth_token_pref"));
    }

    @Test
    public void wrongOtpShowsTheErrorAndStays() {
        LoginActivity login = otpScreen("1711000001");
        String otp = issuedOtp("01711000001");
        // Adding 1 and keeping four digits always gives a different four-digit code: "1234"
        // becomes "1235" and "9999" becomes "0000".
        logIn(login, String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        assertTrue(until(() -> shows(login, R.string.verifyscreen_invalid_otp)));
        // No activity was started and no token was stored.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(new PrefManager(app).getStringPref("auth_token_pref"));
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        LoginActivity login = numberScreen();
        // With an empty field the click only shows the validation message.
        login.findViewById(R.id.bGetCode).performClick();
        assertTrue(until(() -> shows(login, R.string.loginscreen_enter_valid_number)));
        // Nine digits: one short of a Bangladeshi number. Sent, the stand-in would refuse it and the
        // app would show its invalid-request dialog.
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText("171100000");
        login.findViewById(R.id.bGetCode).performClick();
        AppDriver.settle(500);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("customer_invalid_request_dialog"));
        // The server's pending codes stay empty, which shows no code request was sent.
        assertEquals(0, backend.server.data("login").getAsJsonObject("otps").size());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("login_validate_num_fragment"));
        // The same nine digits behind a typed leading zero.
        ((EditText) login.findViewById(R.id.etMobileNumber)).setText("0171100000");
        login.findViewById(R.id.bGetCode).performClick();
        AppDriver.settle(500);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("customer_invalid_request_dialog"));
        assertEquals(0, backend.server.data("login").getAsJsonObject("otps").size());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("login_validate_num_fragment"));
    }

    @Test
    public void otpFromTheSmsRetrieverFillsItselfIn() {
        LoginActivity login = otpScreen("1711000001");
        // The outbox holds the SMS text the server sent to this number.
        String sms = backend.server.data("login").getAsJsonObject("outbox").get("01711000001").getAsString();
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
        // The broadcast has the same action and extras the SMS Retriever API delivers on success.
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        String otp = issuedOtp("01711000001");
        // The app takes the code out of the message text and writes it into the code field.
        assertTrue(until(() -> otp.equals(((EditText) login.findViewById(R.id.etEnterCode)).getText().toString())));
    }
}
