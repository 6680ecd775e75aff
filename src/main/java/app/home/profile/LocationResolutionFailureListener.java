package app.home.profile;

import android.content.IntentSender;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

/**
 * On a resolvable failure, starts the resolution from the activity with request code 2334.
 */
public final class LocationResolutionFailureListener implements e.h.b.c.q.g_2 {

  private final ManualLocationActivity activity;

  @Override
  public final void b(Exception e) {
    if (e instanceof e.h.b.c.e.m.i_2) {
      try {
        e.h.b.c.e.m.i_2 resolvableApiException = (e.h.b.c.e.m.i_2) e;
        // The activity's result handler must check for 2334.
        resolvableApiException.a(this.activity, 2334);
      } catch (IntentSender.SendIntentException sendEx) {
      }

    }

  }

  public LocationResolutionFailureListener(ManualLocationActivity activity) {
    this.activity = activity;
  }
}
