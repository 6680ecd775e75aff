/*
 * Handles a failed Places task on the manual location screen: it logs the stack trace, hides the
 * loading indicator and shows the generic error alert. AddressTextWatcher attaches it to
 * autocomplete requests.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnFailureListener;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import app.utils.AppUtils;

public final class LocationErrorListener implements OnFailureListener {
    public final ManualLocationActivity activity;

    public LocationErrorListener(final ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        AppUtils.hideLoading(activity);
        AppUtils.showAlert(activity, activity.getString(R.string.error_ocurred), true);
    }
}
