/*
 * Checks the background work that pushes, a new messaging token and the install referrer start, by
 * looking at what ends up on the test backend, in Firebase or in local prefs. Each test feeds in
 * one event: a push to MyFirebaseMessagingService, a token, or a broadcast. It then runs the
 * resulting job or service itself, and polls with SignedInHome.until for the asynchronous result.
 * runJob looks up a pending JobScheduler job by id, checks which service class it names, and
 * starts that service with the job's extras. startedService finds the intent the app used to start
 * a given class.
 */
package bn.milvik.health.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bn.milvik.health.loginscreen.LoginActivity;
import lib.milvik.auditreferrer.ReferralAuditService;
import testsupport.SignedInHome;
import lib.milvik.firebaseregistration.FirebaseRegTokenSaveService;
import lib.milvik.firebaseregistration.FirebaseRegTokenUpdateService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditJobService;
import lib.milvik.talktodoctor.chat.chatwindow.MyFirebaseDBUpdationJobService;
import lib.milvik.utils.PrefManager;
import testsupport.AppDriver;

/** What pushes, tokens and the install referrer set going in the background. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * The rule gives each test its own backend server, which the tests seed and read back through
     * backend.server.data(...).
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Robolectric's application, whose shadows record the notifications posted, the services
     * started and the jobs scheduled during a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and creates a new service instance on each call, so every push passes through a
     * freshly created service.
     */
    private MyFirebaseMessagingService messagingService() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** JobScheduler runs the job the app scheduled under the id, with the extras it gave. */
    private <T extends JobService> T runJob(int id, Class<T> type) {
        // getPendingJob returns null when nothing is scheduled under the id, and the next
        // assertion turns that into a failure that names the id.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(id);
        assertNotNull("job " + id + " scheduled", job);
        // Fails if the id is taken by a job for some other service class.
        assertEquals(type.getName(), job.getService().getClassName());
        T service = Robolectric.buildService(type).create().get();
        // Only the id and the scheduled extras are copied into the parameters; the other fields
        // are null, zero or false. The return value of onStartJob is ignored, and callers wait
        // with until for any work the job hands off.
        service.onStartJob(new JobParameters(null, null, id, job.getExtras(), null, null, 0, false, false, false, null, null, null));
        return service;
    }

    private Intent startedService(Class<?> type) {
        // Skips intents that have no explicit component, and returns the first match in start
        // order.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    @Test
    public void logoutPushWipesTheAppAndItsNotificationLeadsToLogin() throws Exception {
        // Signs in first, so the login flag and auth token exist for the push to wipe.
        SignedInHome.signIn(backend.server);
        // Marks the app's process as cached, the background state in which the push tests deliver
        // messages.
        PushScreensTest.leaveApp(app);
        // "null" becomes a JSON null for notificationData, because the LOGOUT push carries no
        // data.
        messagingService().onMessageReceived(PushScreensTest.push("LOGOUT", "null"));
        // The notification may be posted after onMessageReceived returns, so the test polls until
        // one exists.
        assertTrue(SignedInHome.until(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty()));

        PrefManager prefs = new PrefManager(app);
        assertFalse(prefs.getBooleanPref("login_done"));
        // Logout must clear the stored auth token as well as the login flag.
        assertNull(prefs.getStringPref("auth_token_pref"));
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Logged out", notice.extras.getString(Notification.EXTRA_TITLE));
        // tap follows the notification's intent through whatever activity it names, and returns
        // the screen that opens after it.
        Activity next = PushScreensTest.tap(app, notice);
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void newTokenReachesTheServerThroughTheSaveJobAndTheUpdateService() {
        // Android's side of the services the messaging service binds to.
        SignedInHome.hostServices(app);
        // Firebase issues the token at the first start, before sign-in: it waits for the customer.
        messagingService().onNewToken("fcm-token-2");
        // The token arrives before sign-in. The save job stores it, sets the update-pending flag
        // and starts no upload, because no customer exists yet.
        runJob(103000, FirebaseRegTokenSaveService.class);
        PrefManager prefs = new PrefManager(app);
        assertTrue(prefs.getBooleanPref("should_fb_reg_token_be_updated_pref"));
        assertNull(startedService(FirebaseRegTokenUpdateService.class));

        // Signing in is what starts the update service for the waiting token.
        SignedInHome.signIn(backend.server);
        Intent upload = startedService(FirebaseRegTokenUpdateService.class);
        assertNotNull(upload);
        // onHandleIntent is called directly with the recorded intent, so the upload runs within
        // the test.
        Robolectric.buildService(FirebaseRegTokenUpdateService.class, upload).create().get().onHandleIntent(upload);

        // The backend keys device tokens by msisdn. The last assertion therefore looks up the
        // token under the signed-in customer's stored msisdn.
        JsonObject tokens = backend.server.data("push").getAsJsonObject("device_tokens");
        // The pending flag clears only after the upload succeeds, so waiting on it also waits for
        // the server write.
        assertTrue(SignedInHome.until(() -> !prefs.getBooleanPref("should_fb_reg_token_be_updated_pref")));
        assertEquals("fcm-token-2", tokens.get(prefs.getStringPref("msisdn_pref")).getAsString());
    }

    @Test
    public void referrerValuesReachTheServerWithThePreLoginAudit() {
        // The referrer extra is percent-encoded, and the audit is expected to carry the decoded
        // utm values.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dfacebook%26utm_medium%3Dad%26utm_campaign%3Dwinter");
        app.sendBroadcast(referrer);
        SignedInHome.signIn(backend.server);

        Intent audit = null;
        // Keeps the last ReferralAuditService start whose logged_in extra is 0, the pre-login
        // audit. The -1 default leaves out starts that lack the extra.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (ReferralAuditService.class.getName().equals(intent.getComponent().getClassName())
                    && intent.getIntExtra("logged_in", -1) == 0) audit = intent;
        }
        assertNotNull(audit);
        // startCommand(0, 1) delivers the recorded intent to onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(ReferralAuditService.class, audit).create().startCommand(0, 1);

        JsonArray audits = backend.server.data("push").getAsJsonArray("referral_audits");
        assertTrue(SignedInHome.until(() -> audits.size() > 0));
        JsonObject sent = audits.get(0).getAsJsonObject();
        assertEquals("pre_login", sent.get("stage").getAsString());
        assertEquals("facebook", sent.get("utm_source").getAsString());
        assertEquals("ad", sent.get("utm_medium").getAsString());
        assertEquals("winter", sent.get("utm_campaign").getAsString());
        // The audit is tagged with the customer's msisdn as stored at sign-in.
        assertEquals(new PrefManager(app).getStringPref("msisdn_pref"), sent.get("msisdn").getAsString());
    }

    @Test
    public void consultationCompleteWritesAndAuditsTheClosingMessage() {
        SignedInHome.signIn(backend.server);
        // Seeds an open request, id 8001 for event type 7001 and customer 1001, with no messages
        // yet, matching the ids in the push below.
        JsonObject request = new JsonObject();
        request.addProperty("id", 8001);
        request.addProperty("eventTypeId", 7001);
        request.addProperty("customerId", 1001);
        request.addProperty("status", "open");
        request.add("messages", new JsonArray());
        backend.server.data("doctor").getAsJsonArray("requests").add(request);

        PushScreensTest.leaveApp(app);
        messagingService().onMessageReceived(PushScreensTest.push("CONSULTATION_COMPLETE",
                "{\"eventTypeId\":7001,\"eventChatMessage\":{\"eventChatId\":8001,\"senderId\":55,"
                        + "\"senderName\":\"Dr Karim\",\"messageText\":\"Get well soon\",\"createdDate\":1700000000000}}"));
        // The expected closing text embeds the event type id 7001 rather than the doctor's
        // messageText from the push.
        String closing = "Your consultation 7001 is now closed. Thank you for talking to our doctor.";

        // The update job writes the closing message to Firebase under consultation/chat/7001.
        runJob(101000, MyFirebaseDBUpdationJobService.class);
        List<Object> written = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("consultation").child("chat").child("7001")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Each change delivers the whole node, so the list is cleared first and
                        // holds only the latest snapshot; the wait below expects exactly one
                        // message.
                        written.clear();
                        for (DataSnapshot child : snapshot.getChildren()) written.add(child.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        assertTrue(SignedInHome.until(() -> written.size() == 1));
        Map<?, ?> message = (Map<?, ?>) written.get(0);
        assertEquals(closing, message.get("text"));
        assertEquals("DOCTOR", message.get("sender"));
        assertEquals("7001", message.get("consultation_request_id"));

        // The audit job posts the message to the backend. request is the same JsonObject the
        // backend holds, so its messages array shows what was appended.
        runJob(102000, ChatWindowDataAuditJobService.class);
        JsonArray audited = request.getAsJsonArray("messages");
        assertTrue(SignedInHome.until(() -> audited.size() == 1));
        JsonObject sent = audited.get(0).getAsJsonObject();
        assertEquals(closing, sent.get("messageText").getAsString());
        assertEquals("DOCTOR", sent.get("senderName").getAsString());
        // senderId 55 comes from the push unchanged, while senderName is replaced by DOCTOR.
        assertEquals(55L, sent.get("senderId").getAsLong());
    }
}
