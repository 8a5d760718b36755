/*
 * Asks the system keyguard to confirm the device credential and turns the outcome into one of the
 * AuthListener callbacks on the host activity. A request starts on its own when the view is first
 * created and again whenever the unlock button is pressed, and onActivityResult matches results by
 * request code. The listener is taken from the host in onAttach and cleared in onDetach, so it is
 * held only while the fragment is attached.
 */
package lib.milvik.authentication.systemauth;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.milvik.R;
import lib.milvik.authentication.AuthListener;
import lib.milvik.base.BaseFragment;

/**
 * The device-lock screen shown before the consultation notes when the keyguard is secure: it asks
 * the system to confirm the device credential (PIN, pattern, password or fingerprint) and reports
 * the outcome to the host's {@link AuthListener}. Its button asks again after a cancel.
 */
public class AuthenticationFragment extends BaseFragment {

    private static final String ARG_TEXT = "arg_text";
    /**
     * Matched in onActivityResult, so results for any other request code are ignored.
     */
    private static final int REQUEST_CONFIRM_DEVICE_CREDENTIAL = 1201;

    private Context mContext;
    private AuthListener mListener;

    public static AuthenticationFragment getInstance(String title) {
        AuthenticationFragment fragment = new AuthenticationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // This cast throws ClassCastException if the host activity does not implement
        // AuthListener.
        mListener = (AuthListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authentication, container, false);
        // Consuming every touch keeps taps from reaching views stacked beneath this screen.
        view.setOnTouchListener((v, event) -> true);
        view.findViewById(R.id.auth_unlock_button).setOnClickListener(v -> confirmDeviceCredential());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a fresh creation starts the request; a recreated fragment has a non-null
        // savedInstanceState and does not launch a second confirm screen.
        if (savedInstanceState == null) {
            confirmDeviceCredential();
        }
    }

    /**
     * Starts the system's confirm-credential screen; without a secure lock the app's PIN screen
     * takes over.
     */
    private void confirmDeviceCredential() {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock, and
        // that case falls back to the app's PIN through defaultAuthError.
        Intent intent = keyguardManager == null ? null : keyguardManager.createConfirmDeviceCredentialIntent(
                getString(R.string.auth_page_title), getString(R.string.auth_confirm_description));
        if (intent == null) {
            mListener.defaultAuthError();
            return;
        }
        try {
            startActivityForResult(intent, REQUEST_CONFIRM_DEVICE_CREDENTIAL);
        } catch (ActivityNotFoundException e) {
            mListener.authError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONFIRM_DEVICE_CREDENTIAL) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            mListener.authSuccess();
        } else {
            mListener.authFailure();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public String getPageTitle2() {
        return "authentication";
    }
}
