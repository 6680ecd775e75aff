// Stand-in for Flutterwave's Rave SDK (not served here): gathers the payment and opens the card
// payment screen (the stand-in RavePayActivity) for request code 4199.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;

import com.flutterwave.raveandroid.rave_java_commons.Meta;

import java.util.List;

public class RaveUiManager {
    private final Activity activity;
    private final Intent intent;

    public RaveUiManager(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, RavePayActivity.class);
    }

    public RaveUiManager withTheme(int theme) {
        intent.putExtra("theme", theme);
        return this;
    }

    public RaveUiManager setEncryptionKey(String key) {
        intent.putExtra("encryptionKey", key);
        return this;
    }

    public RaveUiManager setPublicKey(String key) {
        intent.putExtra("publicKey", key);
        return this;
    }

    public RaveUiManager acceptCardPayments(boolean accept) {
        intent.putExtra("acceptCardPayments", accept);
        return this;
    }

    public RaveUiManager allowSaveCardFeature(boolean allow) {
        intent.putExtra("allowSaveCard", allow);
        return this;
    }

    public RaveUiManager shouldDisplayFee(boolean display) {
        intent.putExtra("displayFee", display);
        return this;
    }

    public RaveUiManager setTxRef(String txRef) {
        intent.putExtra("txRef", txRef);
        return this;
    }

    public RaveUiManager setMeta(List<Meta> meta) {
        for (Meta item : meta) {
            intent.putExtra("meta." + item.metaname, item.metavalue);
        }
        return this;
    }

    public RaveUiManager setfName(String firstName) {
        intent.putExtra("fName", firstName);
        return this;
    }

    public RaveUiManager setlName(String lastName) {
        intent.putExtra("lName", lastName);
        return this;
    }

    /**
     * The display flag is ignored in this stub; the Rave SDK uses it to decide whether its payment
     * screen shows the phone number.
     */
    public RaveUiManager setPhoneNumber(String phone, boolean displayPhone) {
        intent.putExtra("phoneNumber", phone);
        return this;
    }

    public RaveUiManager setEmail(String email) {
        intent.putExtra("email", email);
        return this;
    }

    public RaveUiManager setAmount(double amount) {
        intent.putExtra("amount", amount);
        return this;
    }

    public RaveUiManager setCurrency(String currency) {
        intent.putExtra("currency", currency);
        return this;
    }

    public void initialize() {
        activity.startActivityForResult(intent, 4199);
    }
}
