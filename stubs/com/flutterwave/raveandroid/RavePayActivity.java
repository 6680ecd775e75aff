// Stand-in for Flutterwave's Rave SDK (not served here): the card payment screen. No card payment
// can be made here, so it answers at once that the payment was cancelled.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.os.Bundle;

public class RavePayActivity extends Activity {
    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELLED, getIntent());
        finish();
    }
}
