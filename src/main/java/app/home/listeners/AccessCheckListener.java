/*
 * Receives the result of a network access check and updates the home screen. With access, it
 * subscribes the live query under the current user's id and hides the offline banner. Without
 * access, it shows the banner with the lost-connection texts. NetworkConnectingRunnable creates a
 * new instance for each check, after it has shown the connecting texts.
 */
package app.home.listeners;

import android.util.Log;
import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;
import com.galtevio.fameapp.home.HomeActivity;

import app.core.client.widget.network.AccessChecker;

public final class AccessCheckListener implements AccessChecker.Callback {
  public final HomeActivity activity;

  public AccessCheckListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onAccessResult(boolean hasAccess) {
    Log.v("MERLIN hasAccess", String.valueOf(hasAccess));
    if (hasAccess) {
      Application.getInstance()
          .getLiveQuery()
          .subscribe(String.valueOf(activity.userProfile.getId()));
      activity.offlineBanner.setVisibility(View.GONE);
    } else {
      activity.offlineBanner.setVisibility(View.VISIBLE);
      activity.offlineTitle.setText(activity.getString(R.string.error_network_connection_lost));
      activity.offlineDescription.setText(
          activity.getString(R.string.error_connection_non_modal_no_internet_description));
    }
  }
}
