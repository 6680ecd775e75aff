/*
 * Robolectric tests of the encounters tab against the test server. Each test works around its own
 * spot from Backend.freeSpot, so only its own users are near. nearbyUser creates and signs out the
 * people to meet; signIn logs the tester back in with a 20 km distance filter, and openEncounters
 * fakes a GPS fix, grants the permission and waits for the card stack to fill. The tests then
 * swipe cards or click their buttons and check the server's Like rows and user fields, the
 * activities started, the pushes sent, and the rewarded-video flow through RewardedAd.getShowing.
 */
package app.encounters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoTest;
import com.galtevio.fameapp.home.calls.CallsTest;
import com.galtevio.fameapp.home.connections.ChatActivityTest;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseACL;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.model.Like;
import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class EncountersFragmentTest {
    /**
     * One password for every user, so signIn can log any of them back in.
     */
    private static final String PASSWORD = "secret";
    /** A place of this test only: nobody else's test users are near. */
    private double latitude;
    private double longitude;

    @Before
    public void placeTheTest() throws Exception {
        // freeSpot gives latitude at index 0 and longitude at index 1.
        double[] spot = Backend.freeSpot();
        latitude = spot[0];
        longitude = spot[1];
    }

    /** A user near this test's place, signed out again. */
    private UserProfile nearbyUser(String prefix) throws Exception {
        UserProfile user = Backend.signUp(prefix, PASSWORD);
        user.put("name", prefix);
        // 0.01 degrees of longitude east of the spot, at most about 1.1 km, well inside the 20 km
        // filter that signIn sets.
        user.put("geopoint", new ParseGeoPoint(latitude, longitude + 0.01));
        user.put("hasGeopoint", true);
        // As the server's user defaults have it: readable by all, blocking nobody, active.
        ParseACL acl = new ParseACL(user);
        acl.setPublicReadAccess(true);
        user.setACL(acl);
        user.put("blockedUsers", new ArrayList<>());
        user.put("activationStatus", false);
        user.save();
        // Signing out leaves no current user, so each test chooses who is signed in next.
        ParseUser.logOut();
        return user;
    }

    /** Signs in again as the user, who looks for people within 20 km. */
    private static UserProfile signIn(UserProfile user, boolean premium) throws Exception {
        // logIn returns a fresh current-user object; callers replace their own reference with it,
        // because later saves go through this instance.
        UserProfile current = (UserProfile) ParseUser.logIn(user.getUsername(), PASSWORD);
        current.put("distanceFilter", 20);
        // Only on request, so the undo and crush tests can run as a user who is not premium.
        if (premium) {
            current.put("premium_lifetime", true);
        }
        current.save();
        return current;
    }

    /** HomeActivity on the encounters tab, with the location permission and this test's place. */
    private EncountersFragment openEncounters(ActivityController<HomeActivity> controller) {
        Context context = RuntimeEnvironment.getApplication();
        // The permission and a last known GPS fix at the spot are set before the activity is
        // built, so the tab finds a location without waiting for an update.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Both showcase flags are written as true before setup, so they are already stored when
        // the tabs read them.
        context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_NEARBY_SHOWCASE_SHOWED", true).putBoolean("IS_ENCOUNTERS_SHOWCASE_SHOWED", true).apply();

        HomeActivity activity = controller.setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_encounters);
        // Running the main looper's pending tasks attaches the encounters fragment, so
        // findFragmentById returns it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EncountersFragment fragment = (EncountersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Both conditions are needed: a hidden loading view alone could also mean a search that
        // found nobody.
        Backend.waitFor("the encounters", () -> fragment.loadingView.getVisibility() == View.GONE && !fragment.items.isEmpty());
        return fragment;
    }

    /** Drags the top card sideways by dx pixels and lets go. */
    private static void drag(View view, float dx) {
        long time = SystemClock.uptimeMillis();
        // The touch starts at the view's centre; a halfway move and a full move, 10 ms apart, give
        // the stack a drag before the release. A positive dx drags to the right.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private static List<Like> likesBetween(UserProfile from, UserProfile to) throws Exception {
        // Parse serialises the user objects as pointers, so this finds Like rows between the two
        // users whoever saved them.
        return Like.getQuery().whereEqualTo("from_user", from).whereEqualTo("to_user", to).find();
    }

    @Test
    public void swipeRightSavesLikeAndAMutualLikeOpensTheMatch() throws Exception {
        // Signed out right away so the other user can be created and can save a like toward this
        // one, making a later right swipe mutual.
        UserProfile me = Backend.signUp("enc_me", PASSWORD);
        ParseUser.logOut();
        UserProfile other = nearbyUser("enc_other");
        ParseUser.logIn(other.getUsername(), PASSWORD);
        Like theirs = new Like();
        theirs.put("from_user", other);
        theirs.put("to_user", me);
        theirs.put("seen", false);
        theirs.save();
        // The other user's phone, as its app registers it with the server.
        String device = new JSONObject(Backend.rest("POST", "installations", "{\"deviceType\":\"android\",\"installationId\":\""
                + java.util.UUID.randomUUID() + "\"}", null)).getString("objectId");
        Backend.rest("PUT", "users/" + other.getObjectId(), "{\"installation\":{\"__type\":\"Pointer\",\"className\":\"_Installation\",\"objectId\":\"" + device + "\"}}", null);
        // me is reassigned here, which is why the lambdas below use the copies finalMe and liker.
        me = signIn(me, false);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);
        // Only one user is placed near this spot, so exactly one card is expected.
        assertEquals(1, fragment.items.size());
        assertEquals(other.getObjectId(), fragment.items.get(0).getObjectId());
        // My location was saved on the way.
        assertNotNull(ParseQuery.getQuery(UserProfile.class).get(me.getObjectId()).getParseGeoPoint("geopoint"));

        // A drag of 60 percent of the card's width to the right, the swipe expected to save a
        // like.
        drag(fragment.cardStackView, fragment.cardStackView.getWidth() * 0.6f);

        UserProfile finalMe = me;
        Backend.waitFor("my like on the server", () -> {
            try {
                return !likesBetween(finalMe, other).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        // The new like is saved unseen.
        assertFalse(likesBetween(me, other).get(0).getBoolean("seen"));
        Intent[] match = new Intent[1];
        // Started intents are taken one at a time; ones without a component are skipped and the
        // first with a component is kept.
        Backend.waitFor("the match screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                match[0] = next;
            }
            return match[0] != null;
        });
        assertEquals(MutualAttractionActivity.class.getName(), match[0].getComponent().getClassName());
        UserProfile matched = match[0].getParcelableExtra("user_object");
        assertEquals(other.getObjectId(), matched.getObjectId());
        UserProfile liker = me;
        // Waits until a LIKED_YOU push to the registered device carries my objectId as from_user,
        // the field NotificationSender fills.
        Backend.waitFor("the like's push to the other's phone", () -> ChatActivityTest.server(() -> CallsTest.pushes(device, "LIKED_YOU")
                .stream().anyMatch(data -> liker.getObjectId().equals(data.optString("from_user")))));
        controller.pause().stop().destroy();
    }

    @Test
    public void aUserVerifiedWithASelfieHasTheBadgeOnHerCard() throws Exception {
        UserProfile me = Backend.signUp("enc_badge", PASSWORD);
        ParseUser.logOut();
        UserProfile other = nearbyUser("enc_badge_other");
        ParseUser.logIn(other.getUsername(), PASSWORD);
        // The selfie verification runs while the other user is signed in, so the badge belongs to
        // that user's card.
        VerifyPhotoTest.verifyWithASelfie();
        signIn(me, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);
        // With one nearby user, the top card is the verified user's.
        assertEquals(View.VISIBLE, fragment.manager.getTopView().findViewById(R.id.verificationIcon).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void dislikeSavesNothingAndUndoIsForPremiumOnly() throws Exception {
        UserProfile me = Backend.signUp("enc_undo", PASSWORD);
        ParseUser.logOut();
        UserProfile other = nearbyUser("enc_undo_other");
        signIn(me, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);
        HomeActivity activity = controller.get();

        // The dislike moves the top position from 0 to 1; with a single card the stack is used up
        // and the limit sheet shows.
        fragment.manager.getTopView().findViewById(R.id.dislikeBtn).performClick();
        assertEquals(1, fragment.manager.getTopPosition());
        assertTrue(fragment.sheetDialog.isShowing());
        fragment.sheetDialog.dismiss();

        // Not premium: undo goes to the purchase screen.
        activity.findViewById(R.id.encounters_undo).performClick();
        // A user who is not premium gets the payments screen with the undo purchase type instead
        // of the card back.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("DATOO_PREMIUM_UNDO", payment.getStringExtra("PREMIUM_TYPE"));
        // The top position is unchanged: no undo happened.
        assertEquals(1, fragment.manager.getTopPosition());

        // Premium: the card comes back.
        UserProfile.getCurrentUser().put("premium_lifetime", true);
        activity.findViewById(R.id.encounters_undo).performClick();
        assertEquals(0, fragment.manager.getTopPosition());
        // Neither the dislike nor the undo saved a like.
        assertTrue(likesBetween(me, other).isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void filterSheetStartsFromTheWantedGenderAndSavesTheNewFilter() throws Exception {
        UserProfile me = Backend.signUp("enc_filter", PASSWORD);
        // Gender female with prefGender both; the sheet is expected to open on the both radio,
        // following prefGender.
        me.put("gender", "female");
        me.put("prefGender", "both");
        me.save();
        ParseUser.logOut();
        nearbyUser("enc_filter_other");
        UserProfile signedIn = signIn(me, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);

        controller.get().filterButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) sheet.findViewById(R.id.radio_both)).isChecked());
        ((RadioButton) sheet.findViewById(R.id.radio_female)).setChecked(true);
        // The distance slider is moved to 50.5 and the server is expected to hold 50.
        Backend.slide(sheet.findViewById(R.id.rangeBar_distance), 20, 100, 20, 50.5f);
        sheet.findViewById(R.id.filter_confirm).performClick();
        assertFalse(sheet.isShowing());
        // Confirming replaces the encounters fragment; the wait ends once a different instance is
        // in the frame.
        Backend.waitFor("the encounters found with the new filter",
                () -> controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout) != fragment);
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(signedIn.getObjectId());
        assertEquals("female", saved.getString("prefGender"));
        assertEquals(50, saved.getInt("distanceFilter"));

        // Declined, the sheet's choice is dropped.
        controller.get().filterButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomSheetDialog again = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) again.findViewById(R.id.radio_male)).setChecked(true);
        again.findViewById(R.id.filter_decline).performClick();
        // The male choice was declined, so getGender still gives female.
        assertEquals("female", UserProfile.getCurrentUser().getGender());
        controller.pause().stop().destroy();
    }

    @Test
    public void crushesOfUsersWhoAreNotPremiumAreCountedPerDay() throws Exception {
        // The Android clock shows the real day, as the dates the app saves do.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        UserProfile me = Backend.signUp("enc_crush", PASSWORD);
        ParseUser.logOut();
        UserProfile other = nearbyUser("enc_crush_other");
        me = signIn(me, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);

        // Paid with a video: closed early, no crush; watched to its end, the crush goes.
        fragment.manager.getTopView().findViewById(R.id.crushBtn).performClick();
        // First crush: the video is closed without a reward, so no crush is sent.
        RewardedAd.getShowing().close();
        fragment.manager.getTopView().findViewById(R.id.crushBtn).performClick();
        // Second crush: the reward is granted before the close, so the crush goes and the day's
        // counter reaches 1.
        RewardedAd.getShowing().grantReward(null);
        RewardedAd.getShowing().close();
        UserProfile finalMe = me;
        Backend.waitFor("the crush counter on the server", () -> {
            try {
                return ParseQuery.getQuery(UserProfile.class).get(finalMe.getObjectId()).getInt("crush_ads_counter") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Exactly one like: the closed-early video added none.
        assertEquals(1, likesBetween(me, other).size());
        assertTrue(android.text.format.DateUtils.isToday(fragment.currentUser.getCrushAdsDate().getTime()));

        // The day's crushes used up: the purchase screen instead, and no like.
        fragment.currentUser.put("crush_ads_counter", EncountersFragment.CRUSH_ADS_PER_DAY);
        fragment.currentUser.put("crush_ads_date", new Date());
        fragment.sendCrush(other);
        Intent payment = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1, likesBetween(me, other).size());
        controller.pause().stop().destroy();
    }

    @Test
    public void onlyAVideoWatchedToItsEndBringsMoreEncounters() throws Exception {
        UserProfile me = Backend.signUp("enc_video", PASSWORD);
        ParseUser.logOut();
        nearbyUser("enc_video_other");
        signIn(me, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        EncountersFragment fragment = openEncounters(controller);
        fragment.manager.getTopView().findViewById(R.id.dislikeBtn).performClick();
        // A reward of type encounters and amount 1, handed to grantReward below.
        RewardItem reward = new RewardItem() {
            @Override
            public String getType() {
                return "encounters";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };

        // Closed early: no reward, the panel stays.
        fragment.sheetDialog.findViewById(R.id.watch_video).performClick();
        // Closing early ends the ad, so getShowing is null afterwards, and the limit sheet stays
        // open.
        RewardedAd.getShowing().close();
        assertTrue(fragment.sheetDialog.isShowing());
        assertNull(RewardedAd.getShowing());

        // Watched to its end: more people load.
        fragment.sheetDialog.findViewById(R.id.watch_video).performClick();
        RewardedAd.getShowing().grantReward(reward);
        RewardedAd.getShowing().close();
        assertFalse(fragment.sheetDialog.isShowing());
        // The loading view is visible right after the close, so the next load starts before close
        // returns.
        assertTrue(fragment.loadingView.getVisibility() == View.VISIBLE);
        Backend.waitFor("the next encounters", () -> fragment.loadingView.getVisibility() == View.GONE);

        // The reward was used: the next video closed early brings nothing.
        fragment.showLimitPanel();
        fragment.sheetDialog.findViewById(R.id.watch_video).performClick();
        RewardedAd.getShowing().close();
        assertTrue(fragment.sheetDialog.isShowing());
        assertFalse(fragment.videoAdLoaded);
        controller.pause().stop().destroy();
    }
}
