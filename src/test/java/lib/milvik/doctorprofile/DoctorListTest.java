/*
 * Reaches the doctor list from the talk-to-doctor hub of the signed-in home screen, checks that
 * the list shows the doctors in the app's language, then opens one doctor's details. Each step
 * waits with until() because fragments and server data arrive asynchronously, and the After hook
 * closes the app between tests.
 */
package lib.milvik.doctorprofile;

import static testsupport.SignedInHome.choose;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.signIn;
import static testsupport.SignedInHome.tapRow;
import static testsupport.SignedInHome.texts;
import static testsupport.SignedInHome.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bn.milvik.health.home.HomeActivity;
import testsupport.SignedInHome;
import lib.milvik.R;
import lib.milvik.talktodoctor.TalkToDoctorFragment;
import testsupport.AppDriver;

/** The doctor list of the talk-to-doctor hub, in the app's language, and a doctor's details. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListTest {
    /**
     * Supplies the fake server whose doctor data the list and the details screens show.
     */
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    @After
    public void closeTheApp() {
        SignedInHome.closeAll();
    }

    @Test
    public void theListShowsTheDoctorsOfTheAppsLanguageAndATapOpensTheirDetails() {
        HomeActivity home = signIn(backend.server);
        choose(home, R.id.nav_talk_to_doctor);
        assertTrue(until(() -> shown(home, TalkToDoctorFragment.class) != null));
        shown(home, TalkToDoctorFragment.class).getView().findViewById(R.id.learn_doctors).performClick();

        assertTrue(until(() -> shown(home, DoctorListFragment.class) != null));
        RecyclerView list = shown(home, DoctorListFragment.class).getView().findViewById(R.id.mRecyclerView);
        // The wait needs both rows and a view holder for row 1, because the test later reads every
        // row's text and taps row 1.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        List<String> shownList = texts(shown(home, DoctorListFragment.class));
        assertTrue(shownList.toString(), shownList.containsAll(List.of("Dr. Nasrin Akter", "General medicine", "Dr. Kamal Hasan", "Paediatrics")));
        // The same server data also carries the Bengali form of the name; its absence shows the
        // list picks the app's language rather than showing every translation.
        assertFalse(shownList.contains("ডা. নাসরিন আক্তার"));

        // Row 1 is the second doctor, and their details screen adds qualifications, languages and
        // a description to the name and speciality.
        tapRow(list, 1);
        assertTrue(until(() -> shown(home, DoctorDetailFragment.class) != null));
        assertTrue(texts(shown(home, DoctorDetailFragment.class)).containsAll(List.of("Dr. Kamal Hasan", "Paediatrics", "MBBS, DCH",
                "Bangla, English, Hindi", "Looks after children's health and vaccinations.")));
    }
}
