/*
 * Sends one chat message record to the server as a scheduled job. onStartJob injects the context
 * and ApiService, copies the message fields from the job extras into a map, and hands it to
 * JobTask, an inner AsyncTask. doInBackground adds country, version and customer values from
 * PrefManager. It then either starts the saveChat request or, with no network, logs an analytics
 * event. The firebaseAnalytics, disposables and jobParameters fields are set in onStartJob before
 * the task runs. The job is finished by onPostExecute when no request was made, and by the
 * request's error or complete callback otherwise.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import lib.milvik.dagger.BaseApplication;
import lib.milvik.retrofit.ApiService;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.Utils;

public class ChatWindowDataAuditJobService extends JobService {


    @Inject
    public Context context;
    @Inject
    public ApiService apiService;
    private static final String TAG = ChatWindowDataAuditJobService.class.getSimpleName();
    private CompositeDisposable disposables;
    private FirebaseAnalytics firebaseAnalytics;
    private JobParameters jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {


        // Injection has to happen here, before context is used on the next line to get the
        // analytics instance.
        BaseApplication application = (BaseApplication) getApplication();
        application.getAppComponent().inject(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        disposables = new CompositeDisposable();
        jobParameters = params;
        HashMap chatData = new HashMap();
        chatData.put("event_chat_id", params.getExtras().getString("event_chat_id"));
        // sender_id is read as a long extra and stored as text; when the extra is absent getLong
        // returns 1, so the map holds the string 1.
        chatData.put("sender_id", (String.valueOf(params.getExtras().getLong("sender_id", 1))));
        chatData.put("sender_name", params.getExtras().getString("sender_name"));
        chatData.put("sender_type", params.getExtras().getString("sender_type"));
        chatData.put("message_type", params.getExtras().getString("message_type"));
        chatData.put("message_text", params.getExtras().getString("message_text"));
        chatData.put("message_url", params.getExtras().getString("message_url"));
        new JobTask(this).execute(chatData);
        // True means work continues after return, so jobFinished must be called later;
        // onPostExecute or the request callbacks do that.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the scheduler not to reschedule the job if the system stops it
        // early; nothing here cancels the running task or request.
        return false;
    }


    /**
     * An inner, non-static class, so it reads the service's jobParameters, context and
     * firebaseAnalytics fields directly; the service is passed in only so finishJob can call
     * jobFinished.
     */
    public class JobTask extends AsyncTask<Map, Void, Boolean> {
        private final JobService jobService;

        public JobTask(final JobService jobService) {
            this.jobService = jobService;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(final Boolean workOk) {

            // This runs once doInBackground returns. When a request was subscribed (workOk is
            // false), its callbacks finish the job after the server answers. needsReschedule is
            // false, so a failed send is not retried by the scheduler.
            if (workOk) {
                finishJob();
            }

        }

        /**
         * Ends the job with the parameters saved in onStartJob and asks for no reschedule.
         */
        public void finishJob() {
            jobService.jobFinished(jobParameters, false);
        }


        @Override
        public Boolean doInBackground(Map... maps) {

            // Only the first map is read; onStartJob passes exactly one.
            Map data = (Map) maps[0];
            String event_chat_id = (String) data.get("event_chat_id");
            String sender_id = (String) data.get("sender_id");
            String sender_name = (String) data.get("sender_name");
            String sender_type = (String) data.get("sender_type");
            String message_type = (String) data.get("message_type");
            String message_text = (String) data.get("message_text");
            String message_url = (String) data.get("message_url");
            // The outgoing map starts from stored preference values, so it reflects the settings
            // when the task runs rather than when the job was scheduled.
            PrefManager pref = new PrefManager(getApplicationContext());

            Map<String, Object> chatData = new HashMap<>();
            chatData.put("country_id", pref.getIntPref("country_id_pref"));
            chatData.put("mobile_version", pref.getIntPref("mobile_version"));
            chatData.put("customer_id", pref.getLongPref("customer_id_pref"));
            chatData.put("event_chat_id", event_chat_id);
            chatData.put("sender_id", sender_id);
            chatData.put("sender_name", sender_name);
            chatData.put("sender_type", sender_type);
            chatData.put("message_type", message_type);

            //text
            if (message_text != null) {
                if (message_text.length() > 0)
                    chatData.put("message_text", message_text);
            }


            //image
            if (message_url != null) {
                if (message_url.length() > 0)
                    chatData.put("message_url", message_url);
            }

            String auth_token = pref.getStringPref("auth_token_pref");
            String msisdn = pref.getStringPref("msisdn_pref");

            // The return value drives onPostExecute: FALSE leaves finishing to the request
            // callbacks, and TRUE finishes at once after the network error is logged.
            if (Utils.isNetworkAvailable(context)) {
                sendChatCompleteMessage(chatData, auth_token, msisdn);
                return Boolean.FALSE;
            } else {
                //error
                firebaseAnalytics.logEvent("api_cw_job_send_data_nw_err", null);
            }
            return Boolean.TRUE;
        }


    }


    /**
     * The request runs on the io scheduler. Outcomes are logged and finish the job, and the
     * disposables are cleared after success.
     */
    private void sendChatCompleteMessage(Map chatAuditMap, String authToken, String msisdn) {


        // Wraps the map with the USER_SAVE_CHAT request id, msisdn and auth token before calling
        // saveChat.
        Observable<JsonObject> responseBodyObservable = apiService.saveChat(Utils.getRequestDataWrapper(Utils.REQUEST_ID.USER_SAVE_CHAT, msisdn, authToken, chatAuditMap));

        // No observeOn is applied, so the callbacks below run on an io thread, not the main
        // thread.
        disposables.add(responseBodyObservable.subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonObject>() {


                    @Override
                    public void onNext(JsonObject jsonObject) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        firebaseAnalytics.logEvent("api_cw_job_send_data_failure", null);
                        // An error ends the job the same way as success, without a reschedule.
                        jobFinished(jobParameters, false);
                    }

                    @Override
                    public void onComplete() {
                        firebaseAnalytics.logEvent("api_cw_job_send_data_success", null);
                        if (disposables != null) {
                            disposables.clear();
                        }
                        jobFinished(jobParameters, false);

                    }
                }));
    }

}
