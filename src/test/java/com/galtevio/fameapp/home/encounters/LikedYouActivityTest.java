/*
 * A test of the "liked you" list that follows a like from creation to being hidden. The admirer's
 * like is saved through the same EncountersFragment.saveLike call a right swipe uses. Then the
 * liked user logs in and opens LikedYouActivity, which lists the like; tapping the cell marks it
 * seen on the server, and a pause and resume reloads an empty list. The order of sign-ups, log-out
 * and log-in decides which user is current at each step.
 */
package com.galtevio.fameapp.home.encounters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.model.Like;
import app.data.model.UserProfile;
import app.encounters.ui.EncountersFragment;
import app.encounters.ui.MatchSaveCallback;

@RunWith(RobolectricTestRunner.class)
public class LikedYouActivityTest {

    @Test
    public void likesFromSwipesAreListedUntilOpened() throws Exception {
        UserProfile me = Backend.signUp("liked_me", "secret");
        // Logging out first lets the next sign-up become the current user, so the like is sent by
        // the admirer.
        ParseUser.logOut();
        UserProfile admirer = Backend.signUp("liked_admirer", "secret");
        admirer.put("name", "Admirer");
        admirer.save();
        // The like a right swipe of the admirer saves.
        EncountersFragment encounters = new EncountersFragment();
        // The fragment is never attached to a screen; setting currentUser directly is enough for
        // saveLike to write the like as coming from the admirer.
        encounters.currentUser = admirer;
        // A one-element array lets the callback lambda record success, since a local boolean can't
        // be assigned from inside it.
        boolean[] saved = new boolean[1];
        encounters.saveLike(me, e -> saved[0] = e == null);
        Backend.waitFor("the admirer's like", () -> saved[0]);
        // The liked user must be current before the activity is built, because the list loads the
        // likes sent to whoever is logged in.
        ParseUser.logIn(me.getUsername(), "secret");

        ActivityController<LikedYouActivity> controller = Robolectric.buildActivity(LikedYouActivity.class).setup();
        LikedYouActivity activity = controller.get();
        // The loading view turning GONE marks the end of the asynchronous load, so the list sizes
        // are read only after it.
        Backend.waitFor("the likes", () -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals(1, activity.likes.size());
        assertEquals(View.VISIBLE, activity.headerView.getVisibility());
        RecyclerView grid = activity.findViewById(R.id.rvChat);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        View cell = grid.getChildAt(0);
        assertEquals("Admirer", ((android.widget.TextView) cell.findViewById(R.id.name)).getText().toString());

        cell.performClick();
        // Polls the server until the like is seen; a failed query, such as no matching row yet,
        // counts as not yet rather than ending the test.
        Backend.waitFor("the like marked as seen", () -> {
            try {
                return ParseQuery.getQuery(Like.class).whereEqualTo("to_user", me).getFirst().getBoolean("seen");
            } catch (Exception e) {
                return false;
            }
        });

        // Seen likes are not listed again.
        controller.pause().resume();
        Backend.waitFor("the likes again", () -> activity.loadingView.getVisibility() == View.GONE);
        assertTrue(activity.likes.isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        controller.pause().stop().destroy();
    }
}
