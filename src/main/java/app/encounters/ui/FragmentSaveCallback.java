/*
 * CrushSaveCallback uses this for the ad-crush counter save: a failed background save is reported
 * through the fragment's activity, and success does nothing.
 */
package app.encounters.ui;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class FragmentSaveCallback implements SaveCallback {
    public final EncountersFragment fragment;

    public FragmentSaveCallback(EncountersFragment encountersFragment) {
        this.fragment = encountersFragment;
    }

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            AppUtils.showError(this.fragment.getActivity(), parseException);
        }
    }
}
