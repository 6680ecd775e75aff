package app.settings.basicinfo.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

/**
 * Saves nothing itself; it only opens the name dialog.
 */
public final class SaveClickListener implements View.OnClickListener {
    private final BasicInfoActivity activity;

    public SaveClickListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNameDialog();
    }
}
