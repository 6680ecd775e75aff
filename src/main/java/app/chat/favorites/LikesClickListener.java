package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.encounters.LikedYouActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import app.utils.AppUtils;

/**
 * Opens the people who liked me; as from the bottom tabs, only premium users get there, the others
 * go to the premium purchase.
 */
public final class LikesClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public LikesClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.expansionLayout.collapse(true);
        if (fragment.currentUser.isPremium()) {
            AppUtils.startActivity(fragment.getActivity(), LikedYouActivity.class);
        } else {
            AppUtils.startActivityWithExtras(fragment.getActivity(), PaymentsActivity.class, "PAYMENT_TYPE",
                    "DATOO_PREMIUM", "PREMIUM_TYPE", "DATOO_PREMIUM_LIKED");
        }
    }
}
