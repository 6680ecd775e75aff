/*
 * Robolectric tests that drive HomeActivity through its public fields and views. Each test signs
 * up a new user with Backend. Most tests then mark the first-run showcases as seen, and every test
 * builds the activity with setup(). Clicks and tab changes post some of their work to the main
 * looper, so the tests idle the looper before checking anything that depends on it. Screens opened
 * by the activity are read from the shadow's queue of started intents. Each read takes one intent
 * off that queue, so the order of reads must match the order of clicks.
 */
package com.galtevio.fameapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.home.popularity.PopularityActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.client.widget.showcase.Showcase;
import app.data.model.UserProfile;
import app.encounters.ui.EncountersFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Sets both showcase flags in "application_preferences" so HomeActivity treats the first-run
     * hints as already shown. Tests call it before building the activity;
     * firstRunShowsTheHintsOnceAndAsksForPhotos leaves it out and gets the Showcase dialogs.
     * apply() updates the in-memory preferences at once, so the flags are visible to the activity
     * built on the next line.
     */
    private static void skipShowcases() {
        RuntimeEnvironment.getApplication().getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_NEARBY_SHOWCASE_SHOWED", true).putBoolean("IS_ENCOUNTERS_SHOWCASE_SHOWED", true).apply();
    }

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        Backend.signUp("home", "secret");
        skipShowcases();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new activity opens on the NEAR_BY tab.
        assertEquals("NEAR_BY", activity.currentTab);

        activity.bottomNavigation.setSelectedItemId(R.id.nav_encounters);
        // The fragment swap is committed through the looper, so findFragmentById would not see
        // EncountersFragment without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ENCOUNTERS", activity.currentTab);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof EncountersFragment);
        assertEquals(View.VISIBLE, activity.filterButton.getVisibility());

        // No idle follows this selection, so currentTab and the toolbar title change synchronously
        // inside the selection handling.
        activity.bottomNavigation.setSelectedItemId(R.id.nav_streaming);
        assertEquals("STREAMING", activity.currentTab);
        assertEquals(activity.getString(R.string.tab_streaming), activity.toolbarTitle.getText().toString());
    }

    @Test
    public void toolbarButtonsActForTheTabShown() throws Exception {
        Backend.signUp("home_toolbar", "secret");
        skipShowcases();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.leftButton.performClick();
        // On the default nearby tab, the left button opens PopularityActivity.
        assertEquals(PopularityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same left button leads somewhere else on each tab, so the tab is switched and the
        // looper idled before every click.
        activity.bottomNavigation.setSelectedItemId(R.id.nav_encounters);
        shadowOf(Looper.getMainLooper()).idle();
        activity.leftButton.performClick(); // who liked me: premium only
        // A freshly signed-up account is not premium, so this tab's left button sends it to
        // PaymentsActivity instead.
        assertEquals(PaymentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.bottomNavigation.setSelectedItemId(R.id.nav_my_profile);
        shadowOf(Looper.getMainLooper()).idle();
        activity.leftButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On the profile tab, the filter button opens EditProfileActivity.
        activity.filterButton.performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineBannerFollowsTheNetwork() throws Exception {
        Backend.signUp("home_net", "secret");
        skipShowcases();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        assertEquals(View.GONE, activity.offlineBanner.getVisibility());

        // Makes the connectivity service report a disconnected Wi-Fi network before the callbacks
        // fire, so the activity's own check agrees with the lost event.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Every registered callback is invoked because the test does not hold a reference to the
        // one the activity registered.
        for (ConnectivityManager.NetworkCallback registered : shadowOf(manager).getNetworkCallbacks()) {
            registered.onLost(ShadowNetwork.newInstance(1));
        }
        assertEquals(View.VISIBLE, activity.offlineBanner.getVisibility());
        // Straight after the loss, the banner is visible with the "connecting" text. Only after
        // the looper runs does the title change to "connection lost", so that change is posted
        // rather than immediate.
        assertEquals(activity.getString(R.string.network_connecting), activity.offlineTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_network_connection_lost), activity.offlineTitle.getText().toString());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback registered : shadowOf(manager).getNetworkCallbacks()) {
            registered.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Hiding the banner after onAvailable is also posted, so the GONE check needs this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.offlineBanner.getVisibility());
    }

    @Test
    public void firstRunShowsTheHintsOnceAndAsksForPhotos() throws Exception {
        Backend.signUp("home_first", "secret");
        // skipShowcases is not called here, so the first-run hints appear on this launch.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The first dialog is the nearby showcase; tapping its root dismisses it and, once the
        // looper runs, shows the next hint.
        Showcase nearby = (Showcase) ShadowDialog.getLatestDialog();
        nearby.findViewById(R.id.showcase_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Showcase filter = (Showcase) ShadowDialog.getLatestDialog();
        // Comparing identities ensures a second Showcase replaced the first, rather than the first
        // still showing.
        assertTrue(filter != nearby && filter.isShowing());
        assertEquals(activity.filterButton, filter.target);
        filter.findViewById(R.id.showcase_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nearby flag is written only after both hints have been dismissed.
        assertTrue(activity.preferences.sharedPreferences.getBoolean("IS_NEARBY_SHOWCASE_SHOWED", false));

        // A user without photos is asked for some.
        assertTrue(activity.uploadDialog.isShowing());
        // The upload button both dismisses the dialog and opens UploadsActivity.
        activity.uploadDialog.findViewById(R.id.upload_photos).performClick();
        assertFalse(activity.uploadDialog.isShowing());
        assertEquals(UploadsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs so getLatestDialog reflects only the second launch. No
        // Showcase there shows that the flag persisted between activity instances.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof Showcase);
    }

    @Test
    public void aPushAboutAUserOpensHisProfile() throws Exception {
        // The sender's name is saved on the server before logging out, so the receiver's session
        // has to load it from there.
        UserProfile sender = Backend.signUp("home_push", "secret");
        sender.put("name", "Sender");
        sender.save();
        ParseUser.logOut();
        Backend.signUp("home_receiver", "secret");
        skipShowcases();
        // The "com.parse.Data" extra carries the push payload as JSON: type LIKED_YOU and the
        // sender's object id in from_user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("com.parse.Data", "{\"type\":\"LIKED_YOU\",\"from_user\":\"" + sender.getObjectId() + "\"}");
        Robolectric.buildActivity(HomeActivity.class, intent).setup();

        // The profile loads asynchronously from the server, so the test polls for the sheet
        // instead of idling the looper once.
        Backend.waitFor("the profile sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        BottomSheetDialog profile = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sender", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
    }
}
