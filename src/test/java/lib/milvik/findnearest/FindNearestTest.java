/*
 * Exercises find nearest from the drawer with the location permission granted and with it refused.
 * PlacesApp signs in, polls and reads row texts, and endProcess calls PlacesApp.newProcess after
 * each test instead of closing the activities. The helpers work on the topics screen: openTab
 * clicks a tab by its title and hasTab checks that one exists. page finds a topic's list fragment
 * by its argument, and titles reads the facility names from that page. The tests check that
 * pharmacies are ordered by distance, that a favourite can be added and removed, and that a
 * refused location shows a placeholder distance.
 */
package lib.milvik.findnearest;

import static testsupport.SignedInHome.choose;
import static lib.milvik.findnearest.PlacesApp.rowTexts;
import static testsupport.SignedInHome.shown;
import static testsupport.SignedInHome.tapRow;
import static lib.milvik.findnearest.PlacesApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import bn.milvik.health.home.HomeActivity;
import lib.milvik.R;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment;
import lib.milvik.findnearest.fnfacilitylist.FNListFragment;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import testsupport.AppDriver;

/** Find nearest, from the drawer of the signed-in home screen. */
@RunWith(RobolectricTestRunner.class)
public class FindNearestTest {
    @Rule
    public AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * The Robolectric application, used to grant permissions, change location settings and read
     * string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endProcess() throws Exception {
        PlacesApp.newProcess();
    }

    /** The device knows where the customer is (Dhaka, 23.75 N 90.38 E) and lets the app ask. */
    private void locatedInDhaka() {
        // Both permissions are granted, so whichever one the app checks is present.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // High-accuracy mode makes location read as switched on in the device settings, not merely
        // permitted.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.75);
        here.setLongitude(90.38);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands this fix to the location manager as the GPS provider's position.
        shadowOf(manager).simulateLocation(here);
    }

    private static void openTab(HomeActivity home, String title) {
        TabLayout tabs = shown(home, FNTopicFragment.class).getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // getText returns a CharSequence, hence contentEquals. Clicking the tab's own view
            // lets the app's tab listener run; the loop does not stop, so every tab with that
            // title is clicked.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
    }

    private static boolean hasTab(HomeActivity home, String title) {
        FNTopicFragment topics = shown(home, FNTopicFragment.class);
        // Returns false while the topics fragment is not yet shown, so until can poll it before
        // the screen exists.
        if (topics == null) return false;
        TabLayout tabs = topics.getView().findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) return true;
        }
        return false;
    }

    /** The list page of the tab (the topic's name as the server gives it). */
    private static View page(HomeActivity home, String topic) {
        FNTopicFragment topics = shown(home, FNTopicFragment.class);
        if (topics == null) return null;
        for (Fragment f : topics.getChildFragmentManager().getFragments()) {
            // Pages are told apart by the topic name in their arguments, which can differ from the
            // tab title: the Favourites tab's page is "favorites", and the unfiltered page is
            // "all". A page without a view yet is skipped.
            if (f instanceof FNListFragment && f.getView() != null
                    && topic.equals(f.getArguments().getString(FNTopicFragment.Companion.getTAG_FRAG_NAME()))) return f.getView();
        }
        return null;
    }

    private static List<String> titles(HomeActivity home, String topic) {
        View page = page(home, topic);
        // Returns an empty list rather than null while the page is missing, so until can keep
        // comparing against the expected titles.
        return page == null ? List.of() : rowTexts(page.findViewById(R.id.facilities_recycler_view), R.id.list_detail_title);
    }

    private HomeActivity findNearest() {
        HomeActivity home = PlacesApp.signIn(backend.server);
        choose(home, R.id.nav_find_nearest);
        // The Pharmacy tab appearing shows that the topics have loaded from the server.
        assertTrue(until(() -> hasTab(home, "Pharmacy")));
        return home;
    }

    @Test
    public void pharmacyTabListsOnlyPharmaciesNearestFirst() {
        locatedInDhaka();
        HomeActivity home = findNearest();
        openTab(home, "Pharmacy");
        List<String> expected = List.of("Lazz Pharma Kalabagan", "Tamanna Pharmacy", "Gulshan Pharmacy");
        // The expected order is nearest first from the simulated position; the first argument is
        // the failure message, showing what was listed at the time.
        assertTrue(titles(home, "Pharmacy").toString(), until(() -> titles(home, "Pharmacy").equals(expected)));
        List<String> distances = rowTexts(page(home, "Pharmacy").findViewById(R.id.facilities_recycler_view), R.id.list_detail_distance);
        // The distance shows with two decimals and the unit "kms".
        assertEquals("0.23 kms", distances.get(0));
    }

    @Test
    public void favouriteAddedOnDetailsShowsInFavouritesUntilRemoved() {
        locatedInDhaka();
        HomeActivity home = findNearest();
        openTab(home, "Pharmacy");
        assertTrue(until(() -> titles(home, "Pharmacy").size() == 3));
        tapRow(page(home, "Pharmacy").findViewById(R.id.facilities_recycler_view), 0);
        assertTrue(until(() -> shown(home, FNDetailsFragment.class) != null));
        View details = shown(home, FNDetailsFragment.class).getView();
        assertEquals("Lazz Pharma Kalabagan", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the icon marks the pharmacy a favourite, and a Favourites tab then appears on
        // the topics screen.
        details.findViewById(R.id.iv_fav_icon).performClick();

        home.onBackPressed();
        assertTrue(until(() -> hasTab(home, "Favourites")));
        openTab(home, "Favourites");
        assertTrue(until(() -> titles(home, "favorites").equals(List.of("Lazz Pharma Kalabagan"))));

        tapRow(page(home, "favorites").findViewById(R.id.facilities_recycler_view), 0);
        // Opened from favourites, the details show the red favourite icon, identified by the
        // resource its drawable was created from.
        assertTrue(until(() -> shown(home, FNDetailsFragment.class) != null && favIcon(home) == R.drawable.ic_add_favourite_red_36dp));
        // Tapping the icon again removes the favourite. Back on the topics screen, the favourites
        // page shows its empty layout and its list has no items.
        shown(home, FNDetailsFragment.class).getView().findViewById(R.id.iv_fav_icon).performClick();
        home.onBackPressed();
        assertTrue(until(() -> hasTab(home, "Favourites")));
        openTab(home, "Favourites");
        assertTrue(until(() -> page(home, "favorites") != null
                && page(home, "favorites").findViewById(R.id.no_favorities_layout).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) page(home, "favorites").findViewById(R.id.facilities_recycler_view)).getAdapter().getItemCount());
    }

    private static int favIcon(HomeActivity home) {
        ImageView icon = shown(home, FNDetailsFragment.class).getView().findViewById(R.id.iv_fav_icon);
        // The shadow reports which drawable resource the icon came from, so resource ids are
        // compared instead of images.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void refusedLocationListsFacilitiesWithoutDistances() {
        // Without locatedInDhaka no permission is granted, so opening find nearest makes the app
        // request it.
        HomeActivity home = PlacesApp.signIn(backend.server);
        choose(home, R.id.nav_find_nearest);
        assertTrue(until(() -> shadowOf(home).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Every requested permission is answered as denied and fed straight back to the activity,
        // as the system dialog's result would be.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);

        // The prompt to turn on location is looked for anywhere in the window, by its string
        // resource.
        assertTrue(until(() -> AppDriver.viewWithText(home.getWindow().getDecorView(),
                app.getString(R.string.fnd_enable_location_text)) != null));
        // Without a location, the "all" page still loads all eight facilities.
        assertTrue(until(() -> page(home, "all") != null
                && ((RecyclerView) page(home, "all").findViewById(R.id.facilities_recycler_view)).getAdapter().getItemCount() == 8));
        List<String> distances = rowTexts(page(home, "all").findViewById(R.id.facilities_recycler_view), R.id.list_detail_distance);
        // Each row shows the app's placeholder distance string instead of a measured distance.
        for (String distance : distances) assertEquals(app.getString(R.string.distance), distance);
    }
}
