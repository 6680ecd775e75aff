/*
 * Handles a failed location settings check. If the failure is resolvable, the system resolution
 * flow is launched, and its outcome comes back to the activity under REQUEST_LOCATION_SETTINGS.
 * Any other exception, or a failure to send the resolution intent, leaves the activity unchanged.
 */
package app.home.profile;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import android.content.IntentSender;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class LocationResolutionFailureListener implements OnFailureListener {

  private final ManualLocationActivity activity;

  @Override
  public final void onFailure(Exception e) {
    if (e instanceof ResolvableApiException) {
      try {
        ResolvableApiException resolvableApiException = (ResolvableApiException) e;
        // The activity must handle REQUEST_LOCATION_SETTINGS in its result handling to learn
        // whether the user accepted the change.
        resolvableApiException.startResolutionForResult(this.activity, ManualLocationActivity.REQUEST_LOCATION_SETTINGS);
      } catch (IntentSender.SendIntentException sendEx) {
      }

    }

  }

  public LocationResolutionFailureListener(ManualLocationActivity activity) {
    this.activity = activity;
  }
}
