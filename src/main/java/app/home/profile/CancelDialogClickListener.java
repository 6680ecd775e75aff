package app.home.profile;

import android.view.View;

import app.data.model.UserProfile;

/**
 * Closes the progress dialog if it is showing, and drops the choices made in it.
 */
public final class CancelDialogClickListener implements View.OnClickListener {
  private final NearbyUsersFragment fragment;

  public CancelDialogClickListener(NearbyUsersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View it) {
    if(fragment.sheetDialog.isShowing()) {
      fragment.sheetDialog.cancel();
    }
    // The choices made in the sheet are dropped: the filter stays as saved.
    for (String key : new String[]{"prefGender", "prefStatus", "minAge", "maxAge", "distanceFilter"}) {
      UserProfile.getCurrentUser().revert(key);
    }

  }
}
