/*
 * Runs a three-step phone login of language selection, number entry and code validation, each
 * shown as a fragment in one frame whose callbacks land in this activity. The position field and
 * the progress bar (33, 66, 100) track the step, and onBackPressed steps both back. Submitting a
 * number starts the referral audit service with the stored utm values. A verified number leads to
 * registration or, through launchHomeScreen, to onboarding or home. Dialog results come here and
 * are forwarded to the validation fragment by request code.
 */
package bn.milvik.health.loginscreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bn.milvik.health.R;
import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.onboarding.OnBoardingActivity;
import bn.milvik.health.userregistration.UserRegistrationActivity;
import bn.milvik.health.utils.BanglaPrefManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.milvik.auditreferrer.ReferralAuditService;
import lib.milvik.common.WebviewActivity;
import lib.milvik.login.loginenternumber.LoginEnterNumberFragment;
import lib.milvik.login.loginselectlang.LoginLangSelectionFragment;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberFragment;
import lib.milvik.utils.FBInstanceProvider;
import lib.milvik.utils.GeneralDialogFragment;
import lib.milvik.utils.ProgressListener;
import lib.milvik.utils.Utils;
import lib.milvik.utils.WebViewLaunchBeforeLogin;

public class LoginActivity
        extends AppCompatActivity
        implements LoginLangSelectionFragment.onLangSelectedListener,
        LoginEnterNumberFragment.onNumberEnteredListener,
        LoginValidateNumberFragment.onVerifyNumberListener,
        GeneralDialogFragment.GeneralDialogFragmentListener,
        ProgressListener, FBInstanceProvider.FBAnalyticsInstanceProvider,
        WebViewLaunchBeforeLogin {

    private static final String COUNTRY_CODE = "BD";

    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    /**
     * Current step: 1 language, 2 number entry, 3 validation.
     */
    private int position = 0;
    /**
     * Null until onLangSelected runs; numberVerified then falls back to en.
     */
    private String selectedLang;

    private FirebaseAnalytics firebaseAnalytics;

    private void getFragmentInstance(int requestCode) {
        // Looks the fragment up by the tag given in numberEntered; if it is not present, the
        // result is dropped.
        Fragment f = getSupportFragmentManager().findFragmentByTag("login_validate_num_fragment");
        if (f instanceof LoginValidateNumberFragment) {
            // Codes 105, 106 and 112 are forwarded as agreement; any other code, such as the 114
            // sent by onDialogDisagree, as disagreement.
            if (requestCode == 105 || requestCode == 106 ||
                    requestCode == 112)
                ((LoginValidateNumberFragment) f).onDialogAgree(requestCode);
            else
                ((LoginValidateNumberFragment) f).onDialogDisagree(requestCode);
        }
    }

    private void goToFirstFragment() {
        position = 1;
        progressBar.setProgress(33);

        Fragment frag = LoginLangSelectionFragment.Companion.getInstance(COUNTRY_CODE);
        // Replaced without a back stack entry, so back on this step has no fragment to pop and
        // leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, frag).commit();
    }

    private void initViewComponents() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.pb_title));
        progressDialog.setMessage(getResources().getString(R.string.pb_message));
        // Not cancelable, so the spinner stays until hideProgress dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Must come after the views are found, because goToFirstFragment sets progress on
        // progressBar.
        goToFirstFragment();
    }

    private void launchHomeScreen() {
        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

        // A missing flag reads as false, so onboarding is shown until that preference holds true.
        if (!banglaPrefManager.getBooleanPref("is_consecutive_launch_pref")) {
            Intent i = new Intent(this, OnBoardingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            // Finishing removes the login screen, so back from the next screen does not return
            // here.
            finish();
        } else {
            Intent i = new Intent(this, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        }
    }

    private void startReferralAuditService(String phoneNo) {

        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

        // An unset or empty source is sent as Unknown; the other utm values are passed as stored,
        // possibly null.
        String utm_source = (banglaPrefManager.getStringPref("utm_source") == null ||
                banglaPrefManager.getStringPref("utm_source").equals("")) ? "Unknown" : banglaPrefManager.getStringPref("utm_source");

        Intent schedule = new Intent(getApplicationContext(), ReferralAuditService.class);
        schedule.putExtra("utm_source", utm_source);
        schedule.putExtra("utm_medium", banglaPrefManager.getStringPref("utm_medium"));
        schedule.putExtra("utm_term", banglaPrefManager.getStringPref("utm_term"));
        schedule.putExtra("utm_content", banglaPrefManager.getStringPref("utm_content"));
        schedule.putExtra("utm_campaign", banglaPrefManager.getStringPref("utm_campaign"));
        schedule.putExtra("msisdn_pref", phoneNo);

        // logged_in is 0 because this is called from numberEntered, before numberVerified.
        int IS_LOGGED_IN = 0;
        schedule.putExtra("logged_in", IS_LOGGED_IN);

        getApplicationContext().startService(schedule);
    }

    @Override
    public void editNumber() {
        // Back pops the validation fragment and shows number entry again, with position and
        // progress stepped back to 2 and 66.
        onBackPressed();
    }

    @Override
    public FirebaseAnalytics getFBAnalyticsInstance() {
        // Fallback for calls made before onCreate has assigned the field.
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        return firebaseAnalytics;
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void launchWebviewBeforeLogin(String title, String url, String customerLanguage) {
        // A missing title or URL drops the request; a null language is still passed through.
        if (title == null || url == null)
            return;

        Intent intent = new Intent(getApplicationContext(), WebviewActivity.class);

        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        intent.putExtra("customer_language", customerLanguage);

        startActivity(intent);
    }

    @Override
    public void loginFinished() {
        launchHomeScreen();
    }

    @Override
    public void nukeAppAndRestart() {
    }

    @Override
    public void numberEntered(String phoneNo, String msg) {
        // Runs on every submission, so entering a number again after editNumber starts the service
        // again.
        startReferralAuditService(phoneNo);

        position = 3;
        progressBar.setProgress(100);

        Fragment frag = LoginValidateNumberFragment.Companion.getInstance(phoneNo, msg, selectedLang, COUNTRY_CODE);
        // Added over the number screen and put on the back stack, so back or editNumber removes
        // it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_right,
                        R.anim.slide_in_from_left, R.anim.slide_out_from_left)
                .add(R.id.frame_layout, frag, "login_validate_num_fragment")
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void numberVerified(String phoneNo, String msg, int resultCode) {
        if (selectedLang == null)
            selectedLang = "en";
        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);
        banglaPrefManager.setStringPref("customer_language", selectedLang);

        // 300013 marks a number that still needs registration
        if (resultCode == 300013) {
            Intent i = new Intent(this, UserRegistrationActivity.class);
            i.putExtra("mobile_no_entered", phoneNo);
            i.putExtra("uuid", msg);
            // NEW_TASK with CLEAR_TASK clears the existing task, so the registration screen
            // becomes the root and back cannot reach login.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            launchHomeScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: at step 3 back gives 2 and 66 percent; at step 1 it gives 0 with no progress
        // change.
        position--;

        if (position == 1)
            progressBar.setProgress(33);

        else if (position == 2)
            progressBar.setProgress(66);

        // Runs after the bookkeeping, so the default handling pops the top fragment or, with an
        // empty back stack, closes the activity.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViewComponents looks up its views.
        setContentView(R.layout.activity_login_screen);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initViewComponents();
    }

    @Override
    public void onDialogAgree(int requestCode) {
        // 501 is the request code of the SMS permission dialog; agreeing opens this app's system
        // settings page, built from the package name.
        if (requestCode == 501) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            if (requestCode == 105 || requestCode == 106 ||
                    requestCode == 112) {
                getFragmentInstance(requestCode);
            }
        }
    }

    @Override
    public void onDialogDisagree(int requestCode) {
        if (requestCode == 105 || requestCode == 106 ||
                requestCode == 112) {
            // Example: disagreeing with 106 sends 114, which getFragmentInstance passes to the
            // fragment's onDialogDisagree; disagreeing with 501 does nothing.
            getFragmentInstance(114);
        }
    }

    @Override
    public void onLangSelected(String selectedLang, boolean addFragment) {
        position = 2;
        progressBar.setProgress(66);

        this.selectedLang = selectedLang;
        Fragment frag = LoginEnterNumberFragment.Companion.getInstance(selectedLang, COUNTRY_CODE);
        // With addFragment the number screen is stacked over the language screen so back returns
        // to it; otherwise it replaces that screen with no back stack entry.
        if (addFragment) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_right,
                            R.anim.slide_in_from_left, R.anim.slide_out_from_left)
                    .add(R.id.frame_layout, frag, "login_enter_number_fragment")
                    .addToBackStack(null)
                    .commit();

        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_right,
                            R.anim.slide_in_from_left, R.anim.slide_out_from_left)
                    .replace(R.id.frame_layout, frag)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics on each resume.
        firebaseAnalytics.setCurrentScreen(this, LoginActivity.class.getSimpleName(), LoginActivity.class.getSimpleName());
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void showReceiveSmsPermissionDialog() {
        FragmentManager fm = getSupportFragmentManager();
        GeneralDialogFragment dialogFragment = new GeneralDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("gen_dialog_title", "Permission");
        arguments.putString("gen_dialog_desc", "Kindly grant us permission to detect any incoming sms to read OTPAuthDetails");
        // Code 501 sends the agree button to the settings branch of onDialogAgree.
        arguments.putInt("gen_request_code", 501);
        dialogFragment.setArguments(arguments);
        dialogFragment.setCancelable(false);

        dialogFragment.show(fm, "lang_change_dialog");
    }

    @Override
    public void showSnackMessage(String msg) {
        Utils.showSnackMessage(coordinatorLayout, msg);
    }
}
