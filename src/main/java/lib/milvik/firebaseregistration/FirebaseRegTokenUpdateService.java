/*
 * Sends the saved Firebase device token to the backend once for each intent. The application
 * component first injects the context, API service and preference manager, then a parameter map is
 * built from stored preferences. If a network is available the request runs on an RxJava IO
 * thread, and the country id picks between two API methods. A reply with success and error code 0
 * clears the stored flag that marks the token for update, and every outcome is logged as an
 * analytics event.
 */
package lib.milvik.firebaseregistration;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import lib.milvik.dagger.BaseApplication;
import lib.milvik.login.loginenternumber.LoginEnterNumberFragment;
import lib.milvik.retrofit.ApiService;
import lib.milvik.retrofit.ResponseData;
import lib.milvik.retrofit.firebasenotification.FirebaseRegistrationData;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.Utils;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FirebaseRegTokenUpdateService extends IntentService {

    /**
     * Set in onHandleIntent from the injected context, so it stays null until the first intent is
     * handled; the observer callbacks below read it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Inject
    public Context context;

    @Inject
    public ApiService apiService;

    @Inject
    public PrefManager prefManager;

    /**
     * Holds the request subscription so that onComplete can release it with clear().
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public FirebaseRegTokenUpdateService() {
        // IntentService uses this name for its worker thread, and intents are handled on that
        // thread one at a time.
        super("fb-update-service");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        //inject dependencies
        ((BaseApplication) getApplication()).getAppComponent().inject(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The map below is read through this local instance built from the context, while the
        // success callback writes through the injected prefManager field.
        PrefManager prefManager = new PrefManager(context);
        HashMap<String, Object> params = new HashMap<>();
        // Each value is read from preferences when the intent is handled: the country id, the
        // phone number, the app version number and the token saved under firebase_reg_id.
        params.put("country_id", prefManager.getIntPref("country_id_pref"));
        params.put("customer_msisdn", prefManager.getStringPref("msisdn_pref"));
        params.put("mobile_version", prefManager.getIntPref("mobile_version"));
        params.put("device_token", prefManager.getStringPref("firebase_reg_id"));

        String at = prefManager.getStringPref("auth_token_pref");
        String msisdn = prefManager.getStringPref("msisdn_pref");
        // With no network nothing is sent and only an analytics event is logged, so the update
        // flag keeps whatever value it had.
        if (Utils.isNetworkAvailable(context)) {
            sendDeviceToken(params, at, msisdn);
        } else {
            mFirebaseAnalytics.logEvent("api_dev_token_network_error", null);
        }
    }

    private void sendDeviceToken(Map<String, Object> params, String auth_token, String msisdn) {
        Observable<ResponseData<FirebaseRegistrationData>> observable;
        // Country ids 13 and 2 go to sendDeviceTokenNew, which takes the auth token as its own
        // argument and gets null in the wrapper. Any other id, for example 5, goes to
        // sendDeviceToken with the token inside the request wrapper.
        if ((params.get("country_id")).equals(13) || (params.get("country_id")).equals(2)) {
            observable = apiService.sendDeviceTokenNew(auth_token,
                    Utils.getRequestDataWrapper(Utils.REQUEST_ID.USER_SAVE_DEVICE_TOKEN,
                            msisdn, null, params));
        } else {
            observable = apiService.sendDeviceToken(
                    Utils.getRequestDataWrapper(Utils.REQUEST_ID.USER_SAVE_DEVICE_TOKEN,
                            msisdn, auth_token, params));

        }

        // subscribeOn moves the call onto the IO scheduler, and with no observeOn the callbacks
        // run there too.
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<ResponseData<FirebaseRegistrationData>>() {
                    @Override
                    public void onNext(ResponseData<FirebaseRegistrationData> firebaseRegTokenResponse) {
                        boolean success = firebaseRegTokenResponse.isSuccess();
                        int errorCode = firebaseRegTokenResponse.getErrorCode();

                        // Both conditions are needed: a reply with success true but error code 3
                        // counts as a failure and leaves the update flag unchanged.
                        if (success && errorCode == 0) {
                            //device token sent to server
                            mFirebaseAnalytics.logEvent("api_dev_token_success", null);
                            //set the pref to false as token is updated
                            prefManager.setBooleanPref("should_fb_reg_token_be_updated_pref", false);
                        } else {
                            //if not successful api error
                            mFirebaseAnalytics.logEvent("api_dev_token_failure", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //api failure
                        e.getMessage();
                        // Transport or parsing errors end here with a failure event, and the
                        // update flag is left as it was.
                        mFirebaseAnalytics.logEvent("api_dev_token_failure", null);
                    }

                    @Override
                    public void onComplete() {
                        LoginEnterNumberFragment.Companion.getTAG();
                        // clear() disposes the finished observer once the response stream has
                        // completed.
                        if (disposables != null) {
                            disposables.clear();
                        }
                    }
                }));
    }

}
