/*
 * Opens the privacy page by launching the web page screen from the About screen, passing the
 * privacy page address as a string extra.
 */
package app.settings.listeners.about;

import android.view.View;

import com.galtevio.fameapp.home.settings.WebUrlsActivity;
import com.galtevio.fameapp.home.settings.about.AboutActivity;

import app.utils.AppUtils;

/**
 * Class to open webUrl of privacy
 */

public final class PrivacyClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public PrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same WEB_URL_TYPE key as the help and terms listeners; only the address
        // differs.
        AppUtils.openActivityWithExtra(this.activity, WebUrlsActivity.class, "WEB_URL_TYPE", "https://app-site.example/privacy.html");
    }
}
