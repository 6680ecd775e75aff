package app.payments.billing;

import com.android.billingclient.api.SkuDetails;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import e.b.a.a.g_2;
import e.b.a.a.l_2;

import java.util.List;

public final class SubscriptionDetailsListener implements l_2 {
    public final PaymentsActivity payments;

    public SubscriptionDetailsListener(PaymentsActivity payments) {
        this.payments = payments;
    }

    @Override
    public void c(g_2 billingResult, List skuDetailsList) {
        if (billingResult.a == 0) {
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                payments.showLoadingState(false);
                payments.headerImage.setImageResource(R.drawable.ic_badge_feature_premium);
                payments.titleText.setText(R.string.no_subs_found);
                payments.briefText.setText(R.string.no_subs_found_explain);
            } else {
                payments.refreshSkus(skuDetailsList, (SkuDetails) skuDetailsList.get(0));
                payments.showLoadingState(true);
            }
        } else {
            payments.showLoadingState(false);
            payments.headerImage.setImageResource(R.drawable.ic_close);
            payments.titleText.setText(R.string.error_ocurred);
            payments.briefText.setText(R.string.error_try_again_later);
        }
    }
}
