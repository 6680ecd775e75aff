/*
 * Checks the welcome screen's sign-in buttons against the local server. waitForHome asserts that
 * the next started activity is the home screen, and signedInOnServer reads the signed-in user back
 * from the server. Facebook sign-in builds a new user from the token's profile data, and a later
 * sign-in reaches the same account without resetting its credit. A Facebook click with no token
 * brings the buttons back with nobody signed in, and Google sign-in creates a user from the
 * account's names and email.
 */
package com.galtevio.fameapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static void waitForHome(Activity activity) {
        Intent[] next = new Intent[1];
        Backend.waitFor("the home screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static UserProfile signedInOnServer() throws Exception {
        return ParseQuery.getQuery(UserProfile.class).get(ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void facebookSignInFillsANewUserAndKeepsAReturningOne() throws Exception {
        ParseUser.logOut();
        String id = Backend.unique("fb");
        // The profile data the sign-in reads: full and split names, email, gender, a birthday in
        // month/day/year form and a location name.
        JSONObject me = new JSONObject().put("name", "Ann " + id).put("first_name", "Ann").put("last_name", id)
                .put("email", id + "@example.com").put("gender", "female").put("birthday", "03/15/1990")
                .put("location", new JSONObject().put("name", "Madrid"));
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + id, id, me));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.facebookButton.performClick();
        waitForHome(welcome);

        UserProfile user = signedInOnServer();
        assertEquals("Ann " + id, user.getName());
        // The username is the lower-cased id followed by the lower-cased first name; for example,
        // an id of Fb12_3 gives fb12_3 followed by the first name in lower case.
        assertEquals(id.toLowerCase() + "ann", user.getUsername());
        assertEquals(id, user.getString("facebookId"));
        assertEquals("Madrid", user.getLocationName());
        // A new user starts with 10 credits and a minimum-age filter of 18.
        assertEquals(10, user.getInt("credit"));
        assertEquals(18, user.getMinAge());
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(user.getBirthday());
        // Only the year of the stored birthday is compared.
        assertEquals(1990, birthday.get(Calendar.YEAR));

        // Credit is lowered to 3 before signing in again, so a returning sign-in that refilled it
        // to 10 would show up in the check below.
        user.put("credit", 3);
        user.save();
        ParseUser.logOut();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.facebookButton.performClick();
        waitForHome(welcome);
        // The same object id and the kept credit of 3 show that the returning sign-in reused the
        // existing account.
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
        assertEquals(3, signedInOnServer().getInt("credit"));
    }

    @Test
    public void cancelledFacebookSignInBringsTheButtonsBack() {
        ParseUser.logOut();
        // With no current access token, the Facebook click is expected to end without a sign-in.
        AccessToken.setCurrentAccessToken(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.facebookButton.performClick();
        // The buttons hide as soon as the button is clicked, and must come back visible with the
        // Facebook button enabled.
        assertEquals(View.INVISIBLE, welcome.buttonsLayout.getVisibility());

        Backend.waitFor("the buttons", () -> welcome.buttonsLayout.getVisibility() == View.VISIBLE);
        assertTrue(welcome.facebookButton.isEnabled());
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void googleSignInSignsUpANewUser() throws Exception {
        ParseUser.logOut();
        String id = Backend.unique("google");
        GoogleSignIn.signInAs(new GoogleSignInAccount(id, "id-token", id + "@example.com", "Bob", id, null));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.googleButton.performClick();
        // startActivityForResult records the sign-in intent both in the for-result queue and in
        // the plain queue; the next line drops it from the plain one, so waitForHome finds the
        // home screen's intent.
        ShadowActivity.IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        shadowOf(welcome).getNextStartedActivity();
        // An OK result with an empty intent is delivered to the welcome screen under the sign-in
        // request, and the account given to signInAs is the one that gets signed up.
        shadowOf(welcome).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        waitForHome(welcome);

        UserProfile user = signedInOnServer();
        assertEquals("Bob " + id, user.getName());
        assertEquals(id + "@example.com", user.getEmail());
        assertEquals(10, user.getInt("credit"));
    }
}
