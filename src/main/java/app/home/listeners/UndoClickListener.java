/*
 * Undoes the last card swipe for premium users and sends everyone else to the payments screen. The
 * rewind animation is set on the layout manager and triggered on the view. Both come from the
 * constructor and are expected to belong to the same card stack.
 */
package app.home.listeners;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.modules.cardstackview.CardStackLayoutManager;
import com.galtevio.fameapp.modules.cardstackview.CardStackView;

import app.data.model.UserProfile;
import app.utils.AppUtils;
import app.core.client.widget.cardstack.RewindAnimation;
import app.core.client.widget.cardstack.SwipeDirection;

public final class UndoClickListener implements View.OnClickListener {
  public final HomeActivity activity;
  public final CardStackLayoutManager cardStackLayoutManager;
  public final CardStackView cardStackView;

  public UndoClickListener(HomeActivity activity, CardStackLayoutManager cardStackLayoutManager,
      CardStackView cardStackView) {
    this.activity = activity;
    this.cardStackLayoutManager = cardStackLayoutManager;
    this.cardStackView = cardStackView;
  }

  @Override public final void onClick(View v) {
    if (UserProfile.getInstance().isPremium()) {
      SwipeDirection direction = SwipeDirection.Bottom;
      DecelerateInterpolator interpolator = new DecelerateInterpolator();
      // The rewind uses the Bottom direction, a duration of 300 and a decelerating interpolator.
      // It is set before rewind() so that call picks it up.
      RewindAnimation rewindAnimation = new RewindAnimation(direction, 300, interpolator);
      cardStackLayoutManager.setRewindAnimationSetting(rewindAnimation);
      // The card swiped last comes back on top; with none swiped, nothing happens.
      cardStackView.rewind();
    } else {
      // Same payments call as BottomTabClickListener's encounters case, except for the last extra
      // value.
      AppUtils.startActivityWithExtras(activity, PaymentsActivity.class, "PAYMENT_TYPE",
          "DATOO_PREMIUM", "PREMIUM_TYPE", "DATOO_PREMIUM_UNDO");
    }
  }
}
