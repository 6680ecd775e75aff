package app.encounters.ui;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import app.data.model.Like;
import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class MatchSaveCallback implements SaveCallback {
    public final EncountersFragment fragment;
    public final UserProfile match;

    public MatchSaveCallback(EncountersFragment encountersFragment, UserProfile userProfile) {
        fragment = encountersFragment;
        match = userProfile;
    }

    @Override
    public final void done(ParseException e) {
        // Only after the save succeeds, look for the reverse like. MutualLikeCallback receives the
        // query result. A save error is shown instead.
        if (e == null) {
            Log.d("CardStackView", "saveMatch");
            // Look up the like sent from the matched user to the current user.
            ParseQuery query = Like.getQuery();
            query.whereEqualTo("from_user", this.match);
            query.whereEqualTo("to_user", this.fragment.currentUser);
            query.getFirstInBackground(MutualLikeCallback.INSTANCE);
        } else {
            AppUtils.handleParseError(this.fragment.getActivity(), e);
        }
    }
}
