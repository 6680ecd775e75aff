package app.payments.billing;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import e.b.a.a.c_2;
import e.b.a.a.e_2;
import e.b.a.a.g_2;
import e.b.a.a.k_2;

import java.util.ArrayList;

public class BillingSetupListener implements e_2 {
    public final PaymentsActivity payments;

    public BillingSetupListener(PaymentsActivity payments) {
        this.payments = payments;
    }

    @Override
    public void b(g_2 billingResult) {
        if (billingResult.a == 0) {
            if (payments.paymentType.equals("DATOO_PREMIUM")) {
                // query the subscription plans
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("famelive.1.week");
                skuList.add("famelive.1.month");
                skuList.add("famelive.3.months");
                skuList.add("famelive.6.months");
                ArrayList<String> skus = new ArrayList<>(skuList);
                c_2 billingClient = payments.billingClient;
                k_2 params = new k_2();
                params.a = "subs";
                params.b = skus;
                billingClient.b(params, new SubscriptionDetailsListener(payments));
            } else {
                // query the credit packs
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("famelive.500.credits");
                skuList.add("famelive.2400.credits");
                skuList.add("famelive.4800.credits");
                skuList.add("famelive.9600.credits");
                skuList.add("famelive.19200.credits");
                ArrayList<String> skus = new ArrayList<>(skuList);
                c_2 billingClient = payments.billingClient;
                k_2 params = new k_2();
                params.a = "inapp";
                params.b = skus;
                billingClient.b(params, new InAppDetailsListener(payments));
            }
        }
    }

    @Override
    public void e() {
    }
}
