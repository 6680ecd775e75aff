/*
 * Opens the basic info screen from the settings screen on each tap of the view it listens to.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

import app.utils.AppUtils;

/**
 * Class to open directory Basic Info
 */

public final class BasicInfoClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    /**
     * The settings activity passed here becomes the launch context for every later click.
     */
    public BasicInfoClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openActivity(this.activity, BasicInfoActivity.class);
    }
}
