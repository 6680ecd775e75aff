/*
 * Checks a dot indicator bound to a ViewPager inside a Robolectric activity. The number of dots
 * follows the adapter's page count: 3 at first, then 5 after the adapter announces a change. After
 * a jump to page 3, the moving dot's centre sits over the fourth dot. The private Pages adapter
 * keeps its count in a mutable field, so the test can change it between steps.
 */
package app.ui.dots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtevio.fameapp.modules.dotsindicator.SpringDotsIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpringDotsIndicatorTest {

    @Test
    public void dotsFollowThePagesAndTheSpringDotTheCurrentOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pages pages = new Pages(3);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(pages);
        SpringDotsIndicator indicator = new SpringDotsIndicator(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        screen.addView(indicator);
        activity.setContentView(screen);
        indicator.setViewPager(pager);
        // Running the tasks queued on the paused main looper lets the indicator and the layout
        // settle before the dots are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, indicator.dotsLayout.getChildCount());

        // ViewPager expects notifyDataSetChanged whenever getCount changes, so the count is raised
        // first and announced right after.
        pages.count = 5;
        pages.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, indicator.dotsLayout.getChildCount());

        pager.setCurrentItem(3, false);
        // Five seconds of looper time let the dot's movement to page 3 run to its end before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View dot = indicator.dotsLayout.getChildAt(3);
        // Both centres are in the indicator's coordinates: dot.getLeft is relative to dotsLayout,
        // so dotsLayout's own left is added. With left 20, dot left 100 and width 16 the centre is
        // 128, and a 24-pixel spring dot must then sit at a translation of about 116, within 1.5
        // px.
        float dotCentre = indicator.dotsLayout.getLeft() + dot.getLeft() + dot.getWidth() / 2f;
        assertEquals(dotCentre, indicator.springDot.getTranslationX() + indicator.springDotSize / 2f, 1.5f);
    }

    private static final class Pages extends PagerAdapter {
        int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
