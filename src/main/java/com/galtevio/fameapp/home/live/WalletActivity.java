/*
 * Shows the user's token earnings and credit balance and sends a wallet operation to a server
 * cloud function. onCreate wires the option group, whose listener gets this activity and the form
 * views, and the action button, which runs submit. submit checks the typed amount against the
 * locally cached token count and calls walletOperation with operationCode, the amount and the
 * PayPal address. It then refetches the user so showBalance reflects the server's result before a
 * confirmation dialog appears.
 */
package com.galtevio.fameapp.home.live;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.galtevio.fameapp.R;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.Map;

import app.data.model.UserProfile;
import app.live.callbacks.ExchangeOptionListener;
import app.live.callbacks.WalletDismissListener;
import app.utils.AppUtils;

/**
 * The tokens earned with live streams: exchanged for credits (operation 100) or paid out to
 * PayPal (operation 200). The server (walletOperation) checks the balance and writes both.
 */
public class WalletActivity extends AppCompatActivity {
    public final String exchangeMode = "EXCHANGE";
    public final String withdrawMode = "WITHDRAW";
    public String selectedMode;
    /**
     * Starts at 0; submit sends whatever value it holds, and asks for a PayPal address only when
     * it is 200.
     */
    public int operationCode;
    /**
     * Holds the confirmation dialog built after a successful operation; it is replaced on each
     * success.
     */
    public Dialog dialog;

    private UserProfile currentUser;
    private TextView earningsText;
    private TextView creditsText;
    private TextInputLayout amountLayout;
    private TextInputLayout paypalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        AppUtils.setupStatusBar(this);
        Toolbar toolbar = findViewById(R.id.wallet_toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        currentUser = UserProfile.getCurrentUser();
        earningsText = findViewById(R.id.wallet_earnings);
        creditsText = findViewById(R.id.wallet_credits);
        amountLayout = findViewById(R.id.wallet_amountLayout);
        paypalLayout = findViewById(R.id.wallet_paypalLayout);
        Button actionButton = findViewById(R.id.wallet_action);
        RadioGroup options = findViewById(R.id.wallet_options);
        options.setOnCheckedChangeListener(new ExchangeOptionListener(this,
                (AppCompatRadioButton) findViewById(R.id.wallet_optionCredits), (TextView) findViewById(R.id.wallet_summary),
                actionButton, paypalLayout, amountLayout, (AppCompatRadioButton) findViewById(R.id.wallet_optionPaypal)));
        actionButton.setOnClickListener(v -> submit());
        // Cached values are shown at once and shown again only if the background fetch succeeds,
        // so on a fetch error the cached numbers stay on screen.
        showBalance();
        currentUser.fetchInBackground((user, e) -> {
            if (e == null) {
                showBalance();
            }
        });
    }

    private void showBalance() {
        // Both counts come from the locally held user object, so they are only as fresh as its
        // last fetch.
        earningsText.setText(getString(R.string.wallet_earnings, currentUser.getInt("tokens")));
        creditsText.setText(getString(R.string.wallet_credits, currentUser.getInt("credit")));
    }

    private void submit() {
        int amount;
        try {
            // Surrounding spaces are trimmed; empty or non-numeric text, or a number beyond int
            // range, falls to 0 and is then refused by the check below.
            amount = Integer.parseInt(String.valueOf(amountLayout.getEditText().getText()).trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // The upper bound uses the cached token count: with 50 tokens, "60" is refused here while
        // " 20 " passes as 20.
        if (amount <= 0 || amount > currentUser.getInt("tokens")) {
            AppUtils.showMessage(this, getString(R.string.wallet_invalid_amount), true);
            return;
        }
        // This is read for every operation, so when operationCode is not 200 whatever is in the
        // field, possibly an empty string, is still sent as paypal.
        String paypal = String.valueOf(paypalLayout.getEditText().getText()).trim();
        if (operationCode == 200 && TextUtils.isEmpty(paypal)) {
            AppUtils.showMessage(this, getString(R.string.wallet_invalid_paypal), true);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("operationCode", operationCode);
        params.put("amount", amount);
        params.put("paypal", paypal);
        // hideLoading is reached on both paths: at once on a server error, or after the refetch on
        // success.
        AppUtils.showLoading(this, false);
        ParseCloud.callFunctionInBackground("walletOperation", params, (Object result, com.parse.ParseException e) -> {
            if (e != null) {
                AppUtils.hideLoading(this);
                AppUtils.showError(this, e);
                return;
            }
            // The user is refetched so the balance views show what the server wrote; this callback
            // runs the same steps whether or not the fetch itself failed.
            currentUser.fetchInBackground((user, fetchError) -> {
                AppUtils.hideLoading(this);
                showBalance();
                // With the field cleared, a repeat tap parses to 0 and fails the amount check
                // instead of resending the same amount.
                amountLayout.getEditText().setText(null);
                dialog = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.wallet_done))
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                dialog.setOnDismissListener(new WalletDismissListener(this));
                dialog.show();
            });
        });
    }
}
