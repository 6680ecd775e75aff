/*
 * Marks the nearby showcase as seen: when it is dismissed, true is stored under
 * IS_NEARBY_SHOWCASE_SHOWED in the activity's preferences.
 */
package app.home.listeners;

import android.view.View;

import com.galtevio.fameapp.home.HomeActivity;

import app.core.client.widget.showcase.listener.ShowcaseListener;

public final class NearbyShowcaseListener implements ShowcaseListener {
  public final HomeActivity activity;

  public NearbyShowcaseListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onDismiss(View target) {
    activity.preferences.putBoolean("IS_NEARBY_SHOWCASE_SHOWED", true);
  }
}
