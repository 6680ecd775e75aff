package app.payments.billing;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.payments.PaymentsActivity;

import app.utils.AppUtils;
import e.b.a.a.b;
import e.b.a.a.g_2;

public final class LifetimePurchaseListener implements b {
    public final PaymentsActivity payments;
    public final boolean lifetime;

    public LifetimePurchaseListener(PaymentsActivity payments, boolean lifetime) {
        this.payments = payments;
        this.lifetime = lifetime;
    }

    @Override
    public void a(g_2 resultcode) {
        if (resultcode == null || resultcode.a != 0) {
            return;
        }
        payments.currentUser.put("premium_lifetime", lifetime);
        payments.currentUser.saveInBackground();
        AppUtils.showMessage(payments, payments.getString(R.string.you_are_premium), false);
    }
}
