/*
 * Robolectric tests for the settings screens: the screen each row starts, the blocked-users list,
 * email change and sign-out, the notification and invisible-mode switches, and name and gender
 * editing. Navigation is checked from the intent a click starts, read back from the activity's
 * shadow without launching the target screen. Saves are checked with waitForServer, which polls a
 * freshly fetched copy of the user until a condition holds. Each test signs up its own user before
 * building any screen.
 */
package com.galtevio.fameapp.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.home.settings.about.AboutActivity;
import com.galtevio.fameapp.home.settings.about.AboutAppActivity;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.AccountPreferencesActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.SettingsInvisibleModeActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.SettingsNotificationsActivity;
import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.function.Predicate;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Clicks the view and returns the intent that click started, or null if none.
     * getNextStartedActivity also removes that intent from the shadow's queue, so each call sees
     * only the intent of its own click.
     */
    private static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares only the target class name; callers check extras and flags themselves. A null
     * intent throws a NullPointerException here rather than failing the assertion.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Each poll fetches the user again, so the condition sees the stored values and not the local
     * object; a failed fetch counts as not yet.
     */
    private static void waitForServer(String what, String userId, Predicate<UserProfile> condition) {
        Backend.waitFor(what, () -> {
            try {
                return condition.test(ParseQuery.getQuery(UserProfile.class).get(userId));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        Backend.signUp("settings", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertOpens(BasicInfoActivity.class, click(settings, R.id.basicInfoRow));
        assertOpens(AccountActivity.class, click(settings, R.id.accountRow));
        assertOpens(AccountPreferencesActivity.class, click(settings, R.id.accountPreferencesRow));
        assertOpens(BlockedUsersActivity.class, click(settings, R.id.blockedUsersRow));
        assertOpens(AboutActivity.class, click(settings, R.id.aboutRow));
        // The help row's intent is kept so the web screen below can be built from it.
        Intent help = click(settings, R.id.helpRow);
        assertOpens(WebUrlsActivity.class, help);

        // The web screen gets the same intent the help row produced, and the WebView shadow
        // records the last URL passed to it.
        WebUrlsActivity web = Robolectric.buildActivity(WebUrlsActivity.class, help).setup().get();
        assertEquals("https://app-site.example/help.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The terms and privacy rows carry their address in the WEB_URL_TYPE extra; only that
        // extra is checked, not the screen they start.
        assertEquals("https://app-site.example/terms.html", click(about, R.id.termsRow).getStringExtra("WEB_URL_TYPE"));
        assertEquals("https://app-site.example/privacy.html", click(about, R.id.privacyRow).getStringExtra("WEB_URL_TYPE"));
        assertOpens(AboutAppActivity.class, click(about, R.id.aboutAppRow));
    }

    @Test
    public void blockedUsersAreListedByName() throws Exception {
        // The blocked user gets a name before the blocker signs up, and the list is expected to
        // show that name.
        UserProfile blocked = Backend.signUp("blocked", "secret");
        blocked.put("name", "Blocked One");
        blocked.save();
        UserProfile user = Backend.signUp("blocker", "secret");
        user.put("blockedUsers", java.util.Collections.singletonList(blocked));
        user.save();
        android.widget.ListView list = Robolectric.buildActivity(BlockedUsersActivity.class).setup().get().findViewById(R.id.blockedList);
        // The test treats the adapter being set as the sign that the blocked users have loaded.
        Backend.waitFor("the blocked users", () -> list.getAdapter() != null);
        assertEquals("Blocked One", list.getAdapter().getItem(0));
    }

    @Test
    public void aNewEmailIsSavedAndGetsAPasswordReset() throws Exception {
        // A second account claims an address first, so the later attempt to save that same address
        // must be refused.
        UserProfile other = Backend.signUp("taken", "secret");
        String taken = Backend.unique("taken") + "@example.com";
        other.setEmail(taken);
        other.save();
        UserProfile user = Backend.signUp("account", "secret");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.emailInput.setText("not an email");
        account.findViewById(R.id.saveEmailButton).performClick();
        // A malformed address is rejected on the field with the invalid_email message.
        assertEquals(account.getString(R.string.invalid_email), account.emailInput.getError().toString());

        // Another account's e-mail: refused, and not left pending for the user's next save.
        account.emailInput.setText(taken);
        account.findViewById(R.id.saveEmailButton).performClick();
        // The dialog is captured right after the click, so the wait follows this save's loading
        // dialog even if a later one is shown.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        Backend.waitFor("the refusal", () -> !loading.isShowing());
        // After the refusal, the email must not stay changed on the user object; otherwise the
        // next save would send the taken address again.
        assertFalse(account.user.isDirty("email"));
        // This plain save must go through, which it can do only with no refused change still
        // pending.
        account.user.save();

        String email = Backend.unique("mail") + "@example.com";
        account.emailInput.setText(email);
        account.findViewById(R.id.saveEmailButton).performClick();
        // The reset flag and the new address are both read from the server, and only then is the
        // screen expected to finish.
        waitForServer("the reset request", user.getObjectId(), u -> u.getBoolean("passwordResetRequested"));
        assertEquals(email, ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getEmail());
        Backend.waitFor("the account screen to close", account::isFinishing);
    }

    @Test
    public void signingOutGoesBackToWelcomeAlone() throws Exception {
        Backend.signUp("signout", "secret");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.signOutButton).performClick();
        // A one-element array lets the lambda keep the intent it popped, because a second
        // getNextStartedActivity call would give null.
        Intent[] next = new Intent[1];
        Backend.waitFor("the welcome screen", () -> (next[0] = shadowOf(account).getNextStartedActivity()) != null);
        assertOpens(WelcomeActivity.class, next[0]);
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the welcome screen starts without the
        // settings screens behind it.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void notificationSwitchesShowTheStoredValuesAndSaveChanges() throws Exception {
        UserProfile user = Backend.signUp("push", "secret");
        // Only pushMessages is stored; pushMatches is left unset on the user.
        user.put("pushMessages", false);
        user.save();
        SettingsNotificationsActivity screen = Robolectric.buildActivity(SettingsNotificationsActivity.class).setup().get();
        CompoundButton messages = screen.findViewById(R.id.pushMessagesSwitch);
        CompoundButton matches = screen.findViewById(R.id.pushMatchesSwitch);
        assertTrue(messages.isChecked());
        assertFalse(matches.isChecked());
        // Filling the switches must not mark the user dirty, so opening the screen changes nothing
        // by itself.
        assertFalse(user.isDirty());

        matches.performClick();
        // has() is checked first because getBoolean gives false for an unset key, which would pass
        // before any save happened.
        waitForServer("matches off", user.getObjectId(), u -> u.has("pushMatches") && !u.getBoolean("pushMatches"));
        // Changing one switch must leave the other as it was shown.
        assertTrue(messages.isChecked());
    }

    @Test
    public void invisibleModeIsForPremiumUsersOnly() throws Exception {
        UserProfile user = Backend.signUp("invisible", "secret");
        AccountPreferencesActivity preferences = Robolectric.buildActivity(AccountPreferencesActivity.class).setup().get();
        // With no premium date, the row starts the payment screen with a PREMIUM_TYPE extra.
        Intent payments = click(preferences, R.id.invisibleModeRow);
        assertOpens(PaymentsActivity.class, payments);
        assertEquals("DATOO_PREMIUM_INCOGNITO", payments.getStringExtra("PREMIUM_TYPE"));

        // The premium date is 86,400,000 ms (one day) ahead, set on the local object without a
        // save; the same screen is then clicked again without being rebuilt.
        user.put("premium", new Date(System.currentTimeMillis() + 86_400_000L));
        Intent invisible = click(preferences, R.id.invisibleModeRow);
        assertOpens(SettingsInvisibleModeActivity.class, invisible);
        // The switch is clicked on the invisible-mode screen built from the intent the row just
        // started.
        Robolectric.buildActivity(SettingsInvisibleModeActivity.class, invisible).setup().get()
                .findViewById(R.id.almostInvisibleSwitch).performClick();
        waitForServer("almost invisible", user.getObjectId(), u -> u.getBoolean("privacyAlmostInvisible"));
    }

    @Test
    public void basicInfoEditsTheNameAndTheGender() throws Exception {
        UserProfile user = Backend.signUp("basic", "secret");
        BasicInfoActivity screen = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        screen.findViewById(R.id.editNameButton).performClick();
        // The edit button opens an AlertDialog; its text field has no id, so it is found by
        // walking the dialog's views.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String name = "Ann " + Backend.unique("Lee");
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the new name is shown
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, screen.nameText.getText().toString());

        screen.femaleRadioButton.performClick();
        // The gender field changes at once on selection; the stored name and gender are then
        // polled together.
        assertEquals("female", screen.gender);
        waitForServer("the name and the gender", user.getObjectId(),
                u -> name.equals(u.getName()) && "female".equals(u.getString("gender")));
    }

    /**
     * Depth-first search in child order: returns the view itself if it is an EditText, else the
     * first one found among its descendants, else null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
