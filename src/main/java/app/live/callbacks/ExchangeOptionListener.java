/*
 * Switches the wallet screen between exchanging to credits and withdrawing to PayPal when the
 * radio group's selection changes. Each branch sets the activity's selected mode and numeric
 * operation code, which the activity keeps for later use. It then retitles the summary text and
 * action button, enables the button and chooses which input layouts are shown. All widgets are
 * captured at construction, so one listener instance serves one group.
 */
package app.live.callbacks;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.WalletActivity;
import com.google.android.material.textfield.TextInputLayout;

public final class ExchangeOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final WalletActivity activity;
    public final AppCompatRadioButton creditsOption;
    public final TextView summaryText;
    public final Button actionButton;
    public final TextInputLayout paypalLayout;
    public final TextInputLayout amountLayout;
    public final AppCompatRadioButton paypalOption;

    /**
     * The checked id is read from the group rather than from the id argument; after a normal check
     * change both hold the same value.
     */
    public final void onCheckedChanged(RadioGroup group, int id) {
        WalletActivity activity = this.activity;
        RadioButton creditsOption = this.creditsOption;
        TextView summaryText = this.summaryText;
        Button actionButton = this.actionButton;
        TextInputLayout paypalLayout = this.paypalLayout;
        TextInputLayout amountLayout = this.amountLayout;
        RadioButton paypalOption = this.paypalOption;
        // Operation code 100 exchanges to credits, 200 withdraws to PayPal
        if (group.getCheckedRadioButtonId() == creditsOption.getId()) {
            activity.selectedMode = activity.exchangeMode;
            activity.operationCode = 100;
            summaryText.setText(activity.getString(R.string.exchange_to_credits));
            actionButton.setText(activity.getString(R.string.exchange));
            actionButton.setEnabled(true);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE: credits need only an amount, so the
            // PayPal field is removed from the layout.
            paypalLayout.setVisibility(8);
            amountLayout.setVisibility(0);
        } else if (group.getCheckedRadioButtonId() == paypalOption.getId()) {
            activity.selectedMode = activity.withdrawMode;
            activity.operationCode = 200;
            summaryText.setText(activity.getString(R.string.withdraw_to_paypal));
            actionButton.setText(activity.getString(R.string.wallet_withdraw_pay));
            actionButton.setEnabled(true);
            paypalLayout.setVisibility(0);
            amountLayout.setVisibility(0);
        }
    }

    public ExchangeOptionListener(WalletActivity activity, AppCompatRadioButton creditsOption, TextView summaryText, Button actionButton, TextInputLayout paypalLayout, TextInputLayout amountLayout, AppCompatRadioButton paypalOption) {
        this.activity = activity;
        this.creditsOption = creditsOption;
        this.summaryText = summaryText;
        this.actionButton = actionButton;
        this.paypalLayout = paypalLayout;
        this.amountLayout = amountLayout;
        this.paypalOption = paypalOption;
    }
}
