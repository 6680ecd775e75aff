/*
 * Clears the header's animator field to null when its animation ends.
 */
package app.ui.expansion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.galtevio.fameapp.modules.expansionpanel.ExpansionHeader;

/**
 * Clears the header's animator once its animation ends.
 */
public class ExpansionAnimatorListener extends AnimatorListenerAdapter {
  public final ExpansionHeader header;

  public ExpansionAnimatorListener(ExpansionHeader header) {
    super();
    this.header = header;
  }

  @Override
  public void onAnimationEnd(Animator animation, boolean isReverse) {
    // Cleared whether or not the animation ran in reverse.
    header.animator = null;
  }
}
