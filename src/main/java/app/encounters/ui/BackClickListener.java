/*
 * Turns a click on the attached view into the mutual-attraction activity's back handling, the same
 * call the system back key makes.
 */
package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MutualAttractionActivity activity;

    public BackClickListener(MutualAttractionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
