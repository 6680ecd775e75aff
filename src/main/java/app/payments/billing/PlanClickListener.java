/*
 * Buy-button handler. It reads the selected product's id, picks the matching PriceList field and
 * starts the billing flow, always with the currency "USD". Each of the nine ids requested in
 * BillingSetupListener maps to exactly one price field.
 */
package app.payments.billing;

import android.view.View;

import com.galtevio.fameapp.home.payments.PaymentsActivity;

import app.startup.PriceList;

public final class PlanClickListener implements View.OnClickListener {
    public final PaymentsActivity payments;

    public PlanClickListener(PaymentsActivity payments) {
        this.payments = payments;
    }

    @Override
    public void onClick(View view) {
        // selectedSku is dereferenced directly, so a selection must exist before the button is
        // clicked.
        String sku = this.payments.selectedSku.getSku();
        // A String switch compares with equals, so matching is exact and case-sensitive. For
        // example, the 1-week plan id passes PriceList.lowPrice, while an id not listed reaches
        // default and the click does nothing.
        switch (sku) {
            case "famelive.6.months":
                this.payments.launchBillingFlow(PriceList.highPrice, "USD");
                break;
            case "famelive.500.credits":
                this.payments.launchBillingFlow(PriceList.basicPrice, "USD");
                break;
            case "famelive.1.month":
                this.payments.launchBillingFlow(PriceList.mediumPrice, "USD");
                break;
            case "famelive.2400.credits":
                this.payments.launchBillingFlow(PriceList.standardPrice, "USD");
                break;
            case "famelive.19200.credits":
                this.payments.launchBillingFlow(PriceList.ultimatePrice, "USD");
                break;
            case "famelive.1.week":
                this.payments.launchBillingFlow(PriceList.lowPrice, "USD");
                break;
            case "famelive.3.months":
                this.payments.launchBillingFlow(PriceList.trialPrice, "USD");
                break;
            case "famelive.9600.credits":
                this.payments.launchBillingFlow(PriceList.premiumPrice, "USD");
                break;
            case "famelive.4800.credits":
                this.payments.launchBillingFlow(PriceList.proPrice, "USD");
                break;
            default:
                break;
        }
    }
}
