/*
 * Checks the ask-a-doctor history table through the app's Room database built in memory, so
 * nothing is written to disk and each run starts empty. question() builds a history row holding
 * one event, varying only the id, status and answer. The test saves two rows, saves again under an
 * existing id to show replacement, then deletes one row by its id.
 */
package lib.milvik.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.milvik.db.dao.aad.AADDao;
import lib.milvik.modal.AadInit;

/** The Room database the app ships (AppDatabase_Impl and the DAO _Impls), opened in memory. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static AadInit question(long id, int status, String answer) {
        AadInit.AadEventItem event = new AadInit.AadEventItem(answer, 7L, 0, "Dr. Rahman", 0L, id, 1, "Is a fever of 39 degrees serious?", 0L, status, 1);
        return new AadInit(Collections.singletonList(event), false, 1, 0, 42L, 3600L, id, 1000L + id, 0, status, true);
    }

    @Test
    public void askADoctorHistoryRoundTripReplacesAndDeletesByKey() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        AADDao dao = db.aadDao();

        dao.saveAADHistory(Arrays.asList(question(1, 0, ""), question(2, 0, "")));
        // Saving id 1 again replaces the stored row, so the count stays at 2 and the row carries
        // the new status and answer.
        dao.saveAADHistory(Collections.singletonList(question(1, 2, "Rest and drink water.")));
        List<AadInit> rows = dao.loadAADHistoryList();
        assertEquals(2, rows.size());
        // The test does not rely on load order, so it picks the answered row by its id.
        AadInit answered = rows.get(0).getId() == 1 ? rows.get(0) : rows.get(1);
        assertEquals(2, answered.getStatus());
        assertEquals("Rest and drink water.", answered.getAadEventItems().get(0).getAnswer());

        dao.deleteAADHistory(2);
        assertEquals(1, dao.loadAADHistoryList().size());
        db.close();
    }
}
