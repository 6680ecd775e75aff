/*
 * Callback for consuming a purchased credit pack. Only when the store confirms consumption with a
 * non-null OK result does the activity add credits for the stored requestCode. A failed or null
 * result adds nothing.
 */
package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import com.android.billingclient.api.BillingResult;

public final class ConsumeResponseListener implements com.android.billingclient.api.ConsumeResponseListener {
    public final PaymentsActivity payments;
    public final int requestCode;

    public ConsumeResponseListener(PaymentsActivity payments, int requestCode) {
        this.payments = payments;
        this.requestCode = requestCode;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        if (billingResult != null && billingResult.getResponseCode() == 0) {
            payments.addCredits(requestCode);
        }
    }
}
