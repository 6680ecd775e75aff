/*
 * Does the same as the open click listener: a click opens the profile of the activity's other
 * user, looked up through the match check listener at click time.
 */
package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

import app.utils.AppUtils;

public final class MutualAttractionProfileClickListener implements View.OnClickListener {
    public final MutualAttractionActivity.MatchCheckListener listener;

    public MutualAttractionProfileClickListener(MutualAttractionActivity.MatchCheckListener matchListener) {
        listener = matchListener;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openProfile(listener.activity, listener.activity.otherUser);
    }
}
