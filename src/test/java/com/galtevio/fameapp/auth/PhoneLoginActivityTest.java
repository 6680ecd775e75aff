/*
 * Drives the phone login screen end to end. askCode signs out, types a national number, presses
 * the keyboard's done action and waits for the code field to show. enterCode types a code and
 * presses done, and waitForHome checks that the home screen opened and returns the signed-in
 * user's id. The tests cover a first sign-up by number and a later sign-in to the same account, a
 * wrong code, and the country picker that changes the dial code.
 */
package com.galtevio.fameapp.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.firebase.auth.PhoneAuthProvider;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /** Opens the phone screen (country: the United States) and asks for a code for the number. */
    private static PhoneLoginActivity askCode(String national) {
        ParseUser.logOut();
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneInput.setText(national);
        activity.phoneInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // onEditorAction with IME_ACTION_DONE runs the field's editor-action listener as a
        // keyboard's done key would; the wait covers however long the screen takes to show the
        // code field.
        Backend.waitFor("the code field", () -> activity.codeInput.isShown());
        return activity;
    }

    private static void enterCode(PhoneLoginActivity activity, String code) {
        activity.codeInput.setText(code);
        activity.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String waitForHome(Activity activity) {
        Intent[] next = new Intent[1];
        // The intent is kept from inside the condition, since reading it also removes it from the
        // queue.
        Backend.waitFor("the home screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Returning the signed-in user's id lets a caller compare two sign-ins.
        return ParseUser.getCurrentUser().getObjectId();
    }

    @Test
    public void aNewNumberSignsUpAndSignsInLater() throws Exception {
        // Builds a ten-digit national number starting with 20. nextInt gives 0 to 89999998, so the
        // tail runs from 10000000 (number 2010000000) to 99999998 (number 2099999998), making it
        // unlikely that a run reuses an earlier run's number.
        String national = "20" + (10000000 + new Random().nextInt(89999999));
        // The code 123456 is registered for the full number, including the +1 prefix that the
        // default country adds.
        PhoneAuthProvider.setTestCode("+1" + national, "123456");

        PhoneLoginActivity first = askCode(national);
        enterCode(first, "123456");
        String id = waitForHome(first);

        UserProfile user = ParseQuery.getQuery(UserProfile.class).get(id);
        assertEquals("+1" + national, user.getString("phone_number_full"));
        assertEquals("+1", user.getString("country_dial_code"));
        assertTrue(user.getBoolean("phone_verified"));
        // A new account starts with 10 credits and with its phone fields filled from the number.
        assertEquals(10, user.getInt("credit"));
        assertEquals(100, user.getInt("distanceFilter")); // the server's start: the boosted strip's reach

        // askCode signs out first, so this is a signed-out sign-in with the same number.
        PhoneLoginActivity again = askCode(national);
        // Signed out, nobody reads the account's password: the server signs the number in.
        assertNull(ParseQuery.getQuery(UserProfile.class).get(id).getString("password_secondary"));
        enterCode(again, "123456");
        // The same object id shows that the number signed into its existing account rather than
        // creating a second one.
        assertEquals(id, waitForHome(again));
    }

    @Test
    public void aWrongCodeFailsOnTheCodeField() {
        // The 30 prefix keeps these numbers apart from the 20 numbers of the sign-up test.
        String national = "30" + (10000000 + new Random().nextInt(89999999));
        PhoneAuthProvider.setTestCode("+1" + national, "123456");
        PhoneLoginActivity activity = askCode(national);
        enterCode(activity, "654321");

        Backend.waitFor("the code error", () -> activity.codeInput.getError() != null);
        // After the error, the progress bar is gone and no one is signed in.
        assertEquals(View.GONE, activity.findViewById(com.galtevio.fameapp.R.id.progressBar).getVisibility());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void countriesAreSearchedClearedAndPicked() {
        ParseUser.logOut();
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phone.findViewById(com.galtevio.fameapp.R.id.countryButton).performClick();
        Intent pick = shadowOf(phone).getNextStartedActivity();
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        // The full list's size, kept to compare against after the search is cleared.
        int all = countries.countryList.getAdapter().getCount();
        countries.searchInput.setText("spai");
        assertEquals(1, countries.countryList.getAdapter().getCount());
        assertEquals("Spain (+34)", countries.countryList.getAdapter().getItem(0));

        countries.findViewById(com.galtevio.fameapp.R.id.clearButton).performClick();
        assertEquals("", countries.searchInput.getText().toString());
        assertEquals(all, countries.countryList.getAdapter().getCount());

        countries.searchInput.setText("spai");
        // Clicks the only remaining row, position 0, with no view passed; the picker then ends
        // with RESULT_OK and the country code ES.
        countries.countryList.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        assertEquals("ES", shadowOf(countries).getResultIntent().getStringExtra(CountryActivity.EXTRA_COUNTRY));
        // receiveResult hands the picker's result to the phone screen under the original request
        // intent, as returning from the picker would.
        shadowOf(phone).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("+34", phone.dialCode); // the number is now asked for in Spain

        // A picker opened without an intent, only to check that its back button finishes it.
        CountryActivity back = Robolectric.buildActivity(CountryActivity.class).setup().get();
        back.findViewById(com.galtevio.fameapp.R.id.backButton).performClick();
        assertTrue(back.isFinishing());
    }
}
