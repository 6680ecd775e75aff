package app.home.profile;

import android.util.Log;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

/**
 * For API failures, logs the message with the status detail and resets the activity's views with
 * both flags false. Other exceptions are ignored.
 */
public final class LocationSettingsFailureListener implements e.h.b.c.q.g_2 {

  private final ManualLocationActivity activity;

  @Override
  public final void b(Exception e) {
    ManualLocationActivity manualLocationActivity = this.activity;
    if (e instanceof e.h.b.c.e.m.b) {
      e.h.b.c.e.m.b apiException = (e.h.b.c.e.m.b) e;
      Log.e("DATOO_LOCATION",
          e.getLocalizedMessage() + ' ' + apiException.d.e_3);
      manualLocationActivity.updateViews(false, false);
    }

  }

  public LocationSettingsFailureListener(ManualLocationActivity activity) {
    this.activity = activity;
  }
}
