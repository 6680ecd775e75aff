/*
 * Follows the location save from SaveLocationListener: success starts a fetch-if-needed of the
 * current user whose result is discarded, and a failure is shown through AppUtils.showError.
 */
package app.encounters.ui;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class SaveProfileCallback implements SaveCallback {
    public final EncountersFragment.Owner owner;

    public SaveProfileCallback(EncountersFragment.Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            this.owner.fragment.currentUser.fetchIfNeededInBackground(EmptyGetCallback.INSTANCE);
        } else {
            AppUtils.showError(this.owner.fragment.getActivity(), e);
        }
    }
}
