package app.home.profile;

import android.view.View;

/**
 * Closes the progress dialog if it is showing. Otherwise it does nothing.
 */
public final class CancelDialogClickListener implements View.OnClickListener {
  private final NearbyUsersFragment fragment;

  public CancelDialogClickListener(NearbyUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    NearbyUsersFragment nearbyFragment = this.fragment;
    if(nearbyFragment.progressDialog.isShowing()) {
      nearbyFragment.progressDialog.cancel();
    }

  }
}
