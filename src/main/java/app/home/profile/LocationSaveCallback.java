/*
 * Completes the save of a detected location, which LocationSuccessListener passes to
 * saveInBackground. The loading indicator is hidden in both cases. A null exception means success
 * and closes the activity, while a failure keeps it open and shows the generic error alert.
 */
package app.home.profile;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;
import app.utils.AppUtils;

public final class LocationSaveCallback implements SaveCallback {
    public final ManualLocationActivity.CurrentLocationListener host;

    public LocationSaveCallback(final ManualLocationActivity.CurrentLocationListener host) {
        this.host = host;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            AppUtils.hideLoading(host.activity);
            host.activity.finish();
        } else {
            AppUtils.hideLoading(host.activity);
            AppUtils.showAlert(host.activity, host.activity.getString(R.string.error_ocurred), true);
        }
    }
}
