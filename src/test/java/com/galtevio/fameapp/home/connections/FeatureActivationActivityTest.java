/*
 * Robolectric tests that drive the feature-activation screen against the backend. The first test
 * enters it from the popularity screen's rise-up button and checks the charge and the date saved
 * on the profile. The second starts it with a feature type whose activation hands off to the
 * payments screen with that type. Each test first signs up a new user through Backend, so the
 * activity finds a logged-in profile.
 */
package com.galtevio.fameapp.home.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.home.popularity.PopularityActivity;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class FeatureActivationActivityTest {

    @Test
    public void riseUpFromPopularitySpendsCreditsAndSetsItsDate() throws Exception {
        UserProfile me = Backend.signUp("boost_me", "pw");
        // The credits are saved before the popularity screen is built, so the later charge starts
        // from 120 on the server: 120 minus the 50 shown as the cost leaves the 70 checked below.
        me.setCredits(120);
        me.save();
        PopularityActivity popularity = Robolectric.buildActivity(PopularityActivity.class).setup().get();
        popularity.findViewById(R.id.rise_up_layout).performClick();
        // The intent the rise-up click started is reused unchanged, so the activation screen gets
        // exactly the extras the popularity screen put in.
        Intent intent = shadowOf(popularity).getNextStartedActivity();
        assertEquals("RISE_UP", intent.getStringExtra("feature_type"));

        FeatureActivationActivity activity = Robolectric.buildActivity(FeatureActivationActivity.class, intent).setup().get();
        assertTrue(activity.costText.getText().toString().contains("50"));
        activity.activateButton.performClick();
        // Finishing is the sign that the activation completed; reading the server before that
        // could still see 120 credits.
        Backend.waitFor("activated", activity::isFinishing);
        // The profile is fetched anew from the server rather than read from the local object, so
        // the check covers what was actually saved.
        UserProfile saved = ParseQuery.getQuery(UserProfile.class).get(me.getObjectId());
        assertEquals(70, saved.getInt("credit"));
        // The rise-up date must lie in the future, as the time the boost runs until.
        assertTrue(saved.getDate("moveToTop").after(new Date()));
    }

    @Test
    public void anUnknownBoostGoesToThePurchase() throws Exception {
        Backend.signUp("unknownboost", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureActivationActivity.class)
                .putExtra("feature_type", "DATOO_PREMIUM");
        FeatureActivationActivity activity = Robolectric.buildActivity(FeatureActivationActivity.class, intent).setup().get();
        activity.activateButton.performClick();
        // No charge is expected here; the click only starts the payments screen, which carries the
        // feature type on as PAYMENT_TYPE.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DATOO_PREMIUM", next.getStringExtra("PAYMENT_TYPE"));
    }
}
