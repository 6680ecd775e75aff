/*
 * Robolectric tests of the NEAR_BY tab, which HomeActivity opens on, against the test server.
 * setUp gives each test its own spot and the location permissions. signUpHere makes the signed-in
 * user with a position and filters, and other() creates neighbours through REST with a birthday, a
 * position dLat degrees north and optional extra JSON fields. The tests check the grid and the
 * boosted strip, the filter sheet, the device location saved to the server, the settings request
 * when location is off, sign-out on an invalid session, and the grid's empty and error states.
 * tearDown destroys the activity and drains the main looper so late answers don't reach the next
 * test.
 */
package app.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.modules.rangeBarView.RangeSeekBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class NearbyUsersFragmentTest {
    // Each test places its people around its own spot, so that no other test's users are near.
    private double lat;
    private double lng;
    /**
     * Set by open() or by the test itself, so tearDown can destroy whatever activity was built.
     */
    private ActivityController<HomeActivity> controller;
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        double[] spot = Backend.freeSpot();
        lat = spot[0];
        lng = spot[1];
        // Both permissions are granted before any activity is built, so the tab can read the
        // location at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    /** Lets the screen's requests end before the next test signs its user out. */
    @After
    public void tearDown() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Ten rounds of a 100 ms sleep and a looper idle, about a second in all, let callbacks of
        // requests still in flight run here.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsPeopleNearbyAndTheBoostedStrip() throws Exception {
        // A 50 km distance filter for this test's user.
        UserProfile me = signUpHere(50);
        // 0.01 degrees north is about 1.1 km, inside the filter; getMoreVisits a week ahead makes
        // the user boosted.
        String boosted = other("Boosted", 0.01, 30, "\"getMoreVisits\":" + date(7));
        String plain = other("Plain", 0.02, 30, null);
        // 3 degrees north is about 333 km, outside the 50 km filter, so this boosted user shows
        // nowhere.
        other("Far", 3, 30, "\"getMoreVisits\":" + date(7));
        // Excluded from both the grid and the strip although boosted and near.
        other("Invisible", 0.01, 30, "\"privacyAlmostInvisible\":true,\"getMoreVisits\":" + date(7));
        // This user lists me in blockedUsers and so is left out.
        other("Blocker", 0.01, 30, "\"blockedUsers\":[" + pointer(me.getObjectId()) + "]");
        // getMoreVisits a day in the past: expected in the grid but not in the strip.
        String expired = other("Expired", 0.01, 30, "\"getMoreVisits\":" + date(-1));

        NearbyUsersFragment fragment = open();
        Backend.waitFor("the nearby grid", () -> fragment.userAdapter.users.size() == 3);
        // Both lists are sorted, so the grid's order doesn't matter here.
        assertEquals(List.of(boosted, plain, expired).stream().sorted().toList(), ids(fragment.userAdapter.users).stream().sorted().toList());
        assertEquals(View.VISIBLE, fragment.usersRecyclerView.getVisibility());
        Backend.waitFor("the boosted strip", () -> fragment.users.size() == 2);
        // The strip's order is checked: me first, then the one user with an unexpired
        // getMoreVisits.
        assertEquals(List.of(me.getObjectId(), boosted), ids(fragment.users));

        // The first-time banner shows once, and its button puts it away.
        assertEquals(View.VISIBLE, fragment.nearbyExplanationView.getVisibility());
        fragment.getView().findViewById(R.id.peopleNearby_explanationButton).performClick();
        assertEquals(View.GONE, fragment.nearbyExplanationView.getVisibility());
        // The flag read with default true is now stored as false.
        assertFalse(fragment.preferences.sharedPreferences.getBoolean("IS_NEARBY_NEW", true));
    }

    @Test
    public void savedFiltersChangeTheGrid() throws Exception {
        UserProfile me = signUpHere(50);
        // Three users, all within range: two aged 30 and one aged 60.
        String woman = other("Woman", 0.01, 30, "\"gender\":\"female\"");
        other("Man", 0.01, 30, "\"gender\":\"male\"");
        other("OlderWoman", 0.01, 60, "\"gender\":\"female\"");
        NearbyUsersFragment fragment = open();
        Backend.waitFor("the unfiltered grid", () -> fragment.userAdapter.users.size() == 3);

        // The filter sheet that the toolbar's filter button opens on NEAR_BY: women of 25 to 40.
        controller.get().filterButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.radio_female)).setChecked(true);
        RangeSeekBar ages = sheet.findViewById(R.id.rangeBar);
        // The lower thumb goes from 18 to 25.4 and the upper from 80 to 40.2; the label is
        // expected to read 25 - 40.
        Backend.slide(ages, 18, 80, 18, 25.4f);
        Backend.slide(ages, 18, 80, 80, 40.2f);
        assertEquals("25 - 40", ((TextView) sheet.findViewById(R.id.rangeBarLabel)).getText().toString());
        sheet.findViewById(R.id.filter_confirm).performClick();
        assertFalse(sheet.isShowing());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        NearbyUsersFragment replaced = (NearbyUsersFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout);
        // Confirming replaced the fragment, so the old reference no longer shows the grid.
        assertTrue(replaced != fragment);
        // Only the 30-year-old woman fits: the man fails the gender filter and the 60-year-old
        // woman the 25 to 40 range.
        Backend.waitFor("the filtered grid", () -> replaced.userAdapter.users.size() == 1);
        assertEquals(woman, replaced.userAdapter.users.get(0).getObjectId());
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(me.getObjectId());
        assertEquals("female", saved.getString("prefGender"));
        assertEquals(40, saved.getMaxAge());

        // Declined, the sheet's choices are dropped.
        controller.get().filterButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomSheetDialog again = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) again.findViewById(R.id.radio_male)).setChecked(true);
        again.findViewById(R.id.filter_decline).performClick();
        // The male choice was declined, so getGender still gives female.
        assertEquals("female", UserProfile.getCurrentUser().getGender());
    }

    @Test
    public void sharesTheDeviceLocation() throws Exception {
        UserProfile me = Backend.signUp("nearbyme", "pw"); // new: no location yet
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lng));

        open();
        // Polls the server copy until the tab has saved a position for the new user.
        Backend.waitFor("the first location on the server", () -> geopoint(me) != null);
        assertEquals(lat, geopoint(me).getLatitude(), 1e-6);

        // While the tab is open, each new location is saved.
        locations.simulateLocation(location(lat + 0.5, lng));
        Backend.waitFor("the moved location", () -> Math.abs(geopoint(me).getLatitude() - (lat + 0.5)) < 1e-6);
        assertTrue(Backend.fetch(me).getBoolean("hasGeopoint"));

        // Away from the tab, updates stop.
        controller.pause();
        // After the pause the move to lat + 1 must not be saved; the sleep and idle give any save
        // the chance to happen before the check.
        locations.simulateLocation(location(lat + 1, lng));
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(lat + 0.5, geopoint(me).getLatitude(), 1e-6);
    }

    @Test
    public void leavingTheTabWhileTheFirstLocationIsSavedCrashesNothing() throws Exception {
        UserProfile me = Backend.signUp("nearbyme", "pw"); // new: no location yet
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lng));
        controller = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).resume();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the location is found and its saves go out
        controller.get().bottomNavigation.setSelectedItemId(R.id.nav_encounters);
        controller.get().getSupportFragmentManager().executePendingTransactions(); // before the save's answer
        Backend.waitFor("the first location on the server", () -> geopoint(me) != null);
        assertEquals(lat, geopoint(me).getLatitude(), 1e-6);
        // The tab switch took effect while the first save was pending, and the save still reached
        // the server.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof app.encounters.ui.EncountersFragment);
    }

    @Test
    public void asksToTurnLocationOnWhenThereIsNone() throws Exception {
        UserProfile me = signUpHere(50);
        // With location switched off the tab is expected to start a settings resolution through an
        // intent sender, which the shadow records.
        locations.setLocationEnabled(false);
        NearbyUsersFragment fragment = open();
        Backend.waitFor("the settings resolution", () ->
                shadowOf(controller.get()).getLastIntentSenderRequest() != null);
        assertEquals(1123, shadowOf(controller.get()).getLastIntentSenderRequest().requestCode);
        // The grid's adapter exists even though no location was found.
        assertNotNull(fragment.userAdapter);
    }

    @Test
    public void invalidSessionSignsOut() throws Exception {
        signUpHere(50);
        // Ends the session on the server with its own token while the client keeps it, so the
        // tab's next requests fail with an invalid session.
        Backend.rest("POST", "logout", "{}", ParseUser.getCurrentUser().getSessionToken());
        open();
        // The grid sends the user to the welcome screen (while the tab is still there); the strip's
        // error, through AppUtils.handleParseError, does so leaving no screen behind.
        List<android.content.Intent> started = new ArrayList<>();
        Backend.waitFor("the welcome screen, leaving no screen behind", () -> {
            android.content.Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null) started.add(next);
            // Every started intent is collected until one carries CLEAR_TASK; all of them are then
            // checked to open the welcome screen.
            return started.stream().anyMatch(i -> (i.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        });
        for (android.content.Intent intent : started) {
            assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        }
        // The current user is cleared locally as well.
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void loadResultsShowTheirStates() throws Exception {
        UserProfile me = signUpHere(50);
        NearbyUsersFragment fragment = open();
        Backend.waitFor("the first load", () -> fragment.loadingView.getVisibility() == View.GONE);

        // People shown, then a refresh that fails: its message takes the grid's place.
        fragment.userAdapter.callbacks.get(0).done(List.of(me), null);
        fragment.userAdapter.callbacks.get(0).done(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());

        // An empty answer shows the no-people title and hides the grid.
        fragment.userAdapter.callbacks.get(0).done(new ArrayList<>(), null);
        assertEquals(fragment.getString(R.string.you_dont_have_any_people_near), fragment.titleText.getText().toString());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.usersRecyclerView.getVisibility());

        // While refreshing, a connection failure shows the no-internet title and stops the
        // spinner.
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.userAdapter.callbacks.get(0).done(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(fragment.getString(R.string.not_internet_connection), fragment.titleText.getText().toString());
        assertFalse(fragment.swipeRefreshLayout.isRefreshing());

        // Any other error shows the generic title, with the exception's message as the brief text.
        fragment.userAdapter.callbacks.get(0).done(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "gone"));
        assertEquals(fragment.getString(R.string.error_ocurred), fragment.titleText.getText().toString());
        assertEquals("gone", fragment.briefText.getText().toString());

        // Pulling the grid down loads it again, and the spinner stops with the answer.
        new ProfileRefreshListener(fragment).onRefresh();
        assertTrue(fragment.swipeRefreshLayout.isRefreshing());
        Backend.waitFor("the refreshed grid", () -> !fragment.swipeRefreshLayout.isRefreshing());
        // The real reload finds nobody near this spot, so the no-people title shows again.
        assertEquals(fragment.getString(R.string.you_dont_have_any_people_near), fragment.titleText.getText().toString());
    }

    // ---- helpers

    private NearbyUsersFragment open() {
        // HomeActivity opens on its NEAR_BY tab.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (NearbyUsersFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Signs up the test's user at the spot with the given distance filter and the 18 to 80 age
     * range, and fakes the GPS fix there so open() finds it.
     */
    private UserProfile signUpHere(int distance) throws ParseException {
        UserProfile me = Backend.signUp("nearbyme", "pw");
        me.put("geopoint", new ParseGeoPoint(lat, lng));
        me.setHasLocation(true);
        me.put("distanceFilter", distance);
        me.setMinAge(18); // the age range that sign-in starts with
        me.setMaxAge(80);
        me.save();
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(lat, lng));
        return me;
    }

    /** A user near this test's spot (dLat degrees north), readable by everyone, made with the master key. */
    private String other(String name, double dLat, int age, String extra) throws Exception {
        // The birthday is age years and 10 more days back, so the birthday has just passed: with
        // age 30, someone born 30 years and 10 days ago is 30.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -age);
        birthday.add(Calendar.DAY_OF_YEAR, -10);
        // Backend.unique keeps usernames apart across runs; the public read ACL, empty
        // blockedUsers and a photo are set as the nearby query expects of listed users.
        String json = "{\"username\":\"" + Backend.unique(name) + "\",\"password\":\"pw\",\"name\":\"" + name
                + "\",\"hasGeopoint\":true,\"blockedUsers\":[],\"privacyAlmostInvisible\":false,\"activationStatus\":false,\"photos\":[{\"__type\":\"File\",\"name\":\"p.png\",\"url\":\"http://127.0.0.1:1337/parse/files/fameapp/p.png\"}],"
                + "\"birthday\":" + iso(birthday.getTime()) + ",\"ACL\":{\"*\":{\"read\":true}},"
                + "\"geopoint\":{\"__type\":\"GeoPoint\",\"latitude\":" + (lat + dLat) + ",\"longitude\":" + lng + "}"
                + (extra != null ? "," + extra : "") + "}";
        String answer = Backend.rest("POST", "users", json, null);
        // Pulls the objectId out of the JSON answer; if the answer holds no objectId, replaceAll
        // returns it unchanged.
        return answer.replaceAll(".*\"objectId\":\"([^\"]+)\".*", "$1");
    }

    private static String date(int days) {
        // The long constant makes the product long: 7 days gives 604,800,000 ms added to now, and
        // -1 a day before now.
        return iso(new Date(System.currentTimeMillis() + days * 86_400_000L));
    }

    private static String iso(Date date) {
        // Parse's Date JSON form: UTC with milliseconds; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "{\"__type\":\"Date\",\"iso\":\"" + format.format(date) + "\"}";
    }

    /**
     * A _User pointer in Parse's REST JSON form, as used in blockedUsers.
     */
    private static String pointer(String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + id + "\"}";
    }

    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static List<String> ids(List<UserProfile> users) {
        List<String> ids = new ArrayList<>();
        for (UserProfile user : users) ids.add(user.getObjectId());
        return ids;
    }

    private static ParseGeoPoint geopoint(UserProfile user) {
        // Backend.fetch gives the server's copy of the user, so the position read is the one
        // actually saved.
        return Backend.fetch(user).getGeoPoint();
    }
}
