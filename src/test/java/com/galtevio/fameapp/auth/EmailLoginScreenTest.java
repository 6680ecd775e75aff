/*
 * Drives the email login screen against the local server. logIn signs out, fills the username and
 * password fields and clicks the login button; shows searches a view tree for a given text. A
 * correct password opens the home screen with the user signed in. A wrong one puts the
 * verify-password error on the password field with nobody signed in. A connection failure handed
 * straight to the login callback shows the internet message without marking the field.
 */
package com.galtevio.fameapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import auth.callbacks.LoginResultCallback;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginScreenTest {

    private static EmailLoginScreen logIn(String username, String password) {
        ParseUser.logOut();
        EmailLoginScreen screen = Robolectric.buildActivity(EmailLoginScreen.class).setup().get();
        screen.usernameField.setText(username);
        screen.passwordField.setText(password);
        screen.findViewById(R.id.loginButton).performClick();
        return screen;
    }

    /**
     * Depth-first search for a TextView, buttons included, whose whole text equals the given one;
     * a partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void signsInWithTheRightPassword() throws Exception {
        String name = Backend.signUp("email", "secret").getUsername();
        EmailLoginScreen screen = logIn(name, "secret");
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue as it reads it.
        Backend.waitFor("the home screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(name, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void aWrongPasswordMarksThePasswordField() throws Exception {
        String name = Backend.signUp("emailwrong", "secret").getUsername();
        EmailLoginScreen screen = logIn(name, "wrong");
        Backend.waitFor("the password error", () -> screen.passwordField.getError() != null);
        assertEquals(screen.getString(R.string.login_verify_password), screen.passwordField.getError().toString());
        assertTrue(screen.findViewById(R.id.loginButton).isEnabled());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void noNetworkShowsTheInternetMessage() {
        EmailLoginScreen screen = Robolectric.buildActivity(EmailLoginScreen.class).setup().get();
        // The callback is called directly with no user and a connection error, so no server answer
        // is involved; idling then runs anything queued on the main thread before the window is
        // searched.
        new LoginResultCallback(screen).done(null, new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.login_email_fail_internet)));
        assertNull(screen.passwordField.getError());
    }
}
