package app.encounters.ui;

import com.galtevio.fameapp.home.encounters.LikedYouActivity;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.data.model.Like;
import app.utils.AppUtils;

/** Fills the "liked you" grid with the likes found. */
public final class LikesQueryCallback implements FindCallback<Like> {
    public final LikedYouActivity activity;

    public LikesQueryCallback(LikedYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<Like> likes, ParseException e) {
        if (e != null) {
            activity.showEmptyState(false);
            AppUtils.showError(activity, e);
            return;
        }
        activity.likes.clear();
        activity.likes.addAll(likes);
        activity.likesAdapter.notifyDataSetChanged();
        // showEmptyState(true) shows the grid's header, false the empty view.
        activity.showEmptyState(!likes.isEmpty());
    }
}
