/*
 * Applies the filter sheet. The sheet is closed if it is showing, the user is saved in the
 * background with SaveResultCallback, and a fresh NearbyUsersFragment replaces the current one, so
 * the list is rebuilt under the new filter. Cancelling the sheet instead reverts the filter keys.
 */
package app.home.profile;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;

import app.data.model.UserProfile;

public final class ReplaceNearbyFragmentClickListener implements View.OnClickListener {
  private final NearbyUsersFragment fragment;
  private final UserProfile user;
  private final Activity activity;

  public ReplaceNearbyFragmentClickListener(NearbyUsersFragment fragment, UserProfile user,
      Activity activity) {
    this.fragment = fragment;
    this.user = user;
    this.activity = activity;
  }

  @Override
  public final void onClick(View it) {
    if(fragment.sheetDialog.isShowing()) {
      fragment.sheetDialog.cancel();
    }

    SaveResultCallback saveCallback = new SaveResultCallback(fragment);
    // The save is asynchronous, and the fragment swap below goes ahead without waiting for it to
    // finish.
    user.saveInBackground(saveCallback);
    user.fetchIfNeededInBackground();
    // The activity passed in must be a HomeActivity, or this cast throws ClassCastException.
    HomeActivity homeActivity = (HomeActivity)activity;
    Fragment replaceFragment = new NearbyUsersFragment();
    FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
    // Replacing the fragment in R.id.frame_layout removes the fragment that owns the sheet, and
    // the new instance runs its full create and resume sequence.
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_layout, replaceFragment);
    fragmentTransaction.commit();
  }
}
