/*
 * Saves the campaign values carried by the install-referrer broadcast into the app's shared
 * preferences, where LoginActivity later reads them for the referral audit. The referrer extra is
 * URL-decoded and split on '&', and each utm key is looked up among the parts with Utils.getData.
 */
package bn.milvik.health.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bn.milvik.health.utils.BanglaPrefManager;

import java.net.URLDecoder;

import lib.milvik.utils.Utils;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = InstallReferrerReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null)
            return;

        String action = intent.getAction();
        // Only the install-referrer action is handled; any other action leaves the preferences
        // untouched.
        if(!"com.android.vending.INSTALL_REFERRER".equals(action))
            return;

        Bundle extras = intent.getExtras();
        if(intent.getExtras() == null)
            return;

        if (extras != null) {
            if (extras.get("referrer") != null) {
                // Concatenating with an empty string turns the extra into text even if it is not a
                // String.
                String referrerString = extras.get("referrer") + "";

                try {
                    // Example: utm_source%3Dabc%26utm_medium%3Dcpc decodes to
                    // utm_source=abc&utm_medium=cpc and splits into two parts. A malformed escape
                    // throws here and is caught below, before anything is stored.
                    referrerString = URLDecoder.decode(referrerString, "UTF-8");
                    String[] referrerParts = referrerString.split("&");

                    BanglaPrefManager banglaPrefManager = new BanglaPrefManager(context);

                    // Each value is stored only if it has not been stored before
                    if (banglaPrefManager.isKeyMissing(context, "utm_source")) {
                        // If Utils.getData yields null, putString with null removes the key, so it
                        // stays missing and a later broadcast can still fill it.
                        banglaPrefManager.setStringPref("utm_source", Utils.getData("utm_source", referrerParts));
                    }

                    if (banglaPrefManager.isKeyMissing(context, "utm_medium")) {
                        banglaPrefManager.setStringPref("utm_medium", Utils.getData("utm_medium", referrerParts));
                    }

                    if (banglaPrefManager.isKeyMissing(context, "utm_term")) {
                        banglaPrefManager.setStringPref("utm_term", Utils.getData("utm_term", referrerParts));
                    }

                    if (banglaPrefManager.isKeyMissing(context, "utm_content")) {
                        banglaPrefManager.setStringPref("utm_content", Utils.getData("utm_content", referrerParts));
                    }

                    if (banglaPrefManager.isKeyMissing(context, "utm_campaign")) {
                        banglaPrefManager.setStringPref("utm_campaign", Utils.getData("utm_campaign", referrerParts));
                    }

                    banglaPrefManager.getStringPref("utm_source");
                    banglaPrefManager.getStringPref("utm_medium");
                    banglaPrefManager.getStringPref("utm_term");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
