/*
 * One Robolectric test: it writes two preferences and one doctor row through a UtilServices
 * instance and calls nukeAppData. It then checks through fresh PrefManager readers and a row count
 * that both stores are empty.
 */
package lib.milvik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import lib.milvik.db.entity.doctorlist.DoctorListEntity;
import testsupport.AppDriver;

/**
 * The service the home screen and the data wipe work through: the application's graph hands it
 * the shared preferences and database, and nukeAppData empties both.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilServicesTest {

    private static int doctorRows(UtilServices service) {
        // -1 marks a count not yet taken; if the 5 s wait runs out the method returns -1, which
        // fails any row assertion.
        AtomicInteger rows = new AtomicInteger(-1);
        // The query runs on the disk executor, not on the test thread, while the test thread spins
        // the looper until the count arrives.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try (Cursor cursor = service.appDatabase.query("SELECT * FROM doctor_list", null)) {
                rows.set(cursor.getCount());
            }
        });
        AppDriver.waitUntil(() -> rows.get() >= 0, 5000);
        return rows.get();
    }

    @Test
    public void nukeAppDataClearsPreferencesAndTables() {
        UtilServices service = Robolectric.buildService(UtilServices.class).create().get();
        service.setBooleanPref("password_enabled", true);
        service.setStringPref("cust_auth_pin", "1234");
        DoctorListEntity doctor = new DoctorListEntity();
        doctor.setId(7L);
        doctor.setLangId(1);
        doctor.setDoctorName("Dr. Rahman");
        // The save is queued on the disk executor that doctorRows also uses, and doctorRows waits
        // up to 5 s for its count.
        AppExecutors.getInstance().diskIO().execute(
                () -> service.appDatabase.doctorListDao().saveDoctorList(Collections.singletonList(doctor)));
        assertEquals(1, doctorRows(service));
        // Another reader of the same file sees what the service stored.
        assertTrue(new PrefManager(service).getBooleanPref("password_enabled"));

        service.nukeAppData();

        assertEquals(0, doctorRows(service));
        assertFalse(new PrefManager(service).getBooleanPref("password_enabled"));
        assertEquals(null, new PrefManager(service).getStringPref("cust_auth_pin"));
    }
}
