/*
 * Opens the About app screen from the About screen whenever the view it is attached to is tapped.
 */
package app.settings.listeners.about;

import android.view.View;

import com.galtevio.fameapp.home.settings.about.AboutActivity;
import com.galtevio.fameapp.home.settings.about.AboutAppActivity;

import app.utils.AppUtils;

/**
 * Class to open directory About app
 */
public final class AboutAppClickListener implements View.OnClickListener {

    /**
     * Unlike the top-level settings listeners, this one holds the About activity, which serves as
     * the launch context.
     */
    public final AboutActivity activity;

    public AboutAppClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openActivity(this.activity, AboutAppActivity.class);
    }

}
