/*
 * Click handler that sends a view's click to the captured-photo activity's own back-press
 * handling, so an on-screen button acts like the system Back key.
 */
package app.photo.verify;

import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;

public final class BackPressListener implements View.OnClickListener {

    public final VerifyPhotoCapturedActivity activity;

    public BackPressListener(VerifyPhotoCapturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
