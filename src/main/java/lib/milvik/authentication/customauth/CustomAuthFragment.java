/*
 * Shows a four-digit PIN pad that either creates a new PIN or checks an existing one, depending on
 * the stored "password_enabled" preference. Digit and delete presses from NumberKeyboard build
 * inputPassword and copy each digit into one of four TextViews, and the right auxiliary button
 * confirms. In set-up mode the first confirmed entry is kept and a matching second entry stores
 * the PIN and enables the lock; in check mode the fourth digit or confirm compares against
 * "cust_auth_pin". The footer opens a dialog to skip set-up or call support, and every success is
 * reported through the host's AuthListener.
 */
package lib.milvik.authentication.customauth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.NumberFormat;
import java.util.Objects;

import javax.inject.Inject;

import lib.milvik.R;
import lib.milvik.authentication.AuthListener;
import lib.milvik.base.BaseFragment;
import lib.milvik.dagger.BaseApplication;
import lib.milvik.utils.Constants;
import lib.milvik.utils.FBInstanceProvider;
import lib.milvik.utils.GeneralDialogFragment;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.Utils;

import unnamed.Helpers;

public class CustomAuthFragment extends BaseFragment implements View.OnClickListener,
        NumberKeyboardListener, GeneralDialogFragment.GeneralDialogFragmentListener {


    /**
     * Shared instance created lazily by getInstance.
     */
    private static CustomAuthFragment frag;
    private static final String ARG_TEXT = "arg_text";
    private static final String TAG = CustomAuthFragment.class.getSimpleName();

    private Context mContext;
    private TextView tvTitle;
    private LinearLayout footerLayout, dotLayout;
    private TextView footerText;
    private TextView dot1, dot2, dot3, dot4;
    private AuthListener mListener;
    private NumberFormat nf = NumberFormat.getInstance();
    /**
     * inputPassword holds the digits typed so far, at most four; firstPassword keeps the first
     * entry during set-up until the confirmation entry is compared with it.
     */
    private String inputPassword, firstPassword, secondPassword;
    private int amount;

    /**
     * 0 while the first set-up entry is awaited, 1 once it is stored and the confirmation entry is
     * expected; onPause puts it back to 0.
     */
    private int attemptCount = 0;
    private static final int MAX_ALLOWED_LENGTH = 4;
    private FirebaseAnalytics firebaseAnalytics;
    private NumberKeyboard numberKeyboard;

    /**
     * Set in onCreateView through the application component; every preference read and write in
     * this fragment goes through it, so it must be set before onViewCreated, onResume or any key
     * press.
     */
    @Inject
    public PrefManager prefManager2;

    public CustomAuthFragment() {
    }


    /**
     * Blanks all four digit cells and the typed digits; attemptCount and firstPassword are left
     * unchanged.
     */
    private void clearValues() {
        dot1.setText("");
        dot2.setText("");
        dot3.setText("");
        dot4.setText("");
        inputPassword = "";
    }

    /**
     * Creates the fragment at most once and stores the title under ARG_TEXT in its arguments;
     * later calls return that same object whatever title they pass.
     */
    public static CustomAuthFragment getInstance(String title) {
        if (null == frag) {
            // double check locking
            synchronized (CustomAuthFragment.class) {
                if (null == frag) {
                    frag = new CustomAuthFragment();
                    Bundle args = new Bundle();
                    args.putString(ARG_TEXT, title);
                    frag.setArguments(args);

                }
            }
        }
        return frag;
    }

    /**
     * Binds the views and registers this fragment as the keyboard's listener and the footer's
     * click handler; it must run before any callback touches the dots, title or footer.
     */
    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        dotLayout = (LinearLayout) view.findViewById(R.id.dot_layout);
        footerLayout = (LinearLayout) view.findViewById(R.id.footerLayout);
        footerText = (TextView) view.findViewById(R.id.footerText);

        dot1 = (TextView) view.findViewById(R.id.tv1);
        dot2 = (TextView) view.findViewById(R.id.tv2);
        dot3 = (TextView) view.findViewById(R.id.tv3);
        dot4 = (TextView) view.findViewById(R.id.tv4);

        numberKeyboard = (NumberKeyboard) view.findViewById(R.id.numberKeyboard);
        numberKeyboard.setListener(this);
        footerLayout.setOnClickListener(this);
    }

    /**
     * Feedback for rejected input: shakes the keyboard and shows msg as a short toast; the typed
     * digits are not changed here.
     */
    private void invalidOperation(String msg) {
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
        numberKeyboard.startAnimation(shake);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement both AuthListener and FBAnalyticsInstanceProvider,
        // otherwise these casts throw ClassCastException on attach.
        mListener = (AuthListener) context;
        firebaseAnalytics = ((FBInstanceProvider.FBAnalyticsInstanceProvider) mContext).getFBAnalyticsInstance();
    }


    @Override
    public void onClick(View view) {
        // Only the footer is handled: with a PIN set it offers the forgot-PIN dialog, otherwise
        // the skip dialog. The request code placed in the arguments is what onDialogAgree later
        // switches on.
        if (view == footerLayout) {
            FragmentManager fragmentManager = getFragmentManager();
            GeneralDialogFragment frag = new GeneralDialogFragment();
            if (prefManager2.getBooleanPref("password_enabled")) {
                firebaseAnalytics.logEvent("action_customlock_forgot_pin", null);
                Bundle sent_bundle = new Bundle();
                sent_bundle.putString("gen_dialog_title", getResources().getString(R.string.cas_forgot_passcode_dialog_title));
                sent_bundle.putString("gen_dialog_desc", getResources().getString(R.string.cas_forgot_passcode_dialog_desc));
                sent_bundle.putInt("gen_request_code", Constants.FORGOT_PASSWORD_DIALOG_CODE);
                frag.setCancelable(false);
                frag.setArguments(sent_bundle);
            } else {
                firebaseAnalytics.logEvent("action_customlock_skip_pin", null);
                Bundle sent_bundle = new Bundle();
                sent_bundle.putString("gen_dialog_title", getResources().getString(R.string.cas_skip_dialog_title));
                sent_bundle.putString("gen_dialog_desc", getResources().getString(R.string.cas_skip_dialog_desc));
                sent_bundle.putString("gen_dialog_oktext", mContext.getResources().getString(R.string.fnd_default_perm_dialog_oktext));
                sent_bundle.putString("gen_dialog_canceltext", "");
                sent_bundle.putInt("gen_request_code", Constants.SKIP_DIALOG_CODE);
                frag.setCancelable(false);
                frag.setArguments(sent_bundle);
            }
            frag.show(fragmentManager, "cust_auth_dialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_authentication, container, false);
        ((BaseApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // Returning true consumes every touch on the root view, so touches are not passed on to
        // views beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        initView(view);
        return view;
    }


    /**
     * Skip clears the lock flags and the stored PIN and counts as a successful authentication;
     * forgot-PIN opens the dialer with the number stored under "bima_call_center_no_pref".
     */
    @Override
    public void onDialogAgree(int requestCode) {
        if (requestCode == Constants.SKIP_DIALOG_CODE) {
            //Skip Authentication
            prefManager2.setBooleanPref("cn_screen_secuity_enabled", false);
            prefManager2.setBooleanPref("password_enabled", false);
            prefManager2.setStringPref("cust_auth_pin", null);
            mListener.authSuccess();
        } else if (requestCode == Constants.FORGOT_PASSWORD_DIALOG_CODE) {
            //Forgot Authentication
            Utils.launchDialer(mContext, prefManager2.getStringPref("bima_call_center_no_pref"));
        }
    }

    @Override
    public void onDialogDisagree(int requestCode) {

    }

    /**
     * Removes the last digit and blanks the cell it occupied, e.g. "1234" becomes "123" and the
     * fourth cell is cleared. With nothing typed, it shows the empty-password message instead.
     */
    @Override
    public void onLeftAuxButtonClicked() {
        if (inputPassword != null && inputPassword.length() > 0) {
            inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
            if (inputPassword.length() == 3) {
                dot4.setText("");
            } else if (inputPassword.length() == 2) {
                dot3.setText("");
            } else if (inputPassword.length() == 1) {
                dot2.setText("");
            } else if (inputPassword.length() == 0) {
                dot1.setText("");
            }
        } else {
            invalidOperation(mContext.getResources().getString(R.string.empty_password));
        }
    }

    @Override
    public void onRightAuxButtonClicked() {
        // Confirm needs exactly four digits; a shorter entry is rejected without any change of
        // state.
        if (inputPassword == null || inputPassword.length() != 4) {
            invalidOperation(getResources().getString(R.string.cas_invalid_length));
            return;
        }
        boolean cas_enabled = prefManager2.getBooleanPref("password_enabled");
        // Set-up, first pass: keep the entry, clear the pad and ask for it again, hiding the
        // footer during the confirmation step.
        if (!cas_enabled && attemptCount == 0) {
            firstPassword = inputPassword;
            attemptCount++;
            dot1.setText("");
            dot2.setText("");
            dot3.setText("");
            dot4.setText("");
            inputPassword = "";
            tvTitle.setText(getResources().getString(R.string.cas_reset_pin_text));
            footerLayout.setVisibility(View.GONE);
        } else if (!cas_enabled && attemptCount == 1) {
            if (firstPassword.equalsIgnoreCase(inputPassword)) {
                firebaseAnalytics.logEvent("action_customlock_pinset", null);
                prefManager2.setBooleanPref("password_enabled", true);
                prefManager2.setStringPref("cust_auth_pin", inputPassword);
                Helpers.showToastFromResource(getResources(), R.string.cas_passcode_set_succ, mContext, Toast.LENGTH_SHORT);
                mListener.authSuccess();
            } else {
                invalidOperation(getResources().getString(R.string.cas_passcode_mismatch));
                clearValues();
                inputPassword = "";
            }
        } else if (cas_enabled) {
            String actualPasscode = prefManager2.getStringPref("cust_auth_pin");
            if (inputPassword.equalsIgnoreCase(actualPasscode)) {
                firebaseAnalytics.logEvent("action_customlock_auth_success", null);
                mListener.authSuccess();
            } else {
                invalidOperation(getResources().getString(R.string.cas_incorrect_passcode));
            }
        }
    }


    @Override
    public void onNumberClicked(int number) {
        // inputPassword stays null until the first key press or clearValues.
        if (inputPassword == null) {
            inputPassword = "";
        }
        // Input is capped at four digits. A fifth press shows the limit message and keeps the four
        // digits, and the length-4 branch below then runs again.
        if (inputPassword.length() < MAX_ALLOWED_LENGTH) {
            inputPassword = inputPassword + String.valueOf(number);
        } else {
            invalidOperation(mContext.getResources().getString(R.string.pass_limit_exceed));
        }
        // Shows the newest digit in the cell that matches the new length, e.g. typing 7 after "12"
        // puts "7" in the third cell.
        if (inputPassword.length() == 1) {
            dot1.setText("" + inputPassword.charAt(0));
        } else if (inputPassword.length() == 2) {
            dot2.setText("" + inputPassword.charAt(1));
        } else if (inputPassword.length() == 3) {
            dot3.setText("" + inputPassword.charAt(2));
        } else if (inputPassword.length() == 4) {
            dot4.setText("" +inputPassword.charAt(3));
            // With a PIN already set, the fourth digit triggers the check without a press of
            // confirm; in set-up mode confirm is still required.
            if (prefManager2.getBooleanPref("password_enabled")) {
                String actualPasscode = prefManager2.getStringPref("cust_auth_pin");
                if (inputPassword.equalsIgnoreCase(actualPasscode)) {
                    mListener.authSuccess();
                } else {
                    invalidOperation(getResources().getString(R.string.cas_incorrect_passcode));

                }
            }
        }
    }


    @Override
    public void onPause() {
        // Leaving the screen discards partial input and restarts set-up from the first entry;
        // firstPassword is overwritten before it is compared again.
        super.onPause();
        clearValues();
        attemptCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Texts follow the stored lock state each time the screen returns: enter and forgot when a
        // PIN exists, set and skip otherwise. This also undoes the confirmation-step title,
        // because onPause has reset attemptCount.
        if (prefManager2.getBooleanPref("password_enabled")) {
            tvTitle.setText(getResources().getString(R.string.cas_enter_pin_text));
            footerText.setText(getResources().getString(R.string.cas_forgot_passcode));
        } else {
            footerText.setText(getResources().getString(R.string.cas_skip));
            tvTitle.setText(getResources().getString(R.string.cas_set_pin_text));
        }
        //For Firebase
        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the fragment is no longer attached, before the screen is
        // reported to analytics.
        Objects.requireNonNull(activity);
        firebaseAnalytics.setCurrentScreen(activity, CustomAuthFragment.class.getSimpleName(), CustomAuthFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firebaseAnalytics.logEvent("screen_view_customlock", null);
        // When a PIN exists, the keyboard is told to disable the right auxiliary button's display,
        // matching the automatic check on the fourth digit.
        if (prefManager2.getBooleanPref("password_enabled")) {
            numberKeyboard.disableRightAuxBtnDisplay();
        }
    }

    @Override
    public String getPageTitle2() {
        return "custom_authentication";
    }
}
