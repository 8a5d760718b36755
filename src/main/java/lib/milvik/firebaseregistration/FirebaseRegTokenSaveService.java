package lib.milvik.firebaseregistration;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import lib.milvik.utils.PrefManager;

/**
 * Job scheduled by the messaging service when Firebase issues a new registration token (extra
 * "token"). It saves the token, marks it as due for upload, and, once the customer has logged in,
 * starts {@link FirebaseRegTokenUpdateService} to send it. Before login the flag stays set and the
 * home screen starts the upload after its first successful load.
 */
public class FirebaseRegTokenSaveService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        String token = params.getExtras().getString("token");
        if (token != null) {
            prefManager.setStringPref("firebase_reg_id", token);
            prefManager.setBooleanPref("should_fb_reg_token_be_updated_pref", true);

            if (prefManager.getBooleanPref("login_done")) {
                try {
                    startService(new Intent(getApplicationContext(), FirebaseRegTokenUpdateService.class));
                } catch (IllegalStateException e) {
                    // Background start not allowed now: the flag stays set, so the home screen
                    // sends the token on its next load.
                }
            }
        }
        // All work is done here, so the job is over when this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
