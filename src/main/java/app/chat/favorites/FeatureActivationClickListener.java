/*
 * Click listener on the feature activation screen that maps the activity's featureType to an
 * activateFeature call with fixed numbers per type. Five known types are activated directly; any
 * other value opens PaymentsActivity with the type passed as PAYMENT_TYPE.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.FeatureActivationActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import app.utils.AppUtils;

public final class FeatureActivationClickListener implements View.OnClickListener {
    public final FeatureActivationActivity activity;

    public FeatureActivationClickListener(FeatureActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // featureType must be non-null, as equals is called on it; for example SHOW_IM_ONLINE
        // leads to activateFeature with 100 and 7.
        if (activity.featureType.equals("RISE_UP")) {
            activity.activateFeature("RISE_UP", 50, 7);
        } else if (activity.featureType.equals("ADD_EXTRA_SHOWS")) {
            activity.activateFeature("ADD_EXTRA_SHOWS", 100, 7);
        } else if (activity.featureType.equals("GET_MORE_VISITS")) {
            activity.activateFeature("GET_MORE_VISITS", 100, 7);
        } else if (activity.featureType.equals("SHOW_IM_ONLINE")) {
            activity.activateFeature("SHOW_IM_ONLINE", 100, 7);
        } else if (activity.featureType.equals("3X_POPULAR")) {
            activity.activateFeature("3X_POPULAR", 200, 7);
        } else {
            AppUtils.startActivityWithExtra(activity, PaymentsActivity.class, "PAYMENT_TYPE", activity.featureType);
        }
    }
}
