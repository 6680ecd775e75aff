package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

import app.utils.AppUtils;

/**
 * Opens the other user's profile, reading otherUser from the activity at click time, not at
 * construction.
 */
public final class MutualAttractionOpenClickListener implements View.OnClickListener {
    public final MutualAttractionActivity.MutualAttractionHolder holder;

    public MutualAttractionOpenClickListener(MutualAttractionActivity.MutualAttractionHolder mutualAttractionHolder) {
        holder = mutualAttractionHolder;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openProfile(holder.activity, holder.activity.otherUser);
    }
}
