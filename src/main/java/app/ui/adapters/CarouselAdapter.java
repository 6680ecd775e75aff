/*
 * Builds one carousel page per feature. Each page is inflated, filled and added to the container
 * in instantiateItem, and removed again in destroyItem.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galtevio.fameapp.R;

import java.util.ArrayList;

import app.models.items.FeatureItem;
import app.utils.AppUtils;

/** The pages of the payments carousel: one benefit each, with its price when it is bought with credits. */
public class CarouselAdapter extends PagerAdapter {
    public final Activity activity;
    public final ArrayList<FeatureItem> features;

    public CarouselAdapter(Activity activity, ArrayList<FeatureItem> features) {
        this.activity = activity;
        this.features = features;
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FeatureItem feature = features.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_payments_feature, container, false);
        ImageView icon = page.findViewById(R.id.feature_icon);
        TextView description = page.findViewById(R.id.feature_description);
        TextView price = page.findViewById(R.id.feature_price);
        // A feature tied to a user shows that user's avatar; otherwise it shows its own icon
        // resource.
        if (feature.user != null) {
            AppUtils.loadAvatar(feature.user, icon);
        } else {
            icon.setImageResource(feature.icon);
        }
        description.setText(feature.description);
        price.setText(feature.price);
        // The price shows only for features of type "NORMAL"; for any other type, or a null type,
        // it is hidden.
        price.setVisibility("NORMAL".equals(feature.type) ? View.VISIBLE : View.GONE);
        // The page is inflated without attaching, so it must be added here for the pager to show
        // it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
