/*
 * Builds and shows a non-cancelable dialog holding an EditText prefilled with the user's current
 * name. OK hands that field to NameDialogClickListener, which checks and saves the name; Cancel
 * closes the dialog without changes.
 */
package app.settings.basicinfo.listeners;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

public final class NameEditClickListener implements View.OnClickListener {
    private final BasicInfoActivity activity;

    public NameEditClickListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditText text = new EditText(activity);
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.name);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // it ends only through its two buttons.
        builder.setTitle(title).setCancelable(false).setView(text);
        text.setText(activity.user.getName());
        builder.setPositiveButton(activity.getString(R.string.ok), new NameDialogClickListener(activity, text));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.show();
    }
}
