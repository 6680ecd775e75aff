/*
 * Opens ManualLocationActivity from the given activity on click. If the fragment's sheet dialog is
 * showing, it is cancelled first so it does not remain open behind the new screen.
 */
package app.home.profile;

import android.app.Activity;
import android.view.View;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;
import app.utils.AppUtils;

public final class OpenManualLocationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final NearbyUsersFragment owner;

    public OpenManualLocationClickListener(final NearbyUsersFragment owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (owner.sheetDialog.isShowing()) {
            owner.sheetDialog.cancel();
        }
        AppUtils.openActivity(activity, ManualLocationActivity.class);
    }
}
