package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import e.b.a.a.g_2;
import e.b.a.a.i_2;

public final class ConsumeResponseListener implements i_2 {
    public final PaymentsActivity payments;
    public final int requestCode;

    public ConsumeResponseListener(PaymentsActivity payments, int requestCode) {
        this.payments = payments;
        this.requestCode = requestCode;
    }

    @Override
    public void f(g_2 billingResult, String str) {
        if (billingResult != null && billingResult.a == 0) {
            payments.addCredits(requestCode);
        }
    }
}
