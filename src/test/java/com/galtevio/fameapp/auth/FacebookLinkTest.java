/*
 * Links a signed-up user to a Facebook access token whose data carries a location and a picture
 * URL. The test goes from the settings' account screen to the link screen through the intent the
 * account screen started. After the link button is clicked, it waits until the server's copy of
 * the user has one photo. It then checks the stored Facebook id, the location name, and that the
 * link screen is finishing.
 */
package com.galtevio.fameapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseFile;
import com.parse.ParseQuery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class FacebookLinkTest {

    @Test
    public void linkingStoresTheFacebookIdPlaceAndPicture() throws Exception {
        UserProfile user = Backend.signUp("fblink", "secret");
        // The picture is saved first so that the token can point at its server URL.
        ParseFile picture = new ParseFile("picture.jpg", new byte[]{1, 2, 3});
        picture.save();
        // A unique id keeps this token apart from accounts that earlier runs left on the server.
        String id = Backend.unique("fbid");
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + id, id, new JSONObject()
                .put("location", new JSONObject().put("name", "Lisbon"))
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", picture.getUrl())))));

        // Settings' account screen opens it.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.linkFacebookButton).performClick();
        FacebookLink link = Robolectric.buildActivity(FacebookLink.class, shadowOf(account).getNextStartedActivity()).setup().get();
        link.findViewById(R.id.linkButton).performClick();
        Backend.waitFor("the linked photo", () -> {
            try {
                return ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getPhotos().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });

        // Fetched again after the wait, so the checks read the server's current copy.
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(user.getObjectId());
        assertEquals(id, saved.getString("facebookId"));
        assertEquals("Lisbon", saved.getLocationName());
        assertTrue(link.isFinishing());
    }
}
