/*
 * Tests the manual-location screen: searching a city by name and picking a suggestion, and using
 * the device position once the location setting is turned on. Each path ends with the profile's
 * location fields saved on the server. The Geocoder is replaced by FedGeocoder, which answers any
 * lookup with the addresses the test put in its static list. The location manager's shadow
 * supplies the last known fix and the enabled state. setUp signs up a new user and empties that
 * list before each test.
 */
package com.galtevio.fameapp.home.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManualLocationActivityTest.FedGeocoder.class)
public class ManualLocationActivityTest {
    private ShadowLocationManager locations;
    private UserProfile me;

    @Before
    public void setUp() throws Exception {
        me = Backend.signUp("manualloc", "pw");
        // The answers list is static, so it is cleared here; otherwise one test's addresses would
        // still be answered in the next.
        FedGeocoder.answers.clear();
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void picksACityByName() throws Exception {
        // Two answers are fed; the second has no locality, and the test expects only the first to
        // become a suggestion, labelled locality then country.
        FedGeocoder.answers.add(address("Madrid", "Spain", 40.4168, -3.7038));
        FedGeocoder.answers.add(address(null, "Spain", 40.0, -4.0));
        ManualLocationActivity activity = Robolectric.buildActivity(ManualLocationActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.search_input)).setText("Madr");
        // Just after typing, the results view is hidden; suggestions arrive asynchronously, hence
        // the wait.
        assertEquals(View.GONE, activity.resultsView.getVisibility());
        Backend.waitFor("the suggestions", () -> activity.predictions.size() == 1);
        assertEquals("Madrid, Spain", activity.predictions.get(0).text);
        assertEquals(View.VISIBLE, activity.predictionsList.getVisibility());

        // Idles the main looper so the list binds its row before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.predictionsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.waitFor("the saved city", activity::isFinishing);
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(me.getObjectId());
        assertEquals("Madrid, Spain", saved.getLocationName());
        assertEquals(40.4168, saved.getGeoPoint().getLatitude(), 1e-6);
        // A city picked by name turns geo on and marks the location as hidden, unlike the
        // device-location path below.
        assertTrue(saved.isGeoEnabled());
        assertTrue(saved.isLocationHidden());
    }

    @Test
    public void usesTheDeviceLocationOnceLocationIsOn() throws Exception {
        // Both location permissions are granted, so the disabled location setting is the only
        // thing in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7223);
        here.setLongitude(-9.1393);
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        FedGeocoder.answers.add(address("Lisbon", "Portugal", 38.7223, -9.1393));
        // Location starts switched off, so clicking the results view should ask to turn it on
        // rather than save.
        locations.setLocationEnabled(false);
        ManualLocationActivity activity = Robolectric.buildActivity(ManualLocationActivity.class).setup().get();

        activity.resultsView.performClick();
        Backend.waitFor("the request to turn location on", () ->
                shadowOf(activity).getLastIntentSenderRequest() != null);
        // The settings request uses code 2334 and the screen stays open waiting for its result.
        assertEquals(2334, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(activity.isFinishing());

        // The setting is enabled before the result arrives, and onActivityResult is called
        // directly with the same request code and RESULT_OK.
        locations.setLocationEnabled(true);
        activity.onActivityResult(2334, Activity.RESULT_OK, null);
        Backend.waitFor("the saved device location", activity::isFinishing);
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(me.getObjectId());
        assertEquals("Lisbon, Portugal", saved.getLocationName());
        assertEquals(-9.1393, saved.getGeoPoint().getLongitude(), 1e-6);
        // The device path saves the geocoded name of the fix and leaves the location visible.
        assertFalse(saved.isLocationHidden());
    }

    /**
     * Builds a US-locale address holding only locality, country and coordinates; a null locality
     * is stored as given.
     */
    private static Address address(String locality, String country, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** Android's Geocoder, answering with what the test hands it. */
    @Implements(Geocoder.class)
    public static class FedGeocoder {
        /**
         * Shared by all lookups; each lookup returns a new list copied from it, so the screen
         * cannot change the fed answers.
         */
        static final List<Address> answers = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(answers);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return new ArrayList<>(answers);
        }
    }
}
