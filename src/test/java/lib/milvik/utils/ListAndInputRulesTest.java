/*
 * Three Robolectric tests, each on a bare Activity built only for that test. One lays out a
 * five-row list and sends a raw touch through RecyclerViewItemTouchListener. One appends text
 * through Utils.EmojiExcludeFilter. One calls Utils' distance and coordinate helpers and compares
 * two Facility objects.
 */
package lib.milvik.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import lib.milvik.modal.Facility;

import testsupport.AppDriver;

/**
 * Rules the list and form screens rest on: a tap on a row reports that row's position, the
 * emoji filter of the name and question fields drops input that holds an emoji, and find
 * nearest's distances, coordinates and favourites hold for any point and device language.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAndInputRulesTest {

    @Test
    public void tapOnRowReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Every row is exactly 100 px tall, which fixes the row that a touch at a given y
                // falls on.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list);
        List<Integer> clicked = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerViewItemTouchListener(activity, list,
                new RecyclerViewItemTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        clicked.add(position);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }));
        // Lets the looper run so the list can measure and lay out its rows; the touch then has a
        // child under it.
        AppDriver.settle(100);

        long now = SystemClock.uptimeMillis();
        // y = 250 lies in the third 100-px band (200 to 300), so the row at position 2 is hit; x =
        // 50 is inside the full-width row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 250, 0));

        assertEquals(List.of(2), clicked);
    }

    @Test
    public void emojiInputIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText name = new EditText(activity);
        name.setFilters(new android.text.InputFilter[] {Utils.EmojiExcludeFilter});
        name.append("Karim");
        // The whole appended chunk is refused, its leading space included, as the next assertion
        // shows: the text stays "Karim" with no trailing space.
        name.append(" \uD83D\uDE00");
        assertEquals("Karim", name.getText().toString());
        // Text without an emoji still passes after a refused append, so a refused chunk does not
        // block later input.
        name.append(" Uddin");
        assertEquals("Karim Uddin", name.getText().toString());
    }

    @Test
    public void findNearestRulesHoldForAnyPointAndLanguage() {
        // The same point: the cosine rounds just above 1.
        assertEquals(0.0, Utils.getdistance(23.7465, 90.376, 23.7465, 90.376, "K"), 1e-6);
        Locale before = Locale.getDefault();
        // Bengali as the default locale, whose number formatting may use non-ASCII digits; the
        // result must still be 23.75, which is 23.7465 rounded to two places.
        Locale.setDefault(new Locale("bn", "BD"));
        try {
            assertEquals(23.75, Utils.formatCoordinates(23.7465), 0);
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails,
            // keeping later tests on the original locale.
            Locale.setDefault(before);
        }
        // A favourite read back from the database has no contact info.
        Facility saved = new Facility(503L, "Lazz Pharma Kalabagan", 12, "64/3 Lake Circus", "Dhaka");
        Facility again = new Facility(503L, "Lazz Pharma Kalabagan", 12, "64/3 Lake Circus", "Dhaka");
        // Two separately built objects with the same id and fields must be equal and, by the set
        // size of 1, hash alike.
        assertEquals(saved, again);
        assertEquals(1, new HashSet<>(List.of(saved, again)).size());
    }
}
