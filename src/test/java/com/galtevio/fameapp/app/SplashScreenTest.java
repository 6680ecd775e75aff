/*
 * Checks where the splash screen sends each kind of account. start() builds the splash screen,
 * lets two seconds of main-looper time pass and returns the intent it started, or null if none. A
 * signed-in user with no language goes home and gets the language stored on the server. A
 * signed-out visitor goes to the welcome screen, and a user's profile language is written to the
 * app's preferences. A user marked by activationStatus is signed out, sent to welcome and shown
 * the blocked message.
 */
package com.galtevio.fameapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.HomeActivity;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static Intent start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedInUserWithoutLanguageGoesHomeAndStoresTheAppLanguage() throws Exception {
        UserProfile user = Backend.signUp("splash", "secret");

        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());

        // The language reaches the server in the background, so the test polls the stored user
        // until it reads en.
        Backend.waitFor("the language on the server", () -> {
            try {
                return "en".equals(ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getLanguage());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void routesByAccount() throws Exception {
        ParseUser.logOut();
        assertEquals(WelcomeActivity.class.getName(), start().getComponent().getClassName());

        UserProfile speaker = Backend.signUp("splashlang", "secret");
        speaker.put("profile_language", "es");
        speaker.save();
        // Only the stored preference is checked here, so the started intent is ignored; signUp has
        // already signed the previous user out.
        start();
        assertEquals("es", Application.getContext().getSharedPreferences("application_preferences", 0)
                .getString("KEY_LANGUAGE", null));

        UserProfile blocked = Backend.signUp("splashblocked", "secret");
        blocked.put("activationStatus", true);
        blocked.put("profile_language", "en");
        blocked.save();
        assertEquals(WelcomeActivity.class.getName(), start().getComponent().getClassName());
        assertNull(ParseUser.getCurrentUser());
        assertEquals(Application.getContext().getString(R.string.user_blocked_by_admin), ShadowToast.getTextOfLatestToast());
    }
}
