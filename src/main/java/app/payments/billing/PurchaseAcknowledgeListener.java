package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import e.b.a.a.b;
import e.b.a.a.g_2;

public final class PurchaseAcknowledgeListener implements b {
    public final PaymentsActivity payments;
    public final int requestCode;

    public PurchaseAcknowledgeListener(PaymentsActivity payments, int requestCode) {
        this.payments = payments;
        this.requestCode = requestCode;
    }

    @Override
    public void a(g_2 resultcode) {
        if (resultcode != null && resultcode.a == 0) {
            payments.grantPremium(requestCode);
        }
    }
}
