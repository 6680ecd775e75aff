package app.ui.dots;

import android.os.Looper;
import android.util.AndroidRuntimeException;

import androidx.viewpager.widget.ViewPager;

import com.galtevio.fameapp.modules.dotsindicator.SpringDotsIndicator;

import d.l.a.d_2;
import d.l.a.e_2;

/**
 * Moves the spring indicator of a {@link SpringDotsIndicator} while the pager scrolls.
 */
public class DotsPageChangeListener implements ViewPager.OnPageChangeListener {
  public final SpringDotsIndicator indicator;

  public DotsPageChangeListener(SpringDotsIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int distance = indicator.dotSize;
    int margin = indicator.dotMargin * 2;
    // Each dot takes dotSize plus two margins. With dotSize 16 and dotMargin 4 the step is 24, so
    // position 2 with offset 0.5 gives 60.
    float finalPosition = position * (distance + margin) + ((distance + margin) * positionOffset);
    // With zero offsets and springDotSize 20, the 60 from above becomes a target of 50.
    float newPos = finalPosition + indicator.startOffset + indicator.extraOffset
        - (indicator.springDotSize / 2);
    animateToPosition(newPos);
  }

  private void animateToPosition(float x) {
    d_2 indicatorAnim = indicator.springAnimation;

    // The new target is stored even when indicatorAnim.e is already true; the checks and start
    // below only run when it is false.
    indicatorAnim.r.i = x;
    if (!indicatorAnim.e) {
      if (x > Float.MAX_VALUE) {
        throw new UnsupportedOperationException("Final position of the spring cannot be greater "
            + "than the max value.");
      } else if (x < indicatorAnim.f) {
        throw new UnsupportedOperationException("Final position of the spring cannot be less "
            + "than the min value.");
      }
      e_2 force = indicatorAnim.r;
      // spring thresholds derived from the minimum visible change
      double positiveLowestVisibleVariance = (double) (indicatorAnim.h * 0.75F);
      force.d = Math.abs(positiveLowestVisibleVariance);
      // With indicatorAnim.h of 1, force.d is 0.75 and force.e is 46.875.
      force.e = force.d * 62.5;
      // This throws off the main looper, so page scroll callbacks must arrive on the UI thread.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        throw new AndroidRuntimeException("Animations may only be started on the main thread");
      } else {
        if (!indicatorAnim.e && !indicatorAnim.e) {
          indicatorAnim.e = true;
          indicatorAnim.b = indicatorAnim.d_5.a(indicatorAnim.c);
          float currentValue = indicatorAnim.b;
          if (!(currentValue > Float.MAX_VALUE || currentValue < indicatorAnim.f)) {
            d.l.a.a animationHandler = d.l.a.a.a();
            // A frame callback is posted only when animationHandler.b is empty. The contains check
            // keeps indicatorAnim from being added twice.
            if (animationHandler.b.size() == 0) {
              if (animationHandler.d == null) {
                animationHandler.d = new d.l.a.a.d_2(animationHandler.c);
              }
              d.l.a.a.d_2 provider = (d.l.a.a.d_2) animationHandler.d;
              provider.b.postFrameCallback(provider.c);
            }

            if (!animationHandler.b.contains(indicatorAnim)) {
              animationHandler.b.add(indicatorAnim);
            }
          } else {
            throw new IllegalArgumentException("Starting value need to be in between min value"
                + " and max value");
          }
        }
      }
    }
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
