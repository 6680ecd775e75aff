/*
 * Shows the offline banner with the connecting texts, then posts an AccessCheckRunnable to the
 * access checker's task runner. The check reports to a new AccessCheckListener, which either hides
 * the banner or replaces these texts with the lost-connection ones.
 */
package app.home.listeners;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;

import app.core.client.widget.network.AccessCheckRunnable;
import app.core.client.widget.network.AccessChecker;

public final class NetworkConnectingRunnable implements Runnable {
  public final HomeActivity activity;

  public NetworkConnectingRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    activity.offlineBanner.setVisibility(View.VISIBLE);
    activity.offlineTitle.setText(activity.getString(R.string.network_connecting));
    activity.offlineDescription.setText(activity.getString(R.string.connecting_internet_description));
    AccessChecker accessChecker = activity.accessChecker;
    AccessCheckListener listener = new AccessCheckListener(activity);
    accessChecker.taskRunner.post(new AccessCheckRunnable(accessChecker, listener));
  }
}
