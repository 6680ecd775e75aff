/*
 * Receives subscription plan details from the store and puts the payments screen in one of three
 * states: plans listed with the first as the default, a no-subscriptions notice, or an error
 * notice.
 */
package app.payments.billing;

import com.android.billingclient.api.SkuDetails;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SubscriptionDetailsListener implements SkuDetailsResponseListener {
    public final PaymentsActivity payments;

    public SubscriptionDetailsListener(PaymentsActivity payments) {
        this.payments = payments;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0) {
            // An OK response can still carry a null or empty list, for example when none of the
            // requested plan ids exist. That case ends loading and explains that no subscriptions
            // were found.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                payments.showLoadingState(false);
                payments.headerImage.setImageResource(R.drawable.ic_badge_feature_premium);
                payments.titleText.setText(R.string.no_subs_found);
                payments.briefText.setText(R.string.no_subs_found_explain);
            } else {
                // The first returned plan is passed as the default selection with the whole list,
                // and showLoadingState(true) is called only after refreshSkus.
                payments.refreshSkus(skuDetailsList, skuDetailsList.get(0));
                payments.showLoadingState(true);
            }
        } else {
            // Any non-OK code ends loading and switches the header to a close icon with a generic
            // try-again-later message.
            payments.showLoadingState(false);
            payments.headerImage.setImageResource(R.drawable.ic_close);
            payments.titleText.setText(R.string.error_ocurred);
            payments.briefText.setText(R.string.error_try_again_later);
        }
    }
}
