/*
 * Exercises Talk to a doctor through a signed-in home screen: call hours, the consultation form,
 * the newer chat sheets, active chats, and the chat window with text and image messages. Each test
 * first shapes the backend's state, with office hours and optionally an open request, then signs
 * in, acts on views, and checks both the screens and what the backend recorded. Before each test
 * the realtime database's consultation node is emptied and a config file turning chat_v2_ux_bd off
 * is named by a system property; after each the app is closed and the property cleared. Started
 * services do not run on their own here, so chat audits reach the backend only through
 * runStartedServices.
 */
package lib.milvik.talktodoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.SignedInHome.choose;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.tapRow;
import static testsupport.SignedInHome.texts;
import static testsupport.SignedInHome.until;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.R;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;
import lib.milvik.utils.Utils;
import testsupport.AppDriver;
import testsupport.SignedInHome;

/** Talk to a doctor from the drawer: call hours, the consultation form, active chats and the chat window. */
@RunWith(RobolectricTestRunner.class)
public class TalkToDoctorTest {
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Used to grant permissions, read the queue of started services and find the external cache
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The system property naming the remote-config file; once it is cleared the shipped values
     * apply.
     */
    private static final String CONFIG_FILE = "firebase.remoteconfig.file";

    /**
     * The database stand-in lives as long as the JVM: each test starts with no chats. The chat
     * card opens the old chat screen: the config stand-in's console has chat_v2_ux_bd off.
     */
    @Before
    public void emptyTheChatsOnTheOldChatScreen() throws Exception {
        // Chats written by earlier tests in the same JVM would otherwise show in this test's
        // lists.
        FirebaseDatabase.getInstance().getReference().child("consultation").setValue(null);
        // Rewritten before every test, so a change in one test cannot carry over.
        File config = new File("target/remote-config-old-chat.json");
        Files.writeString(config.toPath(), "{\"chat_v2_ux_bd\": false}");
        System.setProperty(CONFIG_FILE, config.getPath());
    }

    @After
    public void closeTheApp() {
        SignedInHome.closeAll();
        System.clearProperty(CONFIG_FILE);
    }

    @Test
    public void newChatSheetsRequestTheConsultationOfThePickedMember() {
        // Only this test needs the chat sheets, so it drops the file that turns them off.
        System.clearProperty(CONFIG_FILE); // the shipped values: chat_v2_ux_bd on
        // Hours go into the backend before sign-in, because the hours stored during the splash are
        // what the app uses.
        officeHours(true);
        HomeActivity home = talkToDoctor();
        shown(home, TalkToDoctorFragment.class).getView().findViewById(R.id.ttdChatCard).performClick();
        assertTrue(until(() -> sheet(R.id.ttd_start_new_chat) != null));
        sheet(R.id.ttd_start_new_chat).performClick();
        // Waits for the sheet and for the member's name in it, because the list fills after the
        // sheet appears.
        assertTrue(until(() -> sheet(R.id.recycler_view) != null && AppDriver.viewWithText(sheet(R.id.recycler_view), "Salma Begum") != null));
        ((View) AppDriver.viewWithText(sheet(R.id.recycler_view), "Salma Begum").getParent()).performClick();
        // The following sheet asks about an emergency; the test answers no, then confirms.
        sheet(R.id.emergency_no).performClick();
        sheet(R.id.button_ok).performClick();
        assertTrue(until(() -> shown(home, ChatWindowFragment.class) != null));
        // The first recorded request names the picked member as its eventCustomer.
        assertEquals("Salma Begum", requests().get(0).getAsJsonObject().getAsJsonObject("eventCustomer").get("fullName").getAsString());
        // 7001 is the id the backend hands back for a newly created request.
        assertEquals("7001", shown(home, ChatWindowFragment.class).getArguments().getString("consReqId"));
    }

    @Test
    public void submittedFormOpensTheChatWindowOfTheNewRequest() {
        officeHours(true);
        HomeActivity home = talkToDoctor();
        ChatWindowFragment chat = submitForm(home);
        JsonObject request = requests().get(0).getAsJsonObject();
        // The request is filed under the account's customer 1001, while the member it is for
        // appears in eventCustomer.
        assertEquals(1001, request.get("customerId").getAsLong());
        assertEquals("Salma Begum", request.getAsJsonObject("eventCustomer").get("fullName").getAsString());
        assertEquals("7001", chat.getArguments().getString("consReqId"));
        // The window greets the member by name once it has opened on the new request.
        assertTrue(until(() -> texts(chat).contains("Hello Salma Begum, A doctor will reply to you here shortly.")));
    }

    @Test
    public void secondRequestWhileOneIsOpenGetsAlreadyRequested() {
        // The open request must exist before sign-in so the form submission meets it.
        openRequest("I have a fever");
        officeHours(true);
        HomeActivity home = talkToDoctor();
        fillForm(home);
        // The dialog is found by its tag, then its texts are searched for the refusal.
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("error_submission_dialog") != null
                && texts(home.getSupportFragmentManager().findFragmentByTag("error_submission_dialog")).contains("Consultation already requested")));
        // The refused request adds nothing to the backend's list.
        assertEquals(1, requests().size());
    }

    @Test
    public void sentMessageAppearsFromTheDatabaseAndItsAuditReachesTheServer() {
        openRequest("I have a fever");
        officeHours(true);
        ChatWindowFragment chat = openActiveChat(talkToDoctor());
        ((EditText) chat.getView().findViewById(R.id.messageEditText)).setText("My throat hurts");
        chat.getView().findViewById(R.id.sendButton).performClick();
        // The sent text shows in the window before any audit runs.
        assertTrue(until(() -> texts(chat).contains("My throat hurts")));
        // The send starts the audit service; running it posts the message to the backend.
        runStartedServices();
        assertTrue(until(() -> audited("messageText").contains("My throat hurts")));
    }

    @Test
    public void doctorsMessageWrittenIntoTheDatabaseAppears() {
        openRequest("I have a fever");
        officeHours(true);
        ChatWindowFragment chat = openActiveChat(talkToDoctor());
        Map<String, Object> reply = Utils.getChatDataWrapper("Doctor", "7100", 1L, "TEXT", "Drink warm water and rest.", null, "DOCTOR");
        // The reply goes under consultation/chat/7100, the seeded request's chat, at a new push
        // key.
        FirebaseDatabase.getInstance().getReference().child("consultation").child("chat").child("7100").push().setValue(reply);
        assertTrue(until(() -> texts(chat).contains("Drink warm water and rest.")));
    }

    @Test
    public void pickedImageIsCompressedUploadedToS3AndItsUrlPosted() throws Exception {
        openRequest("I have a fever");
        officeHours(true);
        HomeActivity home = talkToDoctor();
        ChatWindowFragment chat = openActiveChat(home);
        // Granting read access first lets the picker open the chooser instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.getView().findViewById(R.id.photoPickerButton).performClick();
        // peek leaves the request queued, and its intent is reused to deliver the result.
        Intent chooser = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The gallery hands back a 1600x1200 picture.
        File picture = new File(app.getExternalCacheDir(), "garden.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Maps the png extension to an image type for the picked file's lookup.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String bucketUrl = "https://s3.ap-south-1.amazonaws.com/";
        // Services are run on every poll, since the upload and its audit start some time after the
        // picked result arrives.
        assertTrue(until(() -> {
            runStartedServices();
            return audited("messageUrl").contains(bucketUrl + "mobile-assets-img/upload-imgs/");
        }));
        String url = audited("messageUrl").trim();
        // The stored object's key is the URL with the bucket prefix cut off.
        byte[] stored = AppDriver.aws().objects.get(url.substring(bucketUrl.length()));
        // Compressor halved the picture to get near 640x480.
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // From 1600x1200 one halving gives 800x600; a second would give 400x300, below the 640x480
        // target.
        assertEquals(800, uploaded.getWidth());
        assertEquals(600, uploaded.getHeight());
        // The posted URL must end up in the adapter's message list, not only on the backend.
        assertTrue(until(() -> ChatWindowFragment.getChatMessageAdapter(chat).getMessageList().stream().anyMatch(m -> url.equals(m.getUrl()))));
        // The upload's progress dialog must be dismissed at the end.
        assertTrue(until(() -> !ChatWindowFragment.getProgressDialog(chat).isShowing()));
    }

    @Test
    public void activeChatsListsTheOpenRequestAndOpensIt() {
        openRequest("I have a fever");
        officeHours(true);
        HomeActivity home = talkToDoctor();
        openChatScreen(home).getView().findViewById(R.id.cwdChatHistory).performClick();
        assertTrue(until(() -> shown(home, ActiveChatFragment.class) != null
                && texts(shown(home, ActiveChatFragment.class)).contains("Salma Begum")));
        assertTrue(texts(shown(home, ActiveChatFragment.class)).contains("I have a fever"));
        // The opened chat gets the seeded request's eventTypeId 7100, not its id 8100.
        assertEquals("7100", openActiveChat(home).getArguments().getString("consReqId"));
    }

    @Test
    public void callOutsideOfficeHoursShowsTheInfoDialog() {
        officeHours(false);
        HomeActivity home = talkToDoctor();
        shown(home, TalkToDoctorFragment.class).getView().findViewById(R.id.ttdCallCard).performClick();
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("invalid_call_request_dialog") != null
                && texts(home.getSupportFragmentManager().findFragmentByTag("invalid_call_request_dialog")).contains("Our doctors are not available now")));
        // No activity, such as a dialer, may start outside call hours.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // ---- the app's own steps ----

    /** The view of the id in the bottom sheet that shows, or null. */
    private static View sheet(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so a dismissed earlier sheet gives null.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** Office hours (as the splash stores them) that hold now or not. */
    private void officeHours(boolean open) {
        // The meta object of country "1" in the app-init data, edited in place.
        JsonObject meta = backend.server.data("appinit").getAsJsonObject("countries").getAsJsonObject("1").getAsJsonObject("meta");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Open writes 0 for both start and end; closed places a one-hour window away from the
        // current hour, for example 0–1 at 14:00 and 5–6 at 01:00.
        int start = open ? 0 : (hour >= 2 ? 0 : 5);
        meta.addProperty("call_start_time", String.valueOf(start));
        meta.addProperty("call_end_time", String.valueOf(open ? 0 : start + 1));
    }

    /** Signs in as the seeded customer and opens Talk to a doctor from the drawer. */
    private HomeActivity talkToDoctor() {
        HomeActivity home = SignedInHome.signIn(backend.server);
        choose(home, R.id.nav_talk_to_doctor);
        assertTrue(until(() -> shown(home, TalkToDoctorFragment.class) != null));
        return home;
    }

    private ChatConsultationFragment openChatScreen(HomeActivity home) {
        shown(home, TalkToDoctorFragment.class).getView().findViewById(R.id.ttdChatCard).performClick();
        assertTrue(until(() -> shown(home, ChatConsultationFragment.class) != null));
        return shown(home, ChatConsultationFragment.class);
    }

    /** Chat history, then the first open chat (it has a message, so it opens at once). */
    private ChatWindowFragment openActiveChat(HomeActivity home) {
        // The chat screen is only opened when chat history is not already shown, so a test already
        // on that list can reuse it.
        if (shown(home, ActiveChatFragment.class) == null) {
            openChatScreen(home).getView().findViewById(R.id.cwdChatHistory).performClick();
        }
        // Waits for at least one row, because the list fills after the screen appears.
        assertTrue(until(() -> shown(home, ActiveChatFragment.class) != null
                && ((RecyclerView) shown(home, ActiveChatFragment.class).getView().findViewById(R.id.recycler_active_chats)).getChildCount() > 0));
        tapRow(shown(home, ActiveChatFragment.class).getView().findViewById(R.id.recycler_active_chats), 0);
        assertTrue(until(() -> shown(home, ChatWindowFragment.class) != null));
        return shown(home, ChatWindowFragment.class);
    }

    /** New chat, then the form for Salma: not an emergency, not an infant, a reason; Request chat. */
    private void fillForm(HomeActivity home) {
        openChatScreen(home).getView().findViewById(R.id.cwdNewChat).performClick();
        // The form must list the member before a choice can be made.
        assertTrue(until(() -> shown(home, CCFormFragment.class) != null
                && texts(shown(home, CCFormFragment.class)).contains("Salma Begum")));
        View form = shown(home, CCFormFragment.class).getView();
        // The member is chosen by text inside the person list.
        AppDriver.viewWithText(form.findViewById(R.id.recycler_person_list), "Salma Begum").performClick();
        form.findViewById(R.id.rbEmergencyNo).performClick();
        form.findViewById(R.id.rbInfantNo).performClick();
        ((EditText) form.findViewById(R.id.tvReasonConsDesc)).setText("Fever for two days");
        form.findViewById(R.id.bRequestChat).performClick();
    }

    private ChatWindowFragment submitForm(HomeActivity home) {
        fillForm(home);
        assertTrue(until(() -> shown(home, ChatWindowFragment.class) != null));
        return shown(home, ChatWindowFragment.class);
    }

    /** Android runs the services the app started (here the chat audit). */
    private void runStartedServices() {
        // Drains every queued started-service intent; only the chat audit is created and started,
        // and the rest are dropped from the queue.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && ChatWindowDataAuditService.class.getName().equals(started.getComponent().getClassName())) {
                // The service gets one start command with flags 0 and start id 1.
                Robolectric.buildService(ChatWindowDataAuditService.class, started).create().startCommand(0, 1);
            }
        }
    }

    // ---- the stand-in's state ----

    private JsonArray requests() {
        // The live array inside the backend's data, so adding to it changes what the backend
        // serves.
        return backend.server.data("doctor").getAsJsonArray("requests");
    }

    /** An open request of the customer for Salma (request 7100, chat event 8100) with one audited message. */
    private void openRequest(String message) {
        // The member has customerId 1002, apart from the account holder 1001 who files the
        // request.
        JsonObject salma = new JsonObject();
        salma.addProperty("customerId", 1002);
        salma.addProperty("firstName", "Salma");
        salma.addProperty("lastName", "Begum");
        salma.addProperty("fullName", "Salma Begum");
        JsonObject said = new JsonObject();
        said.addProperty("id", 1);
        said.addProperty("eventChatId", 8100);
        said.addProperty("senderId", 1001);
        said.addProperty("messageType", "1");
        said.addProperty("messageText", message);
        JsonArray messages = new JsonArray();
        messages.add(said);
        JsonObject request = new JsonObject();
        request.addProperty("id", 8100);
        // eventTypeId 7100 is what the chat window receives as consReqId, and id 8100 matches the
        // message's eventChatId.
        request.addProperty("eventTypeId", 7100);
        request.addProperty("customerId", 1001);
        request.addProperty("createdDate", System.currentTimeMillis());
        request.addProperty("status", "open");
        request.add("eventCustomer", salma);
        request.add("messages", messages);
        requests().add(request);
    }

    /** A field (messageText, messageUrl) of every audited message, a line each. */
    private String audited(String field) {
        // Values are newline-joined so callers can use contains; the image test trims the result
        // when it expects a single URL.
        StringBuilder all = new StringBuilder();
        for (JsonElement r : requests()) {
            for (JsonElement m : r.getAsJsonObject().getAsJsonArray("messages")) {
                JsonElement value = m.getAsJsonObject().get(field);
                // Messages without the field, or with a JSON null there, add nothing.
                if (value != null && !value.isJsonNull()) all.append(value.getAsString()).append('\n');
            }
        }
        return all.toString();
    }
}
