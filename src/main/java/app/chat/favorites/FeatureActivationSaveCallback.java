/*
 * Save callback for a feature activation: it hides the loading indicator in both outcomes, then
 * either shows the activated alert and closes the activity, or logs the error text and shows an
 * error alert while the activity stays open.
 */
package app.chat.favorites;

import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.FeatureActivationActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.utils.AppUtils;

/**
 * Parse callback for feature activation
 */

public final class FeatureActivationSaveCallback implements SaveCallback {
    public final FeatureActivationActivity activity;

    public FeatureActivationSaveCallback(FeatureActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            AppUtils.hideLoading(activity);
                    AppUtils.showAlert(activity,
                            activity.getString(R.string.feature_activated), false);
                    activity.finish();
        } else {
                    Log.d("3X_ERROR", e.getLocalizedMessage());
                    AppUtils.hideLoading(activity);
                    AppUtils.showAlert(activity, activity.getString(R.string.error_ocurred), true);
        }
    }
}
