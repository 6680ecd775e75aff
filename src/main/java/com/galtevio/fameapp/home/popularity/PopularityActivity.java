/*
 * Lists paid profile boosts and opens the activation screen for the one tapped. onCreate sets up
 * the toolbar with an up arrow and gives each of the five rows its feature code through offer.
 */
package com.galtevio.fameapp.home.popularity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.FeatureActivationActivity;

import app.utils.AppUtils;

/**
 * The boosts that credits buy (the toolbar of NEAR_BY and CONNECTIONS opens it): each row opens
 * FeatureActivationActivity with its feature_type.
 */
public class PopularityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.popularity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        offer(R.id.rise_up_layout, "RISE_UP");
        offer(R.id.extra_shows_layout, "ADD_EXTRA_SHOWS");
        offer(R.id.more_visits_layout, "GET_MORE_VISITS");
        offer(R.id.show_online_layout, "SHOW_IM_ONLINE");
        offer(R.id.popular_layout, "3X_POPULAR");
    }

    /**
     * Each tap starts FeatureActivationActivity with the row's code under the "feature_type"
     * extra.
     */
    private void offer(int rowId, String featureType) {
        findViewById(rowId).setOnClickListener(v ->
                AppUtils.openActivityWithExtra(this, FeatureActivationActivity.class, "feature_type", featureType));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing this screen returns to the one that opened it, and true reports the up action as
        // handled.
        finish();
        return true;
    }
}
