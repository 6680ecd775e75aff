/*
 * Drives the wallet screen through Robolectric against the backend. It checks that exchanging
 * earned tokens for credits and withdrawing them to PayPal change the stored balances, and that an
 * amount above the earnings or a missing PayPal address is refused. Each test first saves the
 * user's starting balances, then builds the activity and fills the form through submit. It then
 * waits with Backend.waitFor for the asynchronous result before reading the server copy through
 * balance. The refusal test also calls the cloud function directly, so the limit is checked on the
 * server as well as on the screen.
 */
package com.galtevio.fameapp.home.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Reads the value from a fresh server query rather than the local user object, so assertions
     * see what the save or cloud call stored; a ParseException becomes a test failure.
     */
    static int balance(UserProfile user, String key) {
        try {
            return ParseQuery.getQuery(UserProfile.class).get(user.getObjectId()).getInt(key);
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the option, fills both inputs and only then clicks, so the action sees the chosen
     * option and the typed values; the PayPal text is set even for the credits option.
     */
    static void submit(WalletActivity wallet, int option, String amount, String paypal) {
        ((RadioButton) wallet.findViewById(option)).setChecked(true);
        ((TextInputLayout) wallet.findViewById(R.id.wallet_amountLayout)).getEditText().setText(amount);
        ((TextInputLayout) wallet.findViewById(R.id.wallet_paypalLayout)).getEditText().setText(paypal);
        wallet.findViewById(R.id.wallet_action).performClick();
    }

    @Test
    public void exchangeForCreditsAndWithdrawToPaypal() throws Exception {
        UserProfile user = LiveData.user("wallet", "female");
        user.put("tokens", 50);
        user.put("credit", 5);
        user.save();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits until the earnings text shows the saved 50 tokens, so the submits below start from
        // loaded balances.
        Backend.waitFor("the balance", () -> "Earnings: 50 tokens".contentEquals(((TextView) wallet.findViewById(R.id.wallet_earnings)).getText()));

        // Exchanging 20 of the 50 tokens is expected to use operation code 100 and leave 50 - 20 =
        // 30 tokens and 5 + 20 = 25 credits, one credit per token.
        submit(wallet, R.id.wallet_optionCredits, "20", "");
        assertEquals(100, wallet.operationCode);
        assertEquals(wallet.getString(R.string.exchange_to_credits), ((TextView) wallet.findViewById(R.id.wallet_summary)).getText().toString());
        Backend.waitFor("the exchange", () -> wallet.dialog != null && wallet.dialog.isShowing());
        assertEquals(30, balance(user, "tokens"));
        assertEquals(25, balance(user, "credit"));
        assertEquals("Credits: 25", ((TextView) wallet.findViewById(R.id.wallet_credits)).getText().toString());
        // The dialog is dismissed and the field awaited until it clears, so the next wait cannot
        // succeed on the exchange's dialog.
        wallet.dialog.dismiss();
        Backend.waitFor("the dialog closed", () -> wallet.dialog == null);

        // The withdrawal takes 10 of the remaining 30 tokens, leaving 20, and must also leave a
        // pending WithdrawRequest holding that amount and address.
        submit(wallet, R.id.wallet_optionPaypal, "10", "me@example.com");
        assertEquals(200, wallet.operationCode);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_paypalLayout).getVisibility());
        Backend.waitFor("the withdrawal", () -> wallet.dialog != null && wallet.dialog.isShowing());
        assertEquals(20, balance(user, "tokens"));
        ParseObject request = ParseQuery.getQuery("WithdrawRequest").whereEqualTo("user", user).getFirst();
        assertEquals(10, request.getInt("amount"));
        assertEquals("me@example.com", request.getString("paypal"));
        assertEquals("pending", request.getString("status"));
    }

    /** The text of the message bar that the screen shows last. */
    private static String snackbar(WalletActivity wallet) {
        // Runs pending main-looper work so a snackbar shown by the click is attached before the
        // scan.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.ViewGroup content = wallet.findViewById(android.R.id.content);
        android.widget.TextView last = null;
        // Searches each direct child of the content view for snackbar text and keeps the last
        // match, so the most recently added bar wins; null means none is showing.
        for (int i = 0; i < content.getChildCount(); i++) {
            android.widget.TextView text = content.getChildAt(i).findViewById(com.google.android.material.R.id.snackbar_text);
            last = text != null ? text : last;
        }
        return last == null ? null : last.getText().toString();
    }

    @Test
    public void moreThanTheEarningsIsRefused() throws Exception {
        UserProfile user = LiveData.user("poorwallet", "male");
        user.put("tokens", 5);
        user.save();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Six tokens against five earned: the screen must refuse before any dialog opens.
        submit(wallet, R.id.wallet_optionCredits, "6", "");
        assertNull(wallet.dialog);
        assertEquals(wallet.getString(R.string.wallet_invalid_amount), snackbar(wallet));

        // the server checks too, whatever the screen sends
        Map<String, Object> params = new HashMap<>();
        // The same exchange sent straight to the cloud function, code 100 and amount 6, must fail
        // with a message about too few tokens.
        params.put("operationCode", 100);
        params.put("amount", 6);
        try {
            ParseCloud.callFunction("walletOperation", params);
            fail("exchanged more tokens than earned");
        } catch (ParseException e) {
            assertTrue(e.getMessage().contains("Not enough tokens"));
        }
        // A withdrawal within the earnings but with an empty PayPal address is refused for the
        // address instead.
        submit(wallet, R.id.wallet_optionPaypal, "5", "");
        assertNull(wallet.dialog);
        assertEquals(wallet.getString(R.string.wallet_invalid_paypal), snackbar(wallet));
        // None of the refused requests may change the stored balances.
        assertEquals(5, balance(user, "tokens"));
        assertEquals(0, balance(user, "credit"));
    }
}
