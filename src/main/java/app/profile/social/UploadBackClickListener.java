/*
 * Click handler that passes the uploads screen's back button to onBackPressed, so it acts as the
 * system back key does.
 */
package app.profile.social;

import android.view.View;

import com.galtevio.fameapp.home.uploads.UploadsActivity;

public final class UploadBackClickListener implements View.OnClickListener {
    public final UploadsActivity activity;

    public UploadBackClickListener(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.onBackPressed();
    }
}
