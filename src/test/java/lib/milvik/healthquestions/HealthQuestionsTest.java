/*
 * Opens health questions from the drawer of a signed-in home screen, waits for the topic list,
 * taps the first topic, and checks its questions, its first answer and the action-bar title. Row
 * texts are read from the laid-out views, so every list check polls with until() rather than
 * reading once. After each test the find-nearest screen the process keeps is forgotten.
 */
package lib.milvik.healthquestions;

import static testsupport.SignedInHome.choose;
import static lib.milvik.findnearest.PlacesApp.rowTexts;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.tapRow;
import static lib.milvik.findnearest.PlacesApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.R;
import lib.milvik.findnearest.PlacesApp;
import lib.milvik.healthquestions.hqdetails.HQDetailsFragment;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment;
import testsupport.AppDriver;

/** Health questions, from the drawer of the signed-in home screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthQuestionsTest {
    /**
     * The backend the sign-in and the topic and question lists are loaded from.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    @After
    public void endProcess() throws Exception {
        PlacesApp.newProcess();
    }

    private static List<String> topics(HomeActivity home) {
        // Empty while the topic screen is not shown, so until() polls through the navigation.
        HQTopicFragment fragment = shown(home, HQTopicFragment.class);
        return fragment == null ? List.of() : rowTexts(fragment.getView().findViewById(R.id.hq_recycler_view), R.id.tvTopic);
    }

    private static List<String> questions(HomeActivity home) {
        HQDetailsFragment fragment = shown(home, HQDetailsFragment.class);
        return fragment == null ? List.of() : rowTexts(fragment.getView().findViewById(R.id.rvHealthQuestionsDetails), R.id.popularQuestion);
    }

    @Test
    public void aTopicShowsItsQuestionsAndAnswers() {
        HomeActivity home = PlacesApp.signIn(backend.server);
        choose(home, R.id.nav_health_questions);
        // The message argument is built before the wait, so a failure reports the list as it was
        // before polling, not the last one seen.
        assertTrue(topics(home).toString(), until(() -> topics(home).equals(List.of("Diabetes", "Fever", "Pregnancy"))));

        RecyclerView list = shown(home, HQTopicFragment.class).getView().findViewById(R.id.hq_recycler_view);
        // Row 0 is Diabetes, the first of the expected topics.
        tapRow(list, 0);
        List<String> expected = List.of("What is a normal blood sugar level?", "Which foods should a diabetic person avoid?");
        assertTrue(questions(home).toString(), until(() -> questions(home).equals(expected)));
        RecyclerView details = shown(home, HQDetailsFragment.class).getView().findViewById(R.id.rvHealthQuestionsDetails);
        // rowTexts keeps only text views, so the answer id must be a text view in each row for
        // get(0) to exist.
        assertTrue(rowTexts(details, R.id.myQuestionAnswerLayout).get(0).startsWith("Before a meal a normal fasting blood sugar"));
        // The tapped topic's name becomes the action-bar title.
        assertEquals("Diabetes", home.getSupportActionBar().getTitle().toString());
    }
}
