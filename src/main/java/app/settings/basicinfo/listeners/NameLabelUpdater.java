/*
 * Makes the screen's name label visible and sets it to the new name. It is posted from
 * NameDialogClickListener through runOnUiThread because it changes views.
 */
package app.settings.basicinfo.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

public final class NameLabelUpdater implements Runnable {
    private final BasicInfoActivity activity;
    private final String name;

    public NameLabelUpdater(BasicInfoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        activity.nameText.setVisibility(View.VISIBLE);
        activity.nameText.setText(name);
    }
}
