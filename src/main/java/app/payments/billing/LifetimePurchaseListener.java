/*
 * After the store acknowledges a purchase, sets premium_lifetime on the current user to the
 * constructor flag. It then saves in the background without a callback and tells the user they are
 * premium. A null or non-OK result changes nothing and shows nothing.
 */
package app.payments.billing;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import app.utils.AppUtils;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class LifetimePurchaseListener implements AcknowledgePurchaseResponseListener {
    public final PaymentsActivity payments;
    public final boolean lifetime;

    public LifetimePurchaseListener(PaymentsActivity payments, boolean lifetime) {
        this.payments = payments;
        this.lifetime = lifetime;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult resultcode) {
        if (resultcode == null || resultcode.getResponseCode() != 0) {
            return;
        }
        // The value written is the lifetime field, so an instance built with false stores false
        // here.
        payments.currentUser.put("premium_lifetime", lifetime);
        payments.currentUser.saveInBackground();
        AppUtils.showMessage(payments, payments.getString(R.string.you_are_premium), false);
    }
}
