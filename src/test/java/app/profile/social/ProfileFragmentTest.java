package app.profile.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.model.UserProfile;

/** The MY_PROFILE tab, hosted as HomeActivity's tab hosts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @After
    public void signOutOfFacebook() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static ProfileFragment openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProfileFragment fragment = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsTheProfileAndOpensItsScreens() throws Exception {
        UserProfile user = Backend.signUp("myprofile", "pw");
        user.put("name", "Ana");
        user.save();
        ProfileFragment fragment = openTab();
        assertEquals("Ana", fragment.nameText.getText().toString());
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
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", facebookId,
                new JSONObject().put("link", "https://facebook.invalid/ana")));
        ProfileFragment fragment = openTab();
        fragment.facebookButton.performClick();
        Backend.waitFor("linked", () -> fragment.facebookButton.getVisibility() == View.GONE);
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        assertEquals(facebookId, stored.getString("facebookId"));
        assertEquals("https://facebook.invalid/ana", stored.getString("fbLink"));
    }
}
