/*
 * Chains showcases: when this one is dismissed, activity.filterShowCase is called with the filter
 * button, so that step begins only after this showcase closes.
 */
package app.home.listeners;

import android.view.View;

import com.galtevio.fameapp.home.HomeActivity;

import app.core.client.widget.showcase.listener.ShowcaseListener;

public final class FilterShowcaseListener implements ShowcaseListener {
  public final HomeActivity activity;

  public FilterShowcaseListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onDismiss(View target) {
    activity.filterShowCase(activity.filterButton);
  }
}
