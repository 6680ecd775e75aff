/*
 * Forwards a click on any view it is attached to into the activity's onLocationClick; the clicked
 * view is not read.
 */
package app.home.profile;

import android.view.View;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class ManualLocationClickListener implements View.OnClickListener {
  private final ManualLocationActivity activity;

  public ManualLocationClickListener(ManualLocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    this.activity.onLocationClick();
  }
}
