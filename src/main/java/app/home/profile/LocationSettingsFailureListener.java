/*
 * Handles a failed location settings check. Only an ApiException is logged with its status
 * message, after which the activity's views are updated with both flags false. Other exception
 * types have no effect.
 */
package app.home.profile;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import android.util.Log;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class LocationSettingsFailureListener implements OnFailureListener {

  private final ManualLocationActivity activity;

  @Override
  public final void onFailure(Exception e) {
    if (e instanceof ApiException) {
      ApiException apiException = (ApiException) e;
      Log.e("DATOO_LOCATION",
          e.getLocalizedMessage() + ' ' + apiException.getStatusMessage());
      activity.updateViews(false, false);
    }

  }

  public LocationSettingsFailureListener(ManualLocationActivity activity) {
    this.activity = activity;
  }
}
