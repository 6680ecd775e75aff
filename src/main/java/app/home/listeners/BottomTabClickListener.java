/*
 * Handles a click on the current tab's extra action by starting another activity, chosen by the
 * tab name fixed at construction. NEAR_BY and CONNECTIONS both open PopularityActivity, MY_PROFILE
 * opens settings and STREAMING opens the wallet. Any other name does nothing.
 */
package app.home.listeners;

import android.view.View;

import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.encounters.LikedYouActivity;
import com.galtevio.fameapp.home.live.WalletActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.home.popularity.PopularityActivity;
import com.galtevio.fameapp.home.settings.SettingsActivity;

import app.utils.AppUtils;

public final class BottomTabClickListener implements View.OnClickListener {
  public final HomeActivity activity;
  public final String tabName;

  public BottomTabClickListener(HomeActivity activity, final String tabName) {
    this.activity = activity;
    this.tabName = tabName;
  }

  @Override public final void onClick(View v) {
    if (tabName.equals("NEAR_BY")) {
      AppUtils.startActivity(activity, PopularityActivity.class);
    } else if (tabName.equals("ENCOUNTERS")) {
      // Premium users go straight to the liked-you list, and everyone else goes to the payments
      // screen. This is the same call UndoClickListener makes, differing only in the last extra
      // value.
      if (activity.userProfile.isPremium()) {
        AppUtils.startActivity(activity, LikedYouActivity.class);
      } else {
        AppUtils.startActivityWithExtras(activity, PaymentsActivity.class, "PAYMENT_TYPE",
            "DATOO_PREMIUM", "PREMIUM_TYPE", "DATOO_PREMIUM_LIKED");
      }
    } else if (tabName.equals("MY_PROFILE")) {
      AppUtils.startActivity(activity, SettingsActivity.class);
    } else if (tabName.equals("CONNECTIONS")) {
      AppUtils.startActivity(activity, PopularityActivity.class);
    } else if (tabName.equals("STREAMING")) {
      AppUtils.startActivity(activity, WalletActivity.class);
    }
  }
}
