/*
 * Checks that answers chosen on the edit-profile screen reach both the server and the screen. The
 * cases are the children, language, height and living dialogs, and removing a phone number then
 * adding a verified one. Each test signs up a fresh user, opens the activity, clicks a row and
 * answers the dialog returned by dialog(), which idles the main looper before taking the latest
 * one. Because saves are asynchronous, assertStored polls a fresh server copy until the field
 * holds the expected text.
 */
package com.galtevio.fameapp.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.google.firebase.auth.PhoneAuthProvider;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Returns null for a missing key and String.valueOf otherwise, so a number such as 182
     * compares as "182".
     */
    private static String stored(UserProfile user, String key) throws Exception {
        ParseUser fresh = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        Object value = fresh.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The answer reaches the server (the screen saves it with saveEventually). */
    private static void assertStored(UserProfile user, String key, String value) {
        // Any query error counts as not yet stored, and the poll repeats.
        Backend.waitFor(key + " on the server", () -> {
            try {
                return value.equals(stored(user, key));
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static EditProfileActivity open() {
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        // Idles first so a dialog opened by the preceding click exists before it is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void childrenAnswerIsSavedAndShown() throws Exception {
        UserProfile user = Backend.signUp("kids", "pw");
        // "NN" is stored first so the dialog must open with the never option checked; choosing
        // someday then saves "SY" and shows its label.
        user.put("profile_children", "NN");
        user.save();
        EditProfileActivity activity = open();
        activity.findViewById(R.id.children_row).performClick();
        AlertDialog dialog = dialog();
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.kids_no_never)).isChecked());
        dialog.findViewById(R.id.kids_someday).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStored(user, "profile_children", "SY");
        assertEquals(activity.getString(R.string.kids_someday),
                ((TextView) activity.findViewById(R.id.children_value)).getText().toString());
    }

    @Test
    public void languageIsKeptWhereTheStartReadsIt() throws Exception {
        UserProfile user = Backend.signUp("lang", "pw");
        EditProfileActivity activity = open();
        activity.findViewById(R.id.language_row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = activity.languageDialog.findViewById(R.id.lang_rv);
        // The dialog's list is measured and laid out by hand at 1080 by 4000 pixels so all 13 rows
        // are bound; an unbound row would give a null view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(13, list.getAdapter().getItemCount());
        // English first, then by code: ar, de ...
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The choice at position 2, de, is kept under KEY_LANGUAGE in application_preferences,
        // closes the dialog and is saved to the profile.
        assertEquals("de", activity.getSharedPreferences("application_preferences", 0).getString("KEY_LANGUAGE", null));
        assertFalse(activity.languageDialog.isShowing());
        assertStored(user, "profile_language", "de");
    }

    @Test
    public void heightNeedsTwoDigits() throws Exception {
        UserProfile user = Backend.signUp("height", "pw");
        EditProfileActivity activity = open();
        activity.findViewById(R.id.height_row).performClick();
        AlertDialog dialog = dialog();
        EditText input = findEditText(dialog);
        // " 9 " has one digit, so OK must not save it; the second attempt with 182 is accepted and
        // shown through the height_cm format.
        input.setText(" 9 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Checks the local user object after idling, so a save from the first attempt would show
        // up here.
        assertFalse(user.has("profile_body_height"));
        activity.findViewById(R.id.height_row).performClick();
        dialog = dialog();
        findEditText(dialog).setText("182");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStored(user, "profile_body_height", "182");
        assertEquals(activity.getString(R.string.height_cm, 182),
                ((TextView) activity.findViewById(R.id.height_value)).getText().toString());
    }

    /**
     * Takes the focused view when it is an EditText, otherwise searches the dialog's view tree.
     */
    private static EditText findEditText(Dialog dialog) {
        View view = dialog.getWindow().getDecorView().findFocus();
        if (view instanceof EditText) {
            return (EditText) view;
        }
        return find((android.view.ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order, returning the first EditText found or null when the tree
     * has none.
     */
    private static EditText find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof android.view.ViewGroup) {
                EditText found = find((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void livingChoiceLeftOpenIsSavedOnLeaving() throws Exception {
        UserProfile user = Backend.signUp("living", "pw");
        EditProfileActivity activity = open();
        activity.findViewById(R.id.living_row).performClick();
        AlertDialog living = dialog();
        // The living choice is clicked and the dialog dismissed without confirming; the screen
        // must still save "SD" when the exit dialog's positive button finishes it.
        living.findViewById(R.id.living_student).performClick();
        living.dismiss();
        activity.onBackPressed();
        AlertDialog exit = dialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertStored(user, "profile_living", "SD");
    }

    @Test
    public void phoneNumberIsRemovedThenOffersAddingOne() throws Exception {
        UserProfile user = Backend.signUp("phone", "pw");
        // Number and country code are saved first so the remove option shows on open.
        user.put("phone_number", "5550101");
        user.put("country_code", "US");
        user.save();
        EditProfileActivity activity = open();
        assertEquals(View.VISIBLE, activity.removePhoneView.getVisibility());
        activity.removePhoneView.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor("phone removed", () -> activity.addPhoneView.getVisibility() == View.VISIBLE);
        // Removal stores empty strings for both fields rather than dropping them.
        assertEquals("", stored(user, "phone_number"));
        assertEquals("", stored(user, "country_code"));
        assertEquals(View.GONE, activity.removePhoneView.getVisibility());
        activity.addPhoneView.performClick();
        // The add option starts PhoneLoginActivity, and that same intent builds it below, so it
        // gets whatever extras the screen set.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), add.getComponent().getClassName());

        // The verified number goes on this account, which stays signed in.
        String national = "40" + (10000000 + new java.util.Random().nextInt(89999999));
        PhoneAuthProvider.setTestCode("+1" + national, "123456");
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, add).setup().get();
        phone.phoneInput.setText(national);
        phone.findViewById(R.id.sendButton).performClick();
        Backend.waitFor("the code field", () -> phone.codeInput.isShown());
        phone.codeInput.setText("123456");
        phone.findViewById(R.id.verifyButton).performClick();
        Backend.waitFor("the number saved", () -> phone.isFinishing());
        assertEquals("+1" + national, stored(user, "phone_number_full"));
        // The full number lands on the original account, and the current user is still that
        // account.
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
    }
}
