/*
 * Opens the terms page by launching the web page screen from the About screen, passing the terms
 * page address as a string extra.
 */
package app.settings.listeners.about;

import android.view.View;

import com.galtevio.fameapp.home.settings.WebUrlsActivity;
import com.galtevio.fameapp.home.settings.about.AboutActivity;

import app.utils.AppUtils;

/**
 * Class to open webUrl of terms
 */
public final class TermsClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public TermsClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is ignored, so every attached view opens the same page.
        AppUtils.openActivityWithExtra(this.activity, WebUrlsActivity.class, "WEB_URL_TYPE", "https://app-site.example/terms.html");
    }
}
