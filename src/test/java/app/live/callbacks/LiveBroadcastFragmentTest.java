/*
 * Drives HomeActivity's STREAMING tab under Robolectric against a live backend, with users,
 * streams and follow relations created through LiveData and FollowRelation. showTab switches the
 * bottom navigation and returns the hosted LiveBroadcastFragment. shows and loaded read that
 * fragment's stream list and views, and Backend.waitFor waits on them while server answers arrive.
 * The tests cover the three list tabs, the gender filter sheet with its confirm and decline
 * buttons, and the camera and microphone check in front of LiveActivity.
 */
package app.live.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.live.LiveActivity;
import com.galtevio.fameapp.home.live.LiveData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.model.UserProfile;
import app.data.models.FollowRelation;
import app.data.models.LiveStream;

@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastFragmentTest {

    /** The STREAMING tab, chosen in HomeActivity's bottom navigation. */
    static LiveBroadcastFragment showTab(HomeActivity home) {
        // Selecting the item only queues a fragment transaction; executing it at once lets the
        // lookup below find the new fragment instead of the previous one.
        home.bottomNavigation.setSelectedItemId(R.id.nav_streaming);
        home.getSupportFragmentManager().executePendingTransactions();
        return (LiveBroadcastFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Matches by object id rather than by reference, so a listed entry counts when it is the same
     * server row as the given stream.
     */
    static boolean shows(LiveBroadcastFragment fragment, LiveStream stream) {
        for (LiveStream shown : fragment.streams) {
            if (shown.getObjectId().equals(stream.getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /** The tab's list came from the server: something is listed, or the empty state shows. */
    static boolean loaded(LiveBroadcastFragment fragment) {
        return fragment.loadingView.getVisibility() == View.GONE || fragment.emptyLayout.getVisibility() == View.GONE;
    }

    @Test
    public void tabsFollowingLiveRefreshAndGenderFilter() throws Exception {
        LiveData.endLeftoverStreams();
        UserProfile streamer = LiveData.user("tabstreamer", "male");
        LiveStream stream = LiveData.stream(streamer);
        UserProfile viewer = LiveData.user("tabviewer", "female");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveBroadcastFragment fragment = showTab(home);
        // Tab index 2 is the following tab, as the waits below show.
        assertEquals(3, fragment.tabLayout.getTabCount());
        Backend.waitFor("the popular streams", () -> shows(fragment, stream));

        // a stream that starts now appears through LiveQuery
        Thread.sleep(3000);
        // The viewer's stream is created after the tab has already loaded, so it can only reach
        // the list as a later update.
        LiveStream started = LiveData.stream(viewer);
        Backend.waitFor("the new stream", () -> shows(fragment, started));

        fragment.tabLayout.getTabAt(2).select();
        Backend.waitFor("the following tab", () -> fragment.tabPosition == 2 && loaded(fragment));
        // With no follow relation yet, the streamer's stream must not be on the following tab.
        assertFalse(shows(fragment, stream));
        FollowRelation follow = new FollowRelation();
        follow.setFromAuthor(viewer);
        follow.setToAuthor(streamer);
        follow.save();
        // Selecting tab 2 again directly would only be a reselection; going through tab 0 makes it
        // a fresh selection, so the following list is loaded again with the new relation in place.
        fragment.tabLayout.getTabAt(0).select();
        fragment.tabLayout.getTabAt(2).select();
        Backend.waitFor("the followed streamer", () -> shows(fragment, stream));

        // the filter sheet that the toolbar's filter button opens: women only
        home.filterButton.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.radio_female)).setChecked(true);
        sheet.findViewById(R.id.filter_confirm).performClick();
        assertFalse(sheet.isShowing());
        // The only stream expected here is the male streamer's, so the women-only filter leaves
        // the list empty, with the empty view shown and loading hidden.
        Backend.waitFor("the filtered list", () -> !shows(fragment, stream)
                && fragment.loadingView.getVisibility() == View.GONE && fragment.emptyView.getVisibility() == View.VISIBLE);
        // The choice is also saved on the viewer's server row as prefGender.
        assertEquals("female", ParseQuery.getQuery(UserProfile.class).get(viewer.getObjectId()).getString("prefGender"));
    }

    @Test
    public void filterSheetCancelKeepsTheFilter() throws Exception {
        UserProfile viewer = LiveData.user("cancelfilter", "male");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        showTab(home);
        home.filterButton.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.radio_male)).setChecked(true);
        // Declining closes the sheet and drops the male choice, so both the current user's value
        // and the stored prefGender stay at "both".
        sheet.findViewById(R.id.filter_decline).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("both", UserProfile.getCurrentUser().getGender()); // what the next list reads
        assertEquals("both", ParseQuery.getQuery(UserProfile.class).get(viewer.getObjectId()).getString("prefGender"));
    }

    @Test
    public void goLiveAsksForCameraAndMicrophone() throws Exception {
        LiveData.user("goliveperm", "male");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LiveBroadcastFragment fragment = showTab(home);

        fragment.getView().findViewById(R.id.streamingList_goLiveButton).performClick();
        // Without granted permissions, the button asks for two at once, and Robolectric records
        // the request as a started activity with the permission-request action.
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        // Once camera and audio are granted, the same click skips the request and starts
        // LiveActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        fragment.getView().findViewById(R.id.streamingList_goLiveButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
    }
}
