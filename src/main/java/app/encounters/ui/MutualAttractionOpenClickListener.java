/*
 * Opens the other user's profile from the mutual-attraction screen, reading both the activity and
 * the other user through the match check listener when the click happens.
 */
package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

import app.utils.AppUtils;

public final class MutualAttractionOpenClickListener implements View.OnClickListener {
    public final MutualAttractionActivity.MatchCheckListener listener;

    public MutualAttractionOpenClickListener(MutualAttractionActivity.MatchCheckListener matchListener) {
        listener = matchListener;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openProfile(listener.activity, listener.activity.otherUser);
    }
}
