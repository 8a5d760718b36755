/*
 * Walks through ask-a-doctor in HomeActivity's real screens after signing in through SignedInHome,
 * against backend data that AskCalls seeds, changes and reads back. It covers the home sheet's
 * emergency prompt, the new-question form, the answers list, the chat with its feedback and
 * cancel, swipe-to-delete and the reminder screen. The helpers build on each other: questionForm
 * goes through sheetAtEmergencyPrompt, and answers goes through questionForm, so each test starts
 * from home's ask button. tap and swipeLeft send synthetic touch events to the answers list,
 * cached reads the local history table on a separate thread, and until polls for each asynchronous
 * load.
 */
package lib.milvik.askadoctor;

import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.R;
import lib.milvik.aabdreminder.AaBDReminderFragment;
import lib.milvik.aabdreminder.datamodel.AABDReminderNotificationDataItem;
import lib.milvik.askadoctor.chat.AskADoctorChatFragment;
import lib.milvik.askadoctor.home.AskADoctorFragment;
import lib.milvik.askadoctor.home.answers.AnswerFragment;
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment;
import lib.milvik.db.AppDatabase;
import lib.milvik.modal.AadInit;
import standin.AskCalls;
import testsupport.AppDriver;
import testsupport.SignedInHome;

/** Ask a doctor from the home screen, its answers and chat, and the AABD reminder. */
@RunWith(RobolectricTestRunner.class)
public class AskADoctorTest {
    /**
     * A separate backend server for each test, holding the seeded questions 5001 and 5002.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in as the seeded customer through the app's own screens; home shows once the profile is in. */
    private HomeActivity home() {
        // Home is returned only once the profile has stored customer 1001 with an active
        // subscription, the state every later step assumes.
        HomeActivity home = SignedInHome.openHome(backend.server);
        assertTrue(until(() -> new lib.milvik.utils.PrefManager(app).getLongPref("customer_id_pref") == 1001
                && new lib.milvik.utils.PrefManager(app).getBooleanPref("cust_has_active_subscription")));
        return home;
    }

    private static boolean visible(View root, int id) {
        View v = root.findViewById(id);
        // isShown also requires every ancestor to be visible, so a view inside a hidden layout
        // counts as not visible.
        return v != null && v.isShown();
    }

    private static boolean showsText(View root, String text) {
        return AppDriver.viewWithText(root, text) != null;
    }

    /** Home's ask button opens the sheet; a first opening shows learn-more, closing it asks about an emergency. */
    private View sheetAtEmergencyPrompt(HomeActivity home) {
        // The sheet is a dialog fragment found by its tag once it has a view.
        home.findViewById(R.id.ask_question_button).performClick();
        assertTrue(until(() -> sheet(home) != null && sheet(home).getView() != null));
        View sheet = sheet(home).getView();
        // The learn-more panel appears only on a first opening. Closing it when present lets the
        // helper work whether or not the sheet was opened before.
        if (visible(sheet, R.id.learn_more_lay)) sheet.findViewById(R.id.learn_more_close).performClick();
        assertTrue(visible(sheet, R.id.emergency_text));
        return sheet;
    }

    private static DialogFragment sheet(HomeActivity home) {
        // Returns null once the sheet has been dismissed, which the emergency test waits for.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("aad_dialog_fragment");
    }

    /** Sheet: not an emergency, ask a doctor: the new-question tab shows its form. */
    private NewQuestionFragment questionForm(HomeActivity home) {
        View sheet = sheetAtEmergencyPrompt(home);
        // Answering no to the emergency question reveals the ask option. Tapping it switches to
        // the new-question tab.
        sheet.findViewById(R.id.no_emergency).performClick();
        sheet.findViewById(R.id.ask_a_doctor_yes_layout).performClick();
        assertTrue(until(() -> shown(home, NewQuestionFragment.class) != null
                && visible(shown(home, NewQuestionFragment.class).getView(), R.id.question_layout)));
        return shown(home, NewQuestionFragment.class);
    }

    /** The answers tab of ask-a-doctor, loaded. */
    private RecyclerView answers(HomeActivity home, int rows) {
        questionForm(home);
        // Tab 1 is the answers list; selecting it loads the questions from the backend.
        TabLayout tabs = shown(home, AskADoctorFragment.class).getView().findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // getChildCount counts laid-out rows, so the wait ends only when exactly rows items are on
        // screen, not merely fetched.
        assertTrue(until(() -> shown(home, AnswerFragment.class) != null
                && ((RecyclerView) shown(home, AnswerFragment.class).getView().findViewById(R.id.recycler_view_answers)).getChildCount() == rows));
        return shown(home, AnswerFragment.class).getView().findViewById(R.id.recycler_view_answers);
    }

    private static String rowText(RecyclerView list, int row) {
        // Reads the question text of a laid-out row; row 0 is the top of the list.
        return ((TextView) list.getChildAt(row).findViewById(R.id.question_desc)).getText().toString();
    }

    private static List<AadInit> cached() throws InterruptedException {
        AtomicReference<List<AadInit>> rows = new AtomicReference<>();
        // The history is read on its own thread and joined, so the rows are set before this method
        // returns.
        Thread reader = new Thread(() -> rows.set(AppDatabase.getInstance().aadDao().loadAADHistoryList()));
        reader.start();
        reader.join();
        return rows.get();
    }

    private View chatOf(HomeActivity home, long eventId) {
        assertTrue(until(() -> shown(home, AskADoctorChatFragment.class) != null
                && visible(shown(home, AskADoctorChatFragment.class).getView(), R.id.main_layout)));
        AskADoctorChatFragment chat = shown(home, AskADoctorChatFragment.class);
        // The open chat must be for the expected question, passed as the event_id argument.
        assertEquals(eventId, chat.requireArguments().getLong("event_id"));
        return chat.getView();
    }

    @Test
    public void homeSheetEmergencyYesShowsTheWarningOnly() {
        HomeActivity home = home();
        View sheet = sheetAtEmergencyPrompt(home);
        sheet.findViewById(R.id.yes_emergency).performClick();
        assertTrue(visible(sheet, R.id.warning_text));
        assertFalse(visible(sheet, R.id.yes_emergency));
        assertFalse(visible(sheet, R.id.ask_or_call_doctor_layout));
        sheet.findViewById(R.id.warning_close).performClick();
        assertTrue(until(() -> sheet(home) == null));
    }

    @Test
    public void newQuestionWithEmojiFilteredIsCreatedAndOpensItsPendingChat() {
        HomeActivity home = home();
        EditText question = questionForm(home).getView().findViewById(R.id.customer_question);
        question.append("My head hurts");
        // The emoji is appended between the two pieces of text. The field drops it, leaving no
        // trace in the text that is sent.
        question.append("\uD83D\uDE00");
        question.append(" every morning");
        assertEquals("My head hurts every morning", question.getText().toString());
        question.getRootView().findViewById(R.id.send_button).performClick();

        // The seeded questions are 5001 and 5002, so the new one is expected as 5003.
        View chat = chatOf(home, 5003);
        JsonObject stored = AskCalls.question(backend.server, 5003);
        assertEquals(1001, stored.get("customerId").getAsLong());
        assertEquals(AskCalls.PENDING, stored.get("status").getAsInt());
        assertEquals("My head hurts every morning", stored.getAsJsonArray("aadEventItems").get(0).getAsJsonObject().get("question").getAsString());
        assertTrue(until(() -> showsText(chat, "My head hurts every morning")));
        // A pending question shows the app's holding reply below the customer's text.
        assertTrue(showsText(chat, home.getString(R.string.aad_bima_reply)));
        // A pending question can still be cancelled, so its cancel layout is shown.
        assertTrue(visible(chat, R.id.cancel_layout));
    }

    @Test
    public void twoCharacterQuestionIsRefusedByTheApp() {
        HomeActivity home = home();
        View form = questionForm(home).getView();
        ((EditText) form.findViewById(R.id.customer_question)).setText(" ab ");
        form.findViewById(R.id.send_button).performClick();
        // Lets queued work run, so any request or toast has happened before the checks.
        AppDriver.settle(300);
        assertEquals(home.getString(R.string.aad_enter_valid_question), ShadowToast.getTextOfLatestToast());
        // No question 5003 was created on the server.
        assertNull(AskCalls.question(backend.server, 5003));
        assertNull(shown(home, AskADoctorChatFragment.class));
    }

    @Test
    public void answersListNewestFirstAndAreCached() throws InterruptedException {
        HomeActivity home = home();
        RecyclerView list = answers(home, 2);
        // Newest first: row 0 is question 5002 and row 1 is 5001, as the later tap and swipe tests
        // rely on.
        assertEquals("Is it safe to exercise with a mild cold?", rowText(list, 0));
        assertEquals("How much water should I drink in a day?", rowText(list, 1));
        // Both loaded questions were also written to the local history.
        assertEquals(2, cached().size());
    }

    @Test
    public void answeredQuestionShowsItsAnswerAndFeedbackReachesTheServer() {
        HomeActivity home = home();
        // Marks 5002 answered before the list loads, so its chat shows the answer and feedback
        // instead of cancel.
        AskCalls.answer(backend.server, 5002, "dr. Karim", "Light exercise is fine; rest if you have a fever.", AskCalls.ANSWERED);
        RecyclerView list = answers(home, 2);
        tap(list, list.getChildAt(0));
        View chat = chatOf(home, 5002);
        assertTrue(until(() -> showsText(chat, "Light exercise is fine; rest if you have a fever.")));
        assertTrue(visible(chat, R.id.feedback_layout));
        assertFalse(visible(chat, R.id.cancel_layout));

        chat.findViewById(R.id.feedback_yes).performClick();
        assertTrue(until(() -> visible(chat, R.id.thank_you_layout)));
        // Tapping yes stores customerFeedback 1 for the question on the server.
        assertEquals(1, AskCalls.question(backend.server, 5002).get("customerFeedback").getAsInt());
    }

    @Test
    public void pendingQuestionIsCancelledAfterConfirming() {
        HomeActivity home = home();
        RecyclerView list = answers(home, 2);
        // Without the answer call above, 5002 keeps its seeded state, and its chat offers cancel.
        tap(list, list.getChildAt(0));
        View chat = chatOf(home, 5002);
        chat.findViewById(R.id.aad_cancel).performClick();
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("aad_delete_frag") != null));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("aad_delete_frag")).getView().findViewById(R.id.b_ok).performClick();
        // Confirming in the aad_delete_frag dialog sets the question's server status to cancelled
        // and closes the chat.
        assertTrue(until(() -> AskCalls.question(backend.server, 5002).get("status").getAsInt() == AskCalls.CANCELLED));
        assertTrue(until(() -> shown(home, AskADoctorChatFragment.class) == null));
    }

    @Test
    public void swipedQuestionIsDeletedOnTheServerAndLocallyAfterConfirming() throws InterruptedException {
        HomeActivity home = home();
        RecyclerView list = answers(home, 2);
        // Swipes row 1, the older question 5001.
        swipeLeft(list, list.getChildAt(1));
        assertTrue(until(() -> home.getSupportFragmentManager().findFragmentByTag("aad_delete_frag") != null));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("aad_delete_frag")).getView().findViewById(R.id.b_ok).performClick();
        // Confirming removes 5001 from the server, the list and the local history, leaving only
        // 5002.
        assertTrue(until(() -> AskCalls.question(backend.server, 5001) == null));
        assertTrue(until(() -> list.getChildCount() == 1));
        assertEquals("Is it safe to exercise with a mild cold?", rowText(list, 0));
        assertEquals(1, cached().size());
        assertEquals(5002, cached().get(0).getId());
    }

    /** A finger tapping the row. */
    private static void tap(RecyclerView list, View row) {
        // The tap lands at the centre of the row; getTop places it within the list's coordinates.
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a tap rather
        // than a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger dragging the row from its right edge across to the left. */
    private static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 pixels in from the row's right edge.
        float startX = row.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, startX, y, 0));
        // Ten moves, each a tenth of the row's width further left, with 16 ms of main-looper time
        // between them. For a 1000-pixel row, x goes 890, 790, ... down to -110.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, startX - step * row.getWidth() / 10f, y, 0));
        }
        // Lifts at x 0; the idle after it gives the swipe animation and the delete dialog time to
        // appear.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void reminderButtonOpensAskADoctor() {
        // Signs in first, so the second HomeActivity below finds a signed-in customer.
        home();
        // The intent the reminder notification carries (see MyFirebaseMessagingService).
        Intent reminder = new Intent(app, HomeActivity.class)
                .putExtra("notification_type", "AABD_REMINDER_NOTIFICATION")
                .putExtra("notification_data", new AABDReminderNotificationDataItem("2", "Our doctors answer in writing.", "", "Got a health question?", 0));
        // Builds HomeActivity directly with the intent, skipping the notification and splash
        // covered by PushScreensTest.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, reminder).setup().get();
        assertTrue(until(() -> shown(home, AaBDReminderFragment.class) != null));
        View screen = shown(home, AaBDReminderFragment.class).getView();
        assertTrue(showsText(screen, "Got a health question?"));
        assertTrue(showsText(screen, home.getString(R.string.try_the_feature_now_1)));
        screen.findViewById(R.id.btn_ask_a_doctor).performClick();
        // The button replaces the reminder with ask-a-doctor, which opens on the new-question tab.
        assertTrue(until(() -> shown(home, AskADoctorFragment.class) != null && shown(home, AaBDReminderFragment.class) == null));
        assertNotNull(shown(home, NewQuestionFragment.class));
    }
}
