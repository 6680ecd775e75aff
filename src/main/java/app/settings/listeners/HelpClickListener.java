/*
 * Opens the in-app help page by launching the web page screen from settings, with the help page
 * address as an extra.
 */
package app.settings.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.SettingsActivity;
import com.galtevio.fameapp.home.settings.WebUrlsActivity;

import app.utils.AppUtils;

/**
 * Class to open webUrl of "Ayuda en app"
 */

public final class HelpClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public HelpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The extra key is named WEB_URL_TYPE, but its value here is the full page address, not a
        // type.
        AppUtils.openActivityWithExtra(this.activity, WebUrlsActivity.class, "WEB_URL_TYPE", "https://app-site.example/help.html");
    }
}
