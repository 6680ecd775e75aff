/*
 * Continues the encounters flow once the location is saved: it starts a fresh load, or stops the
 * spinner and shows the error.
 */
package app.encounters.ui;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

/** Once the location is saved, the encounters load from it. */
public final class LocationSaveCallback implements SaveCallback {
    public final EncountersFragment fragment;

    public LocationSaveCallback(EncountersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        // The save can finish after the fragment is detached, when its views and activity are
        // gone.
        if (!fragment.isAdded()) {
            return;
        }
        if (e == null) {
            fragment.loadEncounters(false);
        } else {
            fragment.setLoading(false);
            AppUtils.showError(fragment.getActivity(), e);
        }
    }
}
