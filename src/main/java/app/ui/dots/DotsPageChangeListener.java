package app.ui.dots;

import androidx.viewpager.widget.ViewPager;

import com.galtevio.fameapp.modules.dotsindicator.SpringDotsIndicator;

import androidx.dynamicanimation.animation.SpringAnimation;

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
    SpringAnimation indicatorAnim = indicator.springAnimation;

    // The new target is stored even while the spring runs; an idle spring is started towards it
    // (on the main thread, as page scroll callbacks arrive).
    indicatorAnim.getSpring().setFinalPosition(x);
    if (!indicatorAnim.isRunning()) {
      indicatorAnim.start();
    }
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
