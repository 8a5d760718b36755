/*
 * Sends a chat message to the server from an IntentService and reports the outcome to a
 * ResultReceiver taken from the intent. onHandleIntent injects dependencies, copies the intent
 * extras into fields, and makes a fresh Bundle for welcome and image messages. getMapDatas builds
 * the request map from those fields plus PrefManager values, and sendChatData starts the saveChat
 * request on the io scheduler. The request finishes after onHandleIntent returns, and the next
 * intent may overwrite the fields. For that reason sendChatData copies receiver, bundle, imageUrl
 * and isWelcomeMessage into locals for its callbacks.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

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

public class ChatWindowDataAuditService extends IntentService {

    @Inject
    public Context context;
    @Inject
    public ApiService apiService;
    private static final String TAG =  ChatWindowDataAuditService.class.getSimpleName();
    /**
     * Fields hold the current intent's values. sendChatData captures imageUrl, receiver, bundle
     * and isWelcomeMessage for its network callbacks when the request is made.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String eventChatId;
    private long senderID;
    private String senderName;
    private String senderType;
    private String messageType;
    private String messageText;
    private String imageUrl;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Result codes sent to the receiver: UPLOAD_ERROR always goes with an empty bundle, and
     * UPLOAD_SUCCESS with the captured bundle.
     */
    public static final int UPLOAD_ERROR = 10;
    public static final int UPLOAD_SUCCESS = 11;
    private Boolean isWelcomeMessage;
    private ResultReceiver receiver;
    private Bundle bundle;

    public ChatWindowDataAuditService() {
        super("ChatWindowDataAuditService");
    }


    /**
     * Reads the fields set by onHandleIntent, so it must run after they are assigned for the same
     * intent.
     */
    private Map<String,Object> getMapDatas(){
        Map<String,Object> chatData = new HashMap<>();
        PrefManager pref = new PrefManager(context);
        chatData.put("country_id", pref.getIntPref("country_id_pref"));
        chatData.put("mobile_version", pref.getIntPref("mobile_version"));
        chatData.put("customer_id", pref.getLongPref("customer_id_pref"));
        chatData.put("event_chat_id", eventChatId);
        // Unlike the job service, sender_id goes into this map as a long, not as text.
        chatData.put("sender_id", senderID);
        chatData.put("sender_name", senderName);
        chatData.put("sender_type", senderType);
        chatData.put("message_type", messageType);

        //text
        if(messageText!= null) {
            if (messageText.length() > 0)
                chatData.put("message_text", messageText);
        }

        //image
        if(imageUrl!= null) {
            if (imageUrl.length() > 0)
                chatData.put("message_url", imageUrl);
        }

        return chatData;
    }

    /**
     * isImageMessage only selects the analytics event names; whether UPLOAD_SUCCESS carries an
     * image path depends on the captured imageUrl.
     */
    private void sendChatData(Map map, String auth_token, String msisdn, boolean isImageMessage) {

        final ResultReceiver receiver = this.receiver;
        final Bundle bundle = this.bundle;
        final String imageUrl = this.imageUrl;
        // Unboxes the Boolean field, which onHandleIntent sets before each call here.
        final boolean isWelcomeMessage = this.isWelcomeMessage;
        Observable<JsonObject> saveChtObservable = apiService.saveChat(Utils.getRequestDataWrapper(Utils.REQUEST_ID.USER_SAVE_CHAT, msisdn, auth_token, map));
        disposables.add(saveChtObservable.subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject jsonObject) {
                    }

                    @Override
                    public void onError(Throwable e) {

                        if(isImageMessage)
                        firebaseAnalytics.logEvent("api_cw_image_failure", null);
                        else
                            firebaseAnalytics.logEvent("api_cw_text_failure", null);

                        // For a welcome message the receiver gets UPLOAD_ERROR once, from the
                        // check below.
                        if (receiver != null && !isWelcomeMessage) {
                            receiver.send(UPLOAD_ERROR, Bundle.EMPTY);
                        }
                        if (receiver != null) {
                            if (isWelcomeMessage) {
                                receiver.send(UPLOAD_ERROR, Bundle.EMPTY);
                            }
                        }


                    }

                    @Override
                    public void onComplete() {
                        if(!isImageMessage)
                        firebaseAnalytics.logEvent("api_cw_text_success", null);
                        if (disposables != null) {
                            // remove both drops this observer from the composite and disposes it,
                            // so completed requests do not accumulate.
                            disposables.remove(this);
                        }
                        // Trace for an image welcome message: the first send carries image_path,
                        // then is_welcome_message is added to the same bundle, and UPLOAD_SUCCESS
                        // is sent a second time with both keys.
                        if (receiver != null && imageUrl != null && imageUrl.length() > 0) {
                            bundle.putString("image_path", imageUrl);
                            receiver.send(UPLOAD_SUCCESS, bundle);
                        }
                        // A plain text message that is not a welcome message gets no success
                        // callback; only its failures reach the receiver.
                        if (receiver != null) {
                            if (isWelcomeMessage) {
                                bundle.putBoolean("is_welcome_message", true);
                                receiver.send(UPLOAD_SUCCESS, bundle);

                            }
                        }

                    }
                }));
    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        BaseApplication base = (BaseApplication) getApplication();
        base.getAppComponent().inject(this);
        // context is injected on the line before, so the analytics lookup must follow injection.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (intent != null) {
            eventChatId = intent.getStringExtra("event_chat_id");
            // A missing sender_id extra becomes 1.
            senderID = intent.getLongExtra("sender_id", 1);
            senderName = intent.getStringExtra("sender_name");
            senderType = intent.getStringExtra("sender_type");
            messageType = intent.getStringExtra("message_type");
            messageText = intent.getStringExtra("message_text");
            imageUrl = intent.getStringExtra("message_url");
            isWelcomeMessage = intent.getBooleanExtra("is_welcome_message", false);

            // Every intent reads its own receiver extra. Only welcome messages and image messages
            // get a fresh bundle.
            receiver = intent.getParcelableExtra("receiver");
            // A welcome message replaces bundle so that keys put by an earlier intent do not carry
            // over into this one's success result.
            if(isWelcomeMessage) {
                bundle = new Bundle();
                receiver = intent.getParcelableExtra("receiver");
            }

            // With the network down, an image message only logs the analytics event, whereas the
            // text branch below also sends UPLOAD_ERROR to the receiver.
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                bundle = new Bundle();
                receiver = intent.getParcelableExtra("receiver");
                PrefManager pref = new PrefManager(context);
                String auth_token = pref.getStringPref("auth_token_pref");
                String msisdn = pref.getStringPref("msisdn_pref");

                if (Utils.isNetworkAvailable(context)) {
                    sendChatData(getMapDatas(), auth_token, msisdn, true);

                } else {
                    //error
                    firebaseAnalytics.logEvent("api_cw_send_data_nw_err", null);

                }
            } else {
                PrefManager pref = new PrefManager(context);
                String auth_token = pref.getStringPref("auth_token_pref");
                String msisdn = pref.getStringPref("msisdn_pref");

                if (Utils.isNetworkAvailable(context)) {
                    sendChatData(getMapDatas(), auth_token, msisdn, false);

                } else {
                    //error
                    if (receiver != null) {
                        receiver.send(UPLOAD_ERROR, Bundle.EMPTY);
                    }
                    firebaseAnalytics.logEvent("api_cw_send_data_nw_err", null);

                }
            }
        }
    }
}
