/*
 * Opens the About screen from the settings screen whenever the view it is attached to is tapped.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.settings.about.AboutActivity;

import app.utils.AppUtils;

/**
 * Class to open directory About
 */
public final class AboutClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public AboutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; the stored settings activity is the launch context.
        AppUtils.openActivity(this.activity, AboutActivity.class);
    }
}
