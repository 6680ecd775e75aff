/*
 * Drives the MY_PROFILE tab under Robolectric for signed-up backend users, checking what it shows,
 * which screens its buttons open, and its Facebook linking and album import. Facebook is reached
 * only through AccessToken: each test sets a current token carrying a profile object and canned
 * graph answers, and the teardown clears it. The album test carries the tab's photo grid into
 * UploadsActivity, built from the intent the tab started. It then reads the imported photo back
 * from the user's server row.
 */
package app.profile.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import app.data.model.UserProfile;

/** The MY_PROFILE tab, hosted as HomeActivity's tab hosts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @After
    public void signOutOfFacebook() {
        // Without this, the token of one test would still be current in the next.
        AccessToken.setCurrentAccessToken(null);
    }

    /** The MY_PROFILE tab, chosen in HomeActivity's bottom navigation. */
    private static ProfileFragment openTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.bottomNavigation.setSelectedItemId(R.id.nav_my_profile);
        // Executing the queued transaction at once makes the lookup find the profile fragment
        // rather than the previous tab.
        home.getSupportFragmentManager().executePendingTransactions();
        return (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void showsTheProfileAndOpensItsScreens() throws Exception {
        UserProfile user = Backend.signUp("myprofile", "pw");
        // The name is saved before the tab is built, so the fragment has it on first load.
        user.put("name", "Ana");
        user.save();
        ProfileFragment fragment = openTab();
        assertEquals("Ana", fragment.nameText.getText().toString());
        // A newly signed-up user shows the profile_verify text, and clicking that text opens
        // VerifyPhotoActivity.
        assertEquals(fragment.getString(R.string.profile_verify), fragment.verifiedText.getText().toString());
        fragment.verifiedText.performClick();
        assertEquals(VerifyPhotoActivity.class.getName(),
                shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        fragment.requireView().findViewById(R.id.profile_edit).performClick();
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksFacebookAndKeepsItsIdAndLink() throws Exception {
        UserProfile user = Backend.signUp("fblink", "pw");
        String facebookId = Backend.unique("fb");
        // The token's third argument carries the profile link, which the fragment stores as fbLink
        // next to the token's user id.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", facebookId,
                new JSONObject().put("link", "https://facebook.invalid/ana")));
        ProfileFragment fragment = openTab();
        fragment.facebookButton.performClick();
        // The button hides once linking is done, which is when the stored fields can be read.
        Backend.waitFor("linked", () -> fragment.facebookButton.getVisibility() == View.GONE);
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        assertEquals(facebookId, stored.getString("facebookId"));
        assertEquals("https://facebook.invalid/ana", stored.getString("fbLink"));
    }

    @Test
    public void anAlbumWithoutPhotosEndsItsLoading() throws Exception {
        Backend.signUp("fbempty", "pw");
        String albumId = Backend.unique("album");
        // The album list holds one album whose photos answer is an empty data array.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", Backend.unique("fb"), new JSONObject())
                .putGraphAnswer("me/albums", new JSONObject().put("data", new JSONArray()
                        .put(new JSONObject().put("id", albumId).put("name", "Empty"))))
                .putGraphAnswer(albumId + "/photos", new JSONObject().put("data", new JSONArray())));
        ProfileFragment fragment = openTab();
        fragment.facebookButton.performClick();
        Backend.waitFor("albums shown", () -> fragment.albumsList.getVisibility() == View.VISIBLE);
        fragment.albumsList.performItemClick(null, 0, 0);
        // Even with no photos to show, choosing the album must hide the progress view.
        Backend.waitFor("loading ended", () -> fragment.progress.getVisibility() == View.GONE);
    }

    @Test
    public void browsesAFacebookAlbumAndImportsOneOfItsPhotos() throws Exception {
        UserProfile user = Backend.signUp("fbalbum", "pw");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small solid image is encoded as PNG and saved as a ParseFile, so it gets a server URL
        // to act as the Facebook photo source.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The album's photo is served at an address of the local server.
        ParseFile source = new ParseFile("facebook.png", png.toByteArray(), "image/png");
        source.save();
        String albumId = Backend.unique("album");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", Backend.unique("fb"), new JSONObject())
                .putGraphAnswer("me/albums", new JSONObject().put("data", new JSONArray()
                        .put(new JSONObject().put("id", albumId).put("name", "Holidays"))))
                .putGraphAnswer(albumId + "/photos", new JSONObject().put("data", new JSONArray()
                        .put(new JSONObject().put("id", "p1").put("source", source.getUrl())))));
        ProfileFragment fragment = openTab();
        fragment.facebookButton.performClick();
        Backend.waitFor("albums shown", () -> fragment.albumsList.getVisibility() == View.VISIBLE);
        // The adapter item's string form is the album name from the graph answer.
        assertEquals("Holidays", fragment.albumAdapter.getItem(0).toString());
        fragment.albumsList.performItemClick(null, 0, 0);
        Backend.waitFor("photos shown", () -> fragment.photosView.getVisibility() == View.VISIBLE);
        // Running the main looper's pending work lets the grid lay out its first item, because the
        // view holder lookup returns null for positions not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the photo starts an activity, and that intent is used to build the uploads
        // screen below.
        fragment.photosView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Granted before the uploads screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UploadsActivity uploads = Robolectric.buildActivity(UploadsActivity.class,
                shadowOf(fragment.requireActivity()).getNextStartedActivity()).setup().get();
        uploads.findViewById(R.id.upload_button).performClick();
        // Advances the main looper's clock by 1.5 seconds, so tasks posted with delays up to that
        // long run before the wait for the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Backend.waitFor("upload done", uploads::isFinishing);
        List<ParseFile> photos = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId()).getList("photos");
        // Exactly one photo is added to the new user's list.
        assertEquals(1, photos.size());
        byte[] data = photos.get(0).getData();
        // The imported photo is stored as a JPEG (FF D8).
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
    }
}
