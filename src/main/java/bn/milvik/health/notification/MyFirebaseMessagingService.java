/*
 * Receives Firebase Cloud Messaging data messages and new registration tokens, and turns each
 * message into local actions for the app. Every data message carries a JSON string under the
 * "message" key; Gson reads its notification type first, then reads it again into a type-specific
 * model and passes it to a handler. Depending on the type, a handler shows a system notification,
 * sends a local broadcast when the app is in the foreground, schedules JobScheduler jobs, queues
 * WorkManager work, or wipes app data through a bound DataWiperService. onCreate binds that
 * service and onDestroy unbinds it, and a wipe that arrives before the bind completes is recorded
 * under the service's lock and run from onServiceConnected. appPrefManager is refreshed at the
 * start of every message and read by the helpers that run after it.
 */
package bn.milvik.health.notification;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import bn.milvik.health.R;
import bn.milvik.health.home.HomeActivity;
import bn.milvik.health.splashpage.SplashActivity;
import bn.milvik.health.utils.BanglaPrefManager;
import bn.milvik.health.utils.DataWiperService;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import lib.milvik.aabdreminder.datamodel.AABDReminderNotificationDataItem;
import lib.milvik.aabdreminder.datamodel.AADBReminderNotificationData;
import lib.milvik.firebaseregistration.FirebaseRegTokenSaveService;
import lib.milvik.healthprogram.HealthProgramWorkManager;
import lib.milvik.notification.NotificationUtils;
import lib.milvik.retrofit.ResponseNotificationData;
import lib.milvik.retrofit.notification.ChatNotificationData;
import lib.milvik.retrofit.notification.HealthNotificationData;
import lib.milvik.retrofit.notification.HealthNotificationEntity;
import lib.milvik.retrofit.notification.NotificationData;
import lib.milvik.retrofit.notification.aad.AADNotification;
import lib.milvik.retrofit.notification.aad.AadNotEventItem;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditJobService;
import lib.milvik.talktodoctor.chat.chatwindow.MyFirebaseDBUpdationJobService;
import lib.milvik.utils.Constants;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.Utils;

/**
 * Also acts as the DataWipeListener: it passes itself to nukeAppData, and dataWipeSuccessful is
 * the listener callback that reports a finished wipe to the user.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements DataWiperService.DataWipeListener {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Each show helper creates a new NotificationUtils with the application context and stores it
     * here before using it, so this field only ever holds the most recent instance.
     */
    private NotificationUtils notificationUtils;
    /**
     * Assigned at the start of each onMessageReceived, after the null checks.
     * richHealthNotificationV2 reads it for the customer name, so that method must only run after
     * this assignment.
     */
    private PrefManager appPrefManager;

    //firebase
    private FirebaseAnalytics mFirebaseAnalytics;

    //db wipe service
    private boolean dwBound = false;
    /**
     * The bound DataWiperService instance, set in onServiceConnected. It may only be called while
     * dwBound is true, and wipeCompleteAppData checks that under the same monitor.
     */
    private DataWiperService dwService;
    /**
     * Pending wipe request. wipeCompleteAppData sets it when a wipe arrives before the bind has
     * completed, and onServiceConnected reads it to run that wipe once the binder is available.
     */
    private boolean wipeData = false;
    /**
     * The wipe type for a pending request. It starts as the wipe-data constant and is overwritten
     * with the requested type each time a wipe is deferred.
     */
    private int wipeDataType = Constants.NOTIFICATION_ID_WIPE_DATA;
    /**
     * Holds the result of bindService. onDestroy only calls unbindService when this is true.
     */
    private boolean dwBindRequested = false;

    /**
     * Connection callbacks arrive on the main thread, while onMessageReceived runs on a worker
     * thread. For that reason every read and write of dwService, dwBound and the pending-wipe
     * fields here happens while holding the enclosing service's monitor.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast means the bind only works with a DataWiperService.LocalBinder, a binder
            // from the same process. getService hands back the service object itself, which is
            // then called directly.
            DataWiperService.LocalBinder binder = (DataWiperService.LocalBinder) service;
            synchronized (MyFirebaseMessagingService.this) {
                dwService = binder.getService();
                dwBound = true;
                // Runs a wipe that was requested before the connection existed, using the stored
                // type. Example: a LOGOUT message arrives first, wipeCompleteAppData stores
                // NOTIFICATION_ID_LOGOUT_USER and sets wipeData, and this branch then calls
                // nukeAppData with that type.
                if (isWipeData(MyFirebaseMessagingService.this)) {
                    getDataWiperService(MyFirebaseMessagingService.this).nukeAppData(MyFirebaseMessagingService.this, wipeDataType);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (MyFirebaseMessagingService.this) {
                // Once the connection is lost, dwBound is false, so wipeCompleteAppData defers
                // later wipes instead of calling the lost service.
                dwBound = false;
            }
        }
    };

    /**
     * Static accessors that take the instance explicitly; the anonymous ServiceConnection uses
     * this one and isWipeData to read the enclosing service's fields.
     */
    public static DataWiperService getDataWiperService(MyFirebaseMessagingService thisAdapter) {
        return thisAdapter.dwService;
    }

    public static boolean isWipeData(MyFirebaseMessagingService thisAdapter) {
        return thisAdapter.wipeData;
    }

    /**
     * Stores the given service in the target instance and returns that same reference. It takes no
     * lock, so a caller that needs it to agree with dwBound must hold the instance's monitor
     * itself.
     */
    public static DataWiperService setDataWiperService(MyFirebaseMessagingService thisAdapter, DataWiperService dwService) {
        thisAdapter.dwService = dwService;
        return dwService;
    }

    /**
     * Writes dwBound directly and returns the value written. Like setDataWiperService, it does not
     * take the monitor that the connection callbacks hold.
     */
    public static boolean setDwBound(MyFirebaseMessagingService thisAdapter, boolean bound) {
        thisAdapter.dwBound = bound;
        return bound;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //initialize - firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //bind the data wipe service
        Intent intent = new Intent(this, DataWiperService.class);
        // BIND_AUTO_CREATE starts DataWiperService if it is not already running. If bindService
        // returns false, no connection callback arrives, dwBound never becomes true, and wipe
        // requests are only recorded.
        dwBindRequested = this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Unbinding only when a bind was registered avoids the exception unbindService throws for
        // a connection that is not registered.
        if (dwBindRequested) {
            this.unbindService(serviceConnection);
            dwBindRequested = false;
            // unbindService does not invoke onServiceDisconnected, so dwBound is cleared here by
            // hand, under the same monitor as the other writers.
            synchronized (this) {
                dwBound = false;
            }
        }

        // The base class is destroyed last, after the connection has been released.
        super.onDestroy();
    }

    /**
     * Parses the "message" JSON of a data message and dispatches on its notification type. A type
     * that matches no case in the switch does nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // With no message or no data map there is nothing to parse, so the method returns before
        // touching preferences.
        if (message == null) return;
        if (message.getData() == null) return;

        // A fresh PrefManager is built for every message, so each message reads the current stored
        // values; the helpers called below use this same instance.
        appPrefManager = new PrefManager(getApplicationContext());

        // Unless PrefManager reports login_done as true, the message is dropped completely:
        // nothing is shown, scheduled or wiped.
        if (!appPrefManager.getBooleanPref("login_done"))
            return;

        String messageText = "Data Payload: 2 ";
        messageText += message.getData();

        // An empty data map skips all parsing, because there is no "message" entry to read.
        if (message.getData().size() > 0) {

            Map<String, String> mData = message.getData();

            // One Gson instance serves both the envelope parse and the typed parse that follows
            // within the same message.
            Gson gson = new GsonBuilder().serializeNulls().create();
            JsonReader reader = new JsonReader(new StringReader(mData.get("message")));
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or single-quoted strings. This first parse only needs the common envelope to
            // learn the notification type.
            reader.setLenient(true);
            ResponseNotificationData responseNotificationData = gson.fromJson(reader, ResponseNotificationData.class);

            String payloadText = "" + responseNotificationData.getNotificationData();

            // Java's switch on a String uses equals, so matching is case sensitive. For example,
            // "chat" matches no case and the message is ignored.
            switch (responseNotificationData.getNotificationType()) {
                case "CHAT":
                    // A JsonReader is used up by one fromJson call, so every typed parse builds a
                    // fresh reader over the same message string.
                    reader = new JsonReader(new StringReader(mData.get("message")));
                    reader.setLenient(true);
                    ChatNotificationData chatNotificationData = gson.fromJson(reader, ChatNotificationData.class);
                    String messageText4 = chatNotificationData.toString();

                    // The chat payload's notification data is a NotificationData holding the chat
                    // event, which newChatNotification turns into a broadcast or a system
                    // notification.
                    newChatNotification(chatNotificationData.getNotificationData());
                    break;

                case "GENERAL":
                    // The GENERAL payload is cast to String and shown with the fixed title "Info
                    // "; tapping it opens HomeActivity.
                    generalNotification("Info ", (String) responseNotificationData.getNotificationData());
                    break;

                case "LOGOUT":
                    // LOGOUT and FLUSH_DATA share one wipe path and differ only in the type
                    // constant, which later chooses the notification text in dataWipeSuccessful.
                    wipeCompleteAppData(Constants.NOTIFICATION_ID_LOGOUT_USER);
                    break;

                case "FLUSH_DATA":
                    wipeCompleteAppData(Constants.NOTIFICATION_ID_WIPE_DATA);
                    break;

                case "RESET_PIN":
                    resetPin();
                    break;

                case "RICH_HEALTH_NOTIFICATION":

                    // This is a return, not a break: when the flag is off the whole method ends,
                    // skipping the analytics event, the background work and the notification.
                    if (!appPrefManager.getBooleanPref("rc_health_program_value"))
                        return;

                    // The event is logged only after the gate passes, so it counts only health
                    // messages that are acted on.
                    mFirebaseAnalytics.logEvent("not_recd_health_program", null);

                    reader = new JsonReader(new StringReader(mData.get("message")));
                    reader.setLenient(true);
                    HealthNotificationData healthNotificationData = gson.fromJson(reader, HealthNotificationData.class);

                    String healthMessageText = "" + healthNotificationData.getNotificationData();

                    // The work is queued whatever this setting says; the setting only controls
                    // whether a notification is also shown.
                    boolean isNotificationHealthEnabled = appPrefManager.getBooleanPref("notiffication_health_enabled");

                    // queue the health program work in the background
                    Data inputData = createInputData(healthNotificationData.getNotificationData(), "v1");

                    // The request carries the entity chosen for the user's language, the full list
                    // and the language fields built by createInputData. WorkManager runs
                    // HealthProgramWorkManager later, independently of this service's lifetime.
                    OneTimeWorkRequest myHpWorkRequest =
                            new OneTimeWorkRequest.Builder(HealthProgramWorkManager.class)
                                    .setInputData(inputData)
                                    .build();

                    WorkManager.getInstance().enqueue(myHpWorkRequest);

                    // The notification uses the same entity list as the queued work, so both pick
                    // their item by the same language rule.
                    if (isNotificationHealthEnabled) {
                        List<HealthNotificationEntity> hpNotEntity = healthNotificationData.getNotificationData();
                        richHealthNotification(hpNotEntity);
                    }
                    break;

                case "RICH_HEALTH_NOTIFICATION_V2":

                    // Same gate as the first version; only the analytics event name, the "v2"
                    // version tag and the notification builder differ.
                    if (!appPrefManager.getBooleanPref("rc_health_program_value"))
                        return;

                    mFirebaseAnalytics.logEvent("not_recd_health_program_v2", null);

                    reader = new JsonReader(new StringReader(mData.get("message")));
                    reader.setLenient(true);
                    HealthNotificationData healthNotificationData1 = gson.fromJson(reader, HealthNotificationData.class);

                    String healthMessageText1 = "" + healthNotificationData1.getNotificationData();

                    boolean isNotificationHealthEnabled1 = appPrefManager.getBooleanPref("notiffication_health_enabled");

                    // queue the health program work in the background
                    Data inputData1 = createInputData(healthNotificationData1.getNotificationData(), "v2");

                    // The same work class handles both versions and tells them apart by the
                    // "version" entry in its input data.
                    OneTimeWorkRequest myHpWorkRequest1 =
                            new OneTimeWorkRequest.Builder(HealthProgramWorkManager.class)
                                    .setInputData(inputData1)
                                    .build();

                    WorkManager.getInstance().enqueue(myHpWorkRequest1);

                    if (isNotificationHealthEnabled1) {
                        List<HealthNotificationEntity> hpNotEntity = healthNotificationData1.getNotificationData();
                        // Version 2 builds a richer notification with topic, brief, long text and
                        // call-to-action extras, plus placeholder substitution.
                        richHealthNotificationV2(hpNotEntity);
                    }
                    break;

                case "CONSULTATION_COMPLETE":
                    reader = new JsonReader(new StringReader(mData.get("message")));
                    reader.setLenient(true);
                    // The consultation-complete payload uses the chat model, because it may carry
                    // the doctor's closing chat message.
                    ChatNotificationData chatNotificationData2 = gson.fromJson(reader, ChatNotificationData.class);

                    // chatClosureMessage handles both a payload that carries a chat message and
                    // one that does not.
                    chatClosureMessage(chatNotificationData2.getNotificationData());
                    break;

                case "AAD_EVENT_ANSWERED":
                    reader = new JsonReader(new StringReader(mData.get("message")));
                    reader.setLenient(true);

                    AADNotification aadNotification = gson.fromJson(reader, AADNotification.class);
                    aadNotification.toString();
                    // Only the status and the event items of the payload are used; aadDoctorAnswer
                    // takes the event id and the answer from the first item.
                    aadDoctorAnswer(aadNotification.getNotificationData().getStatus(), aadNotification.getNotificationData().getAadEventItems());

                    break;

                case "AABD_REMINDER_NOTIFICATION":

                    // The intent is created before parsing so that the matching reminder item can
                    // be attached as the notification_data extra while the items are scanned.
                    Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    resultIntent.putExtra("notification_type", "AABD_REMINDER_NOTIFICATION");
                    try {

                        reader = new JsonReader(new StringReader(mData.get("message")));
                        reader.setLenient(true);
                        AADBReminderNotificationData aadbReminderNotificationData = gson.fromJson(reader, AADBReminderNotificationData.class);

                        String notificationTitle = "";
                        String notificationDesc = "";
                        String notificationImage = "";
                        String langId = "";

                        // The stored language becomes the payload's language id: "en" gives "2"
                        // and "bn" gives "3". Any other language leaves langId empty, so no item
                        // matches and the title, description and image stay empty strings.
                        if (appPrefManager.getStringPref("customer_language").equalsIgnoreCase("en")) {
                            langId = "2";
                        } else if (appPrefManager.getStringPref("customer_language").equalsIgnoreCase("bn")) {
                            langId = "3";
                        }

                        if (aadbReminderNotificationData.getNotificationData() != null) {
                            // The first item whose language id matches wins. Example: items with
                            // ids "3" and "2" and the language "en" give langId "2", so the second
                            // item supplies the text, the image and the extra.
                            for (AABDReminderNotificationDataItem notificationDataItem : aadbReminderNotificationData.getNotificationData()) {
                                if (notificationDataItem.getLangId().equalsIgnoreCase(langId)) {
                                    notificationTitle = notificationDataItem.getNotificationTitle();
                                    notificationDesc = notificationDataItem.getNotificationDesc();
                                    notificationImage = notificationDataItem.getNotificationImage();
                                    resultIntent.putExtra("notification_data", notificationDataItem);
                                    break;
                                }
                            }
                        }

                        // The reminder is shown only while cust_has_active_subscription is true.
                        // It is passed timestamp 0L and always uses the big-image builder.
                        if (appPrefManager.getBooleanPref("cust_has_active_subscription")) {
                            showNotificationMessageWithBigImage(notificationTitle, notificationDesc, 0L, resultIntent, notificationImage);
                        }

                    } catch (Exception ex) {
                        ex.getLocalizedMessage();
                    }
                    break;
            }
        }
    }

    /**
     * The token is stored locally first, then handed to a background job for upload, and finally
     * announced to in-app listeners.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        //saving reg id to shared preferences
        storeRegIdInPref(s);

        //sending reg id to your server
        sendRegistrationToServer(s);

        //notify about registration complete
        Intent registrationComplete = new Intent("lib.milvik.RegistrationComplete");
        // Receivers read the new token from the "token" extra.
        registrationComplete.putExtra("token", s);
        // LocalBroadcastManager only delivers to receivers registered in this app's process for
        // this action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Passes the token in the job's extras to FirebaseRegTokenSaveService, which runs once any
     * network is available. The id is fixed at 103000, so scheduling again for a newer token
     * replaces a pending job with the same id and only the latest token waits.
     */
    private void sendRegistrationToServer(final String token) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("token", token);

        // Extras, work duration.
        final ComponentName serviceName = new ComponentName(getPackageName(),
                FirebaseRegTokenSaveService.class.getName());
        final JobInfo.Builder builder = new JobInfo.Builder(103000, serviceName);
        builder.setExtras(bundle);
        builder.setRequiresDeviceIdle(false);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        final JobScheduler tm = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        tm.schedule(builder.build());
    }

    private void storeRegIdInPref(String token) {
        // Mode 0 is Context.MODE_PRIVATE. apply updates the in-memory preferences at once and
        // writes them to disk asynchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("milvik_bima_common_pref", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("firebase_reg_id", token);
        editor.apply();
    }

    /**
     * The notification gets the current time as its timestamp and opens HomeActivity when tapped.
     */
    private void generalNotification(String title, String message) {
        Long timeStamp = System.currentTimeMillis();
        Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
        showNotificationPinReset(title, message, timeStamp, resultIntent);
    }

    /**
     * Turns the password flag off and clears the stored PIN before notifying, so the user is
     * already logged out of PIN protection when the notification appears. Tapping it opens
     * SplashActivity in a cleared task.
     */
    private void resetPin() {
        PrefManager prefManager = new PrefManager(getApplicationContext());
        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        prefManager.setBooleanPref("password_enabled", false);
        prefManager.setStringPref("cust_auth_pin", null);

        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(getApplicationContext());

        String title_fb_noti_pin_reset;
        String desc_fb_noti_pin_reset;

        // When PrefManager holds a language, both strings are looked up through
        // Utils.getLocaleString with the language from BanglaPrefManager and the region "BD".
        // Otherwise the default resources are used.
        if (prefManager.getStringPref("customer_language") != null) {
            title_fb_noti_pin_reset = Utils.getLocaleString(getApplicationContext(),
                    getResources(), banglaPrefManager.getStringPref("customer_language"),
                    "BD", R.string.fb_noti_pin_reset_title);
            desc_fb_noti_pin_reset = Utils.getLocaleString(getApplicationContext(),
                    getResources(), banglaPrefManager.getStringPref("customer_language"),
                    "BD", R.string.fb_noti_pin_reset_desc);
        } else {
            title_fb_noti_pin_reset = getResources().getString(R.string.fb_noti_pin_reset_title);
            desc_fb_noti_pin_reset = getResources().getString(R.string.fb_noti_pin_reset_desc);
        }

        Long timeStamp = System.currentTimeMillis();
        showNotificationPinReset(title_fb_noti_pin_reset, desc_fb_noti_pin_reset, timeStamp, resultIntent);
    }

    /**
     * Chooses one entity by the user's language and shows it. A null or empty list shows nothing.
     */
    private void richHealthNotification(List<HealthNotificationEntity> mHpEnities) {
        String notification_title = "";
        String notification_desc = "";
        String notification_image = "";
        String landing_page_url = "";
        String page_title = "";

        if (mHpEnities != null && mHpEnities.size() > 0) {

            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

            // Language matching happens only for exactly two entities and a stored language, and
            // only the first entity's lang_id is checked. For "bn", entity 0 is used if its id is
            // "3"; for any other language, entity 0 is used if its id is "2"; otherwise entity 1
            // is used. Example: ids ["2","3"] with "bn" select entity 1.
            if (mHpEnities.size() == 2 && banglaPrefManager.getStringPref("customer_language") != null) {
                if (banglaPrefManager.getStringPref("customer_language").equalsIgnoreCase("bn")) {
                    if (mHpEnities.get(0).getLang_id().equals("3")) {
                        notification_title = mHpEnities.get(0).getNotification_title();
                        notification_desc = mHpEnities.get(0).getNotification_desc();
                        page_title = mHpEnities.get(0).getPage_title();
                        notification_image = mHpEnities.get(0).getNotification_image();
                        landing_page_url = mHpEnities.get(0).getLanding_page_url();
                    } else {
                        notification_title = mHpEnities.get(1).getNotification_title();
                        notification_desc = mHpEnities.get(1).getNotification_desc();
                        page_title = mHpEnities.get(1).getPage_title();
                        notification_image = mHpEnities.get(1).getNotification_image();
                        landing_page_url = mHpEnities.get(1).getLanding_page_url();
                    }
                } else {
                    if (mHpEnities.get(0).getLang_id().equals("2")) {
                        notification_title = mHpEnities.get(0).getNotification_title();
                        notification_desc = mHpEnities.get(0).getNotification_desc();
                        page_title = mHpEnities.get(0).getPage_title();
                        notification_image = mHpEnities.get(0).getNotification_image();
                        landing_page_url = mHpEnities.get(0).getLanding_page_url();
                    } else {
                        notification_title = mHpEnities.get(1).getNotification_title();
                        notification_desc = mHpEnities.get(1).getNotification_desc();
                        page_title = mHpEnities.get(1).getPage_title();
                        notification_image = mHpEnities.get(1).getNotification_image();
                        landing_page_url = mHpEnities.get(1).getLanding_page_url();
                    }
                }
            } else {
                // With one entity, more than two entities or no stored language, the first entity
                // is used without checking its language.
                notification_title = mHpEnities.get(0).getNotification_title();
                notification_desc = mHpEnities.get(0).getNotification_desc();
                page_title = mHpEnities.get(0).getPage_title();
                notification_image = mHpEnities.get(0).getNotification_image();
                landing_page_url = mHpEnities.get(0).getLanding_page_url();
            }

            // The image URL goes into showHealthNotification's page_url parameter and page_title
            // into not_title; an empty image gives a text-only notification.
            showHealthNotification(notification_title, notification_desc, page_title, notification_image, landing_page_url);
        }
    }

    /**
     * Uses the same selection rule as richHealthNotification, but keeps the whole chosen entity
     * and its page fields for the notification's tap intent, and replaces placeholders in the
     * title and description.
     */
    private void richHealthNotificationV2(List<HealthNotificationEntity> mHpEnities) {
        String notification_title = "";
        String notification_desc = "";
        String notification_image = "";
        String page_title = "";

        String page_topic_name = "";
        String page_message_brief = "";
        String page_image_url = "";
        String page_long_text = "";
        String call_to_action = "";
        HealthNotificationEntity healthNotificationEntity = null;

        if (mHpEnities != null && mHpEnities.size() > 0) {

            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

            // Two entities and a stored language are needed for language matching, and the
            // decision rests on entity 0's lang_id alone, as in the first version.
            if (mHpEnities.size() == 2 && banglaPrefManager.getStringPref("customer_language") != null) {
                if (banglaPrefManager.getStringPref("customer_language").equalsIgnoreCase("bn")) {
                    if (mHpEnities.get(0).getLang_id().equals("3")) {
                        notification_title = mHpEnities.get(0).getNotification_title();
                        notification_desc = mHpEnities.get(0).getNotification_desc();
                        page_title = mHpEnities.get(0).getPage_title();
                        notification_image = mHpEnities.get(0).getNotification_image();

                        page_topic_name = mHpEnities.get(0).getPage_topic_name();
                        page_message_brief = mHpEnities.get(0).getPage_message_brief();
                        page_image_url = mHpEnities.get(0).getPage_image_url();
                        page_long_text = mHpEnities.get(0).getPage_long_text();
                        call_to_action = mHpEnities.get(0).getCall_to_action();
                        healthNotificationEntity = mHpEnities.get(0);
                    } else {
                        notification_title = mHpEnities.get(1).getNotification_title();
                        notification_desc = mHpEnities.get(1).getNotification_desc();
                        page_title = mHpEnities.get(1).getPage_title();
                        notification_image = mHpEnities.get(1).getNotification_image();

                        page_topic_name = mHpEnities.get(1).getPage_topic_name();
                        page_message_brief = mHpEnities.get(1).getPage_message_brief();
                        page_image_url = mHpEnities.get(1).getPage_image_url();
                        page_long_text = mHpEnities.get(1).getPage_long_text();
                        call_to_action = mHpEnities.get(1).getCall_to_action();
                        healthNotificationEntity = mHpEnities.get(1);
                    }
                } else {
                    if (mHpEnities.get(0).getLang_id().equals("2")) {
                        notification_title = mHpEnities.get(0).getNotification_title();
                        notification_desc = mHpEnities.get(0).getNotification_desc();
                        page_title = mHpEnities.get(0).getPage_title();
                        notification_image = mHpEnities.get(0).getNotification_image();

                        page_topic_name = mHpEnities.get(0).getPage_topic_name();
                        page_message_brief = mHpEnities.get(0).getPage_message_brief();
                        page_image_url = mHpEnities.get(0).getPage_image_url();
                        page_long_text = mHpEnities.get(0).getPage_long_text();
                        call_to_action = mHpEnities.get(0).getCall_to_action();
                        healthNotificationEntity = mHpEnities.get(0);
                    } else {
                        notification_title = mHpEnities.get(1).getNotification_title();
                        notification_desc = mHpEnities.get(1).getNotification_desc();
                        page_title = mHpEnities.get(1).getPage_title();
                        notification_image = mHpEnities.get(1).getNotification_image();

                        page_topic_name = mHpEnities.get(1).getPage_topic_name();
                        page_message_brief = mHpEnities.get(1).getPage_message_brief();
                        page_image_url = mHpEnities.get(1).getPage_image_url();
                        page_long_text = mHpEnities.get(1).getPage_long_text();
                        call_to_action = mHpEnities.get(1).getCall_to_action();
                        healthNotificationEntity = mHpEnities.get(1);
                    }
                }
            } else {
                // The fallback takes entity 0 for a single entity, for more than two entities, or
                // when no language is stored.
                notification_title = mHpEnities.get(0).getNotification_title();
                notification_desc = mHpEnities.get(0).getNotification_desc();
                page_title = mHpEnities.get(0).getPage_title();
                notification_image = mHpEnities.get(0).getNotification_image();

                page_topic_name = mHpEnities.get(0).getPage_topic_name();
                page_message_brief = mHpEnities.get(0).getPage_message_brief();
                page_image_url = mHpEnities.get(0).getPage_image_url();
                page_long_text = mHpEnities.get(0).getPage_long_text();
                call_to_action = mHpEnities.get(0).getCall_to_action();
                healthNotificationEntity = mHpEnities.get(0);
            }

            // The customer name is substituted before the topic, in both the title and the
            // description. This reads appPrefManager, which onMessageReceived assigned for the
            // current message.
            notification_title = setCustomerName(notification_title, appPrefManager.getStringPref("customer_name"));
            notification_desc = setCustomerName(notification_desc, appPrefManager.getStringPref("customer_name"));

            // Example: the title "HEALTH_TOPIC for CUSTOMER_NAME" with no stored name becomes "
            // for " + "" after the first step, then the topic name is put in place of
            // HEALTH_TOPIC.
            notification_title = setTopicName(notification_title, page_topic_name);
            notification_desc = setTopicName(notification_desc, page_topic_name);
            // The notification image decides between the text-only and big-image notification; the
            // page image URL only travels in the intent extras.
            showHealthNotificationV2(notification_title, notification_desc, notification_image, page_title, page_topic_name, page_message_brief,
                    page_image_url, page_long_text, call_to_action, healthNotificationEntity);
        }
    }


    /**
     * When the app is in the foreground, the chat message is sent as a local broadcast for the
     * open screen; otherwise a system notification is shown that opens SplashActivity with the
     * chat identifiers.
     */
    private void newChatNotification(NotificationData importantMessageModel) {
        // show them on GUI
        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

        String appName;
        // The notification title is localised with the stored language and the "BD" region when a
        // language is present, and taken from default resources otherwise.
        if (banglaPrefManager.getStringPref("customer_language") != null) {
            appName = Utils.getLocaleString(getApplicationContext(),
                    getResources(), banglaPrefManager.getStringPref("customer_language"),
                    "BD", R.string.home_chat_notification);
        } else {
            appName = getResources().getString(R.string.home_chat_notification);
        }

        String messageText = importantMessageModel.getEventChatMessage().getMessageText();
        String messageUrl = importantMessageModel.getEventChatMessage().getMessageUrl();
        // The chat message's creation time is used as the notification timestamp rather than the
        // time the message was received.
        Long timeStamp = importantMessageModel.getEventChatMessage().getCreatedDate();

        // The foreground path also includes the sender's name; the notification intent in the
        // other path carries only the message, the consultation request id and the event id.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground
            Intent pushNotification = new Intent("lib.milvik.pushNotification");

            pushNotification.putExtra("notification_type", "CHAT");
            pushNotification.putExtra("not_message", messageText);
            pushNotification.putExtra("not_sender_name", importantMessageModel.getEventChatMessage().getSenderName());
            pushNotification.putExtra("not_cons_req_id", importantMessageModel.getEventTypeId());
            pushNotification.putExtra("not_event_id", importantMessageModel.getEventChatMessage().getEventChatId());

            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {

            Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            resultIntent.putExtra("notification_type", "CHAT");
            resultIntent.putExtra("not_message", messageText);
            resultIntent.putExtra("not_cons_req_id", importantMessageModel.getEventTypeId());
            resultIntent.putExtra("not_event_id", importantMessageModel.getEventChatMessage().getEventChatId());

            // An empty or null message URL gives a text-only notification; otherwise the URL is
            // loaded as the big image.
            if (TextUtils.isEmpty(messageUrl))
                showNotificationMessage(appName, messageText, timeStamp, resultIntent);
            else {
                showNotificationMessageWithBigImage(appName, messageText, timeStamp,
                        resultIntent, messageUrl);
            }
        }
    }

    /**
     * A payload with a chat message schedules two jobs that record the closure and then notifies
     * like a chat message. A payload without one only shows or broadcasts a generic
     * consultation-complete text.
     */
    private void chatClosureMessage(NotificationData importantMessageModel) {

        if (importantMessageModel != null && importantMessageModel.getEventChatMessage() != null) {
            String messageText = importantMessageModel.getEventChatMessage().getMessageText();
            Long senderId = importantMessageModel.getEventChatMessage().getSenderId();
            String messageUrl = importantMessageModel.getEventChatMessage().getMessageUrl();
            Long timeStamp = importantMessageModel.getEventChatMessage().getCreatedDate();

            // show them on GUI
            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

            String appName, closureFallbackMessage;

            if (banglaPrefManager.getStringPref("customer_language") != null) {
                appName = Utils.getLocaleString(getApplicationContext(),
                        getResources(), banglaPrefManager.getStringPref("customer_language"),
                        "BD", R.string.home_chat_closure_notification_title);
                closureFallbackMessage = Utils.getLocaleString(getApplicationContext(),
                        getResources(), banglaPrefManager.getStringPref("customer_language"),
                        "BD", R.string.cw_closure_message);
            } else {
                appName = getResources().getString(R.string.home_chat_closure_notification_title);
                closureFallbackMessage = getResources().getString(R.string.cw_closure_message);
            }

            // Every literal "%s" is replaced with the event type id; this is text replacement, not
            // formatting. Example: "Request %s closed" with id 42 becomes "Request 42 closed".
            closureFallbackMessage = closureFallbackMessage.replace("%s", importantMessageModel.getEventTypeId() + "");

            // schedule the consultation request status update
            PersistableBundle bundle = new PersistableBundle();
            // The ids go into the bundle as strings, made by concatenating them with "".
            bundle.putString("consReqId", importantMessageModel.getEventTypeId() + "");
            bundle.putString("consEventId", importantMessageModel.getEventChatMessage().getEventChatId() + "");
            bundle.putString("consClosureMessage", closureFallbackMessage);

            final ComponentName serviceName = new ComponentName(getPackageName(), MyFirebaseDBUpdationJobService.class.getName());
            // Fixed job id 101000; scheduling again replaces a pending job with that id, so only
            // the latest closure update waits to run.
            final JobInfo.Builder builder = new JobInfo.Builder(101000, serviceName);
            builder.setExtras(bundle);
            builder.setRequiresDeviceIdle(false);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            final JobScheduler tm = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            tm.schedule(builder.build());

            // schedule the closure message for the chat window
            PersistableBundle bundle1 = new PersistableBundle();
            bundle1.putString("event_chat_id", importantMessageModel.getEventChatMessage().getEventChatId() + "");
            bundle1.putLong("sender_id", senderId);
            bundle1.putString("sender_name", "DOCTOR");
            bundle1.putString("sender_type", "2");
            bundle1.putString("message_type", "1");
            bundle1.putString("message_text", closureFallbackMessage);
            bundle1.putString("message_url", "");

            final ComponentName serviceName1 = new ComponentName(getPackageName(), ChatWindowDataAuditJobService.class.getName());
            // This job uses its own id, 102000, so it does not replace the status-update job
            // scheduled just above.
            final JobInfo.Builder builder4 = new JobInfo.Builder(102000, serviceName1);
            builder4.setExtras(bundle1);
            builder4.setRequiresDeviceIdle(false);
            builder4.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            final JobScheduler tm1 = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            tm1.schedule(builder4.build());

            // The jobs are scheduled before this check, so the closure is recorded whether or not
            // the app is in the foreground.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground
                Intent pushNotification = new Intent("lib.milvik.pushNotification");

                pushNotification.putExtra("notification_type", "CHAT");
                pushNotification.putExtra("not_message", messageText);
                pushNotification.putExtra("not_sender_name", importantMessageModel.getEventChatMessage().getSenderName());
                pushNotification.putExtra("not_cons_req_id", importantMessageModel.getEventTypeId());
                pushNotification.putExtra("not_event_id", importantMessageModel.getEventChatMessage().getEventChatId());

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            } else {

                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("notification_type", "CHAT");
                resultIntent.putExtra("not_message", messageText);
                resultIntent.putExtra("not_cons_req_id", importantMessageModel.getEventTypeId());
                resultIntent.putExtra("not_event_id", importantMessageModel.getEventChatMessage().getEventChatId());

                if (TextUtils.isEmpty(messageUrl))
                    showNotificationMessage(appName, messageText, timeStamp, resultIntent);
                else {
                    showNotificationMessageWithBigImage(appName, messageText, timeStamp,
                            resultIntent, messageUrl);
                }
            }
        }
        else{
            // Fallback when the payload has no chat message: there are no ids to record, so no
            // jobs are scheduled.
            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(getApplicationContext());

            String title_consultation_complete;
            String desc_consultation_complete;

            if (banglaPrefManager.getStringPref("customer_language") != null) {
                title_consultation_complete = Utils.getLocaleString(getApplicationContext(),
                        getResources(), banglaPrefManager.getStringPref("customer_language"),
                        "BD", R.string.fb_noti_cons_complete_title);
                desc_consultation_complete = Utils.getLocaleString(getApplicationContext(),
                        getResources(), banglaPrefManager.getStringPref("customer_language"),
                        "BD", R.string.fb_noti_cons_complete_desc);
            } else {
                title_consultation_complete = getResources().getString(R.string.fb_noti_cons_complete_title);
                desc_consultation_complete = getResources().getString(R.string.fb_noti_cons_complete_desc);
            }

            Long timeStamp = System.currentTimeMillis();
            // In the foreground this uses its own consComplete action rather than the chat action,
            // so receivers can tell the two apart.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground
                Intent pushNotification = new Intent("lib.milvik.consComplete");

                pushNotification.putExtra("notification_type", "CONSULTATION_COMPLETE");
                pushNotification.putExtra("not_message", desc_consultation_complete);

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            } else {

                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.putExtra("notification_type", "CONSULTATION_COMPLETE");
                resultIntent.putExtra("not_message", desc_consultation_complete);

                showNotificationMessage(title_consultation_complete, desc_consultation_complete, timeStamp, resultIntent);
            }
        }
    }

    /**
     * Counts the answer towards a badge, picks the message text from the status and notifies in
     * the foreground or the background.
     */
    private void aadDoctorAnswer(int eventStatus, List<AadNotEventItem> aadNotEventItem) {

        mFirebaseAnalytics.logEvent("ask_doctor_answer_recd", null);

        int size = aadNotEventItem.size();
        String notStatus = aadNotEventItem.toString();

        int curBadgeCount = 0;
        PrefManager prefManager = new PrefManager(getApplicationContext());
        // The stored count is read, increased by one and written back. Example: a stored 3 becomes
        // 4 after one answer.
        curBadgeCount = prefManager.getIntPref("aad_badge_count");
        curBadgeCount += 1;
        prefManager.setIntPref("aad_badge_count", curBadgeCount);

        String appName = getResources().getString(R.string.app_name);
        String message = "";
        // Only the first event item supplies the event id, and, for other statuses, the answer
        // text.
        long mEventId = aadNotEventItem.get(0).getEventId();

        // For status 5 or 6, a generic reply message is shown instead of the answer text. It is
        // localised when a language is stored, and uses a fixed English sentence otherwise.
        if (eventStatus == 5 || eventStatus == 6) {
            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

            if (banglaPrefManager.getStringPref("customer_language") != null) {
                message = Utils.getLocaleString(getApplicationContext(),
                        getResources(), banglaPrefManager.getStringPref("customer_language"),
                        "BD", R.string.aad_non_mhealth);
            } else {
                message = "One of our doctors has replied to your question. Open to read answer";
            }
        } else {
            message = aadNotEventItem.get(0).getAnswer();
        }


        // Only the foreground broadcast carries the title; the background notification uses it as
        // the notification title.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground

            Intent pushNotification = new Intent("lib.milvik.aadPushNotification");

            pushNotification.putExtra("notification_type", "AAD_EVENT_ANSWERED");
            pushNotification.putExtra("not_title", appName);
            pushNotification.putExtra("not_message", message);
            pushNotification.putExtra("not_aad_event_id", mEventId);

            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        } else {

            Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
            resultIntent.putExtra("notification_type", "AAD_EVENT_ANSWERED");
            resultIntent.putExtra("not_message", message);
            resultIntent.putExtra("not_aad_event_id", mEventId);

            showNotificationMessage(appName, message, System.currentTimeMillis(), resultIntent);
        }
    }

    /**
     * page_url receives the notification image URL; an empty value gives a text-only notification.
     * The landing URL and page title travel as extras for the screen that opens.
     */
    private void showHealthNotification(String title, String message, String not_title, String page_url, String landing_page_url) {
        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);

        resultIntent.putExtra("notification_type", "RICH_HEALTH");
        resultIntent.putExtra("not_landing_url", landing_page_url);
        resultIntent.putExtra("not_title", not_title);

        if (TextUtils.isEmpty(page_url)) {
            showNotificationMessage(title, message, 0L, resultIntent);
        } else {
            showNotificationMessageWithBigImage(title, message, 0L, resultIntent, page_url);
        }
    }

    /**
     * The entity itself is put into the intent as the not_hp_entity extra, next to its separate
     * page fields, and is read back when the notification is opened.
     */
    private void showHealthNotificationV2(String title, String message, String page_url, String not_title, String page_topic_name, String page_message_brief, String page_image_url,
                                          String page_long_text, String call_to_action, HealthNotificationEntity healthNotificationEntity) {
        Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);

        resultIntent.putExtra("notification_type", "RICH_HEALTH_V2");
        resultIntent.putExtra("not_title", not_title);
        resultIntent.putExtra("not_hp_topic_name", page_topic_name);
        resultIntent.putExtra("not_hp_message_brief", page_message_brief);
        resultIntent.putExtra("not_hp_image_url", page_image_url);
        resultIntent.putExtra("not_hp_long_text", page_long_text);
        resultIntent.putExtra("not_hp_call", call_to_action);
        resultIntent.putExtra("not_hp_entity", healthNotificationEntity);

        if (TextUtils.isEmpty(page_url)) {
            showNotificationMessage(title, message, 0L, resultIntent);
        } else {
            showNotificationMessageWithBigImage(title, message, 0L, resultIntent, page_url);
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(String title, String message, Long timeStamp, Intent intent) {
        // setFlags replaces all flags already on the intent, so every notification opens its
        // activity in a new, cleared task whatever flags the caller set.
        notificationUtils = new NotificationUtils(getApplicationContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(String title, String message, Long timeStamp, Intent intent, String imageUrl) {
        // Same as showNotificationMessage, but passes the image URL to the NotificationUtils
        // overload that shows a big image.
        notificationUtils = new NotificationUtils(getApplicationContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    /**
     * Behaves exactly like showNotificationMessage; the PIN-reset and GENERAL paths use it.
     */
    private void showNotificationPinReset(String title, String message, Long timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(getApplicationContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Uses the NotificationUtils variant for data wipes, with the round app icon resource.
     */
    private void showNotificationWipeData(String title, String message, Intent intent) {
        notificationUtils = new NotificationUtils(getApplicationContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessageDataWipeOut(title, message, intent, R.drawable.ic_bd_myhealth_round);
    }

    /**
     * Replaces every "CUSTOMER_NAME" with the name, or removes it when the name is null or empty.
     * Example: "Hi CUSTOMER_NAME!" with an empty name becomes "Hi !". A null title is returned as
     * null.
     */
    private String setCustomerName(String title, String custName) {
        if (title != null && title.contains("CUSTOMER_NAME")) {
            if (custName == null || custName.isEmpty())
                title = title.replace("CUSTOMER_NAME", "");
            else
                title = title.replace("CUSTOMER_NAME", custName);
        }
        return title;
    }

    /**
     * Replaces every "HEALTH_TOPIC" in a non-null title with the topic name; a title without the
     * token is returned unchanged.
     */
    private String setTopicName(String title, String topicName) {
        if (title != null && title.contains("HEALTH_TOPIC")) {
            title = title.replace("HEALTH_TOPIC", topicName);
        }
        return title;
    }

    /**
     * Synchronized with the connection callbacks. If the service is bound, the wipe runs now;
     * otherwise the type and flag are stored, and onServiceConnected runs the wipe when the bind
     * completes.
     */
    private synchronized void wipeCompleteAppData(int flushDataNotType) {
        if (dwBound) {
            dwService.nukeAppData(this, flushDataNotType);
        } else {
            wipeDataType = flushDataNotType;
            wipeData = true;
        }
    }

    @Override
    public void dataWipeSuccessful(int flushDataNotType) {
        // In the foreground a "FLUSH_DATA" broadcast lets open screens react before the
        // notification. In the background a preference records the wipe instead. A type other than
        // the two constants only broadcasts, or only sets the preference.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            Intent pushNotification = new Intent("FLUSH_DATA");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushNotification);
            if (flushDataNotType == Constants.NOTIFICATION_ID_WIPE_DATA) {
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The device-block text is used for a full wipe and the logged-out text for a
                // logout; both notifications open SplashActivity.
                showNotificationWipeData(getResources().getString(R.string.fb_noti_device_block_title), getResources().getString(R.string.fb_noti_device_block_desc), resultIntent);
            } else if (flushDataNotType == Constants.NOTIFICATION_ID_LOGOUT_USER) {
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                showNotificationWipeData(getResources().getString(R.string.fb_noti_user_loggedout_title), getResources().getString(R.string.fb_noti_user_loggedout_desc), resultIntent);
            }
        } else {
            //store user_wipe_data
            BanglaPrefManager banglaPrefManager = new BanglaPrefManager(getApplicationContext());
            // The user_wipe_data flag is written before the notification, so it is stored even if
            // showing the notification fails.
            banglaPrefManager.setBooleanPref("user_wipe_data", true);
            if (flushDataNotType == Constants.NOTIFICATION_ID_WIPE_DATA) {
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                showNotificationWipeData(getResources().getString(R.string.fb_noti_device_block_title),
                        getResources().getString(R.string.fb_noti_device_block_desc), resultIntent);
            } else if (flushDataNotType == Constants.NOTIFICATION_ID_LOGOUT_USER) {
                Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                showNotificationWipeData(getResources().getString(R.string.fb_noti_user_loggedout_title),
                        getResources().getString(R.string.fb_noti_user_loggedout_desc), resultIntent);
            }

        }
    }

    /**
     * Builds the WorkManager input: the entity chosen for the user's language, the full list as
     * JSON, and language, country and version fields. version is the caller's "v1" or "v2".
     */
    private Data createInputData(List<HealthNotificationEntity> mHpItems, String version) {

        BanglaPrefManager banglaPrefManager = new BanglaPrefManager(this);

        Data.Builder builder = new Data.Builder();

        String langCode = null;
        int langId = 0;
        // Matching happens only for exactly two items and a stored language. Example: ["3","2"]
        // with "bn" serializes item 0, because its id is not "2", and sets languageId 3 and
        // languageCode "bn". With "en" it serializes item 1 and sets 2 and "en".
        if (mHpItems.size() == 2 && banglaPrefManager.getStringPref("customer_language") != null) {
            if (banglaPrefManager.getStringPref("customer_language").equalsIgnoreCase("en")) {
                langCode = "en";
                langId = Integer.parseInt("2");
                if (mHpItems.get(0).getLang_id().equals("2")) {
                    builder.putString("hp_entity", Utils.serializeHpToJson(mHpItems.get(0)));
                } else {
                    builder.putString("hp_entity", Utils.serializeHpToJson(mHpItems.get(1)));
                }
            } else if (banglaPrefManager.getStringPref("customer_language").equalsIgnoreCase("bn")) {
                // For any language other than "en" or "bn", no hp_entity is written and languageId
                // stays 0 with a null languageCode.
                langId = Integer.parseInt("3");
                if (!mHpItems.get(0).getLang_id().equals("2")) {
                    builder.putString("hp_entity", Utils.serializeHpToJson(mHpItems.get(0)));
                } else {
                    builder.putString("hp_entity", Utils.serializeHpToJson(mHpItems.get(1)));
                }
                langCode = "bn";
            }
        } else {
            // A single item, more than two items or no stored language serializes item 0 and
            // leaves languageId 0 and languageCode null.
            builder.putString("hp_entity", Utils.serializeHpToJson(mHpItems.get(0)));
        }
        // The full list is always included, whichever single entity was chosen above.
        builder.putString("hp_entity_list", Utils.serializeToJson(mHpItems));
        // These values are the same for both callers; only the version entry tells the worker
        // which notification version produced the request.
        builder.putInt("request_type", 9003);
        builder.putString("version", version);
        builder.putInt("languageId", langId);
        builder.putString("languageCode", langCode);
        builder.putInt("country_id", 1);
        builder.putString("countryCode", "bn");

        return builder.build();
    }
}
