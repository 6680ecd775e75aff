/*
 * Sends a failed location task to ManualLocationActivity.onLocationFailed, using the activity held
 * by the CurrentLocationListener host; the exception itself is dropped.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnFailureListener;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class LocationFailureListener implements OnFailureListener {
    public final ManualLocationActivity.CurrentLocationListener host;

    public LocationFailureListener(final ManualLocationActivity.CurrentLocationListener host) {
        this.host = host;
    }

    @Override
    public void onFailure(Exception e) {
        ManualLocationActivity.onLocationFailed(host.activity);
    }
}
