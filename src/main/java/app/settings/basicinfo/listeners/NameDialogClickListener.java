/*
 * Applies the name typed into the dialog when its positive button is pressed. The trimmed text is
 * checked and split into a first name and a username, then stored on the user and saved with
 * saveEventually. Finally the screen's name label is updated on the UI thread.
 */
package app.settings.basicinfo.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

public final class NameDialogClickListener implements DialogInterface.OnClickListener {
    private final BasicInfoActivity activity;
    private final EditText nameInput;

    public NameDialogClickListener(BasicInfoActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        // Names of two or fewer characters, or equal to the current name, are dropped silently,
        // with no save and no label change.
        if (!name.isEmpty() && name.length() > 2 && !name.equals(activity.user.getName())) {
            // Example: "Ab Cd" gives firstName "Ab" and username "abcdab".
            String firstName = name.split(" ")[0];
            // Username is the full name followed by the first name, lower-cased without spaces
            String username = (name + firstName).toLowerCase().trim().replaceAll(" ", "");
            activity.user.put("first_name", firstName);
            activity.user.put("name", name);
            activity.user.put("username", username);
            activity.user.saveEventually();
            activity.runOnUiThread(new NameLabelUpdater(activity, name));
        }
    }
}
