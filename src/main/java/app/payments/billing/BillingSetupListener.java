/*
 * Once the billing client connects, queries the store for product details. It asks for
 * subscription plans when paymentType is "DATOO_PREMIUM" and for credit packs otherwise.
 * SubscriptionDetailsListener or InAppDetailsListener then fills the payments screen. A failed
 * setup or a disconnect triggers nothing.
 */
package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

public class BillingSetupListener implements BillingClientStateListener {
    public final PaymentsActivity payments;

    public BillingSetupListener(PaymentsActivity payments) {
        this.payments = payments;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is the billing library's OK. Any other setup result starts no query and
        // shows no error.
        if (billingResult.getResponseCode() == 0) {
            // The match is an exact string comparison, so any other paymentType value takes the
            // credit-pack branch.
            if (payments.paymentType.equals("DATOO_PREMIUM")) {
                // query the subscription plans
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("famelive.1.week");
                skuList.add("famelive.1.month");
                skuList.add("famelive.3.months");
                skuList.add("famelive.6.months");
                // These ids must equal the strings PlanClickListener switches on, or a returned
                // plan cannot start a purchase.
                ArrayList<String> skus = new ArrayList<>(skuList);
                BillingClient billingClient = payments.billingClient;
                // SkuType.SUBS limits the query to subscription products.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(skus).build();
                billingClient.querySkuDetailsAsync(params, new SubscriptionDetailsListener(payments));
            } else {
                // query the credit packs
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("famelive.500.credits");
                skuList.add("famelive.2400.credits");
                skuList.add("famelive.4800.credits");
                skuList.add("famelive.9600.credits");
                skuList.add("famelive.19200.credits");
                ArrayList<String> skus = new ArrayList<>(skuList);
                BillingClient billingClient = payments.billingClient;
                // INAPP is the type for the one-time credit packs, which ConsumeResponseListener
                // later handles.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skus).build();
                billingClient.querySkuDetailsAsync(params, new InAppDetailsListener(payments));
            }
        }
    }

    /**
     * A dropped connection is ignored: no reconnect is tried and no query is sent again.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
