package app.settings.basicinfo.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

/**
 * The save button saves nothing itself; it only opens the name dialog.
 */
public final class NameDialogOpenListener implements View.OnClickListener {
    private final BasicInfoActivity activity;

    public NameDialogOpenListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNameDialog();
    }
}
