/*
 * Shows the details and credit cost of one paid profile feature and applies it to the current
 * user. onCreate reads the "feature_type" intent extra and fills the title, explanation, cost line
 * and either the badge or three icons for it, then hands the activate button to a
 * FeatureActivationClickListener. activateFeature writes a feature-specific value onto the same
 * currentUser that onCreate loaded, deducts credits and saves in the background. Because of this
 * shared field, onCreate must run before activateFeature.
 */
package com.galtevio.fameapp.home.connections;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.modules.circularimageview.CircleImageView;
import com.parse.ParseUser;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;
import app.chat.favorites.FeatureActivationSaveCallback;
import app.chat.favorites.FeatureActivationClickListener;
import app.data.model.UserProfile;

/**
 * The fields are public and set in onCreate, so the click and save callbacks that receive this
 * activity can reach them.
 */
public class FeatureActivationActivity extends AppCompatActivity {
    public UserProfile currentUser;
    public CircleImageView avatarImage;
    public ImageView typeImage;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public AppCompatButton activateButton;

    public TextView titleText;
    public TextView explainText;
    public TextView costText;

    public final static int DEFAULT_TYPE = 0;

    /**
     * This holds null when the intent has no "feature_type" extra; then no branch below runs and
     * the views keep their layout defaults.
     */
    public String featureType;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_activation);

        // The cast requires the logged-in Parse user to be a UserProfile; any other ParseUser
        // subclass throws ClassCastException here.
        currentUser = (UserProfile) ParseUser.getCurrentUser();
        featureType = getIntent().getStringExtra("feature_type");

        avatarImage = findViewById(R.id.avatar_img);
        typeImage = findViewById(R.id.type_img);

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);

        activateButton = findViewById(R.id.activate_btn);

        titleText = findViewById(R.id.title_txt);
        explainText = findViewById(R.id.explain_txt);
        costText = findViewById(R.id.cost_txt);

        // Each known type sets its own texts and a fixed cost. For example, "GET_MORE_VISITS"
        // shows the spotlight badge and the cost line "<cost_of_service>: 100 <credits_>". A type
        // matching no branch changes nothing.
        if (featureType != null) {
            if (featureType.equals("RISE_UP")) {
                typeImage.setImageResource(R.drawable.ic_badge_feature_riseup);

                titleText.setText(getString(R.string.rise_up_title));
                explainText.setText(getString(R.string.rise_up));

                costText.setText(String.format("%s: %s %s",
                        getString(R.string.cost_of_service), 50, getString(R.string.credits_)));

                // The four single-badge types hide the three icons; only "3X_POPULAR" shows them.
                setIconsVisible(false);
            } else if (featureType.equals("ADD_EXTRA_SHOWS")) {
                typeImage.setImageResource(R.drawable.ic_badge_feature_extra_shows);

                titleText.setText(getString(R.string.add_extra_shows_btn));
                explainText.setText(getString(R.string.add_extra_shows_btn_explain));

                costText.setText(String.format("%s: %s %s",
                        getString(R.string.cost_of_service), 100, getString(R.string.credits_)));

                setIconsVisible(false);
            } else if (featureType.equals("GET_MORE_VISITS")) {
                typeImage.setImageResource(R.drawable.ic_badge_feature_spotlight);

                titleText.setText(getString(R.string.get_more_visits));
                explainText.setText(getString(R.string.get_more_visits_explain));

                costText.setText(String.format("%s: %s %s",
                        getString(R.string.cost_of_service), 100, getString(R.string.credits_)));

                setIconsVisible(false);
            } else if (featureType.equals("SHOW_IM_ONLINE")) {
                typeImage.setImageResource(R.drawable.ic_badge_feature_attention_boost);

                titleText.setText(getString(R.string.show_im_online));
                explainText.setText(getString(R.string.show_im_online_explain));

                costText.setText(String.format("%s: %s %s",
                        getString(R.string.cost_of_service), 100, getString(R.string.credits_)));

                setIconsVisible(false);
            } else if (featureType.equals("3X_POPULAR")) {
                titleText.setText(getString(R.string.get_3x_more_popular));
                explainText.setText(getString(R.string.get_3x_more_popular_explain));

                costText.setText(String.format("%s: %s %s",
                        getString(R.string.cost_of_service), 200, getString(R.string.credits_)));

                setIconsVisible(true);
            }
        }

        AppUtils.loadAvatar(currentUser, avatarImage);
        // The listener gets this activity rather than a callback, so it can call back into its
        // public members.
        activateButton.setOnClickListener(new FeatureActivationClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The credits argument is the amount deducted. The credit argument is converted by
     * AppUtils.toCredits and stored under the key for featureName, using the same names onCreate
     * tests. An unmatched name stores no key, but credits are still deducted and the user is
     * saved.
     */
    public void activateFeature(String featureName, int credits, int credit) {
        AppUtils.setActivityBlocked(this, false);

        // There are two separate if chains: this one handles RISE_UP and GET_MORE_VISITS, and the
        // one below handles the other three. Each name still matches only one key.
        if (featureName.equals("RISE_UP"))
            currentUser.put("moveToTop", AppUtils.toCredits(credit));

        else if (featureName.equals("GET_MORE_VISITS"))
            currentUser.put("getMoreVisits", AppUtils.toCredits(credit));

        if (featureName.equals("ADD_EXTRA_SHOWS"))
            currentUser.put("extraShows", AppUtils.toCredits(credit));

        else if (featureName.equals("SHOW_IM_ONLINE"))
            currentUser.put("showOnline", AppUtils.toCredits(credit));

        else if (featureName.equals("3X_POPULAR"))
            currentUser.put("popular", AppUtils.toCredits(credit));

        // Both the feature value and the deduction are made on the in-memory user first, so the
        // single save below persists them together.
        currentUser.deductCredits(credits);
        currentUser.saveInBackground(new FeatureActivationSaveCallback(this));
    }

    /**
     * With true, the three icons are shown and the badge is hidden; with false, the reverse.
     * Either way exactly one of the two is visible.
     */
    public void setIconsVisible(boolean x) {
        if (x) {
            typeImage.setVisibility(View.GONE);

            icon1.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.VISIBLE);
            icon3.setVisibility(View.VISIBLE);
        } else {
            typeImage.setVisibility(View.VISIBLE);

            icon1.setVisibility(View.GONE);
            icon2.setVisibility(View.GONE);
            icon3.setVisibility(View.GONE);
        }
    }
}
