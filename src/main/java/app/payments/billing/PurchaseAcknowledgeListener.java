/*
 * Acknowledgement callback for a purchase. Only a non-null result with code 0 (OK) calls
 * grantPremium with the requestCode captured at construction. Any other result grants nothing and
 * shows nothing.
 */
package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final PaymentsActivity payments;
    public final int requestCode;

    public PurchaseAcknowledgeListener(PaymentsActivity payments, int requestCode) {
        this.payments = payments;
        this.requestCode = requestCode;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult resultcode) {
        if (resultcode != null && resultcode.getResponseCode() == 0) {
            payments.grantPremium(requestCode);
        }
    }
}
