/*
 * Phone sign-in in two steps on one screen. submitPhoneNumber turns the typed number into E.164
 * using the chosen country and asks Firebase to send an SMS; onCodeSent keeps the verification id
 * and swaps the number layout for the code layout. submitCode builds a credential from that id and
 * the typed code, while onVerificationCompleted may supply one without typing; both go through
 * signIn, whose result PhoneSignInListener handles. The country picker returns a region code
 * through onActivityResult, which resets the dial code and the button label.
 */
package com.galtevio.fameapp.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.utils.AppUtils;
import auth.callbacks.CodeDoneListener;
import auth.callbacks.PhoneNumberDoneListener;
import auth.callbacks.PhoneSignInListener;

/** Sign in by phone: the number gets an SMS code, the code signs in (or signs up) the user. */
public class PhoneLoginActivity extends AppCompatActivity {
    public String countryName;
    public String countryCode;
    public String dialCode;
    /**
     * E.164 form of the last valid number, set by submitPhoneNumber: a plus sign, the calling code
     * and the national number with no spaces.
     */
    public String fullPhoneNumber;
    public EditText phoneInput;
    public EditText codeInput;

    private TextView countryButton;
    private View phoneLayout;
    private View codeLayout;
    private ProgressBar progressBar;
    /**
     * Set only by onCodeSent; null until an SMS has been sent, which submitCode checks.
     */
    private String verificationId;

    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential credential) {
                    // Firebase can verify the number without the code being typed (instant
                    // verification or automatic SMS retrieval); that credential signs in directly.
                    signIn(credential);
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    onLoginFailed();
                }

                @Override
                public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                    // Kept for submitCode; calling submitPhoneNumber again replaces it when the
                    // new code is sent.
                    verificationId = id;
                    hideProgress();
                    phoneLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    codeInput.requestFocus();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        countryButton = findViewById(R.id.countryButton);
        phoneInput = findViewById(R.id.phoneInput);
        codeInput = findViewById(R.id.codeInput);
        phoneLayout = findViewById(R.id.phoneLayout);
        codeLayout = findViewById(R.id.codeLayout);
        progressBar = findViewById(R.id.progressBar);
        // A device locale with no country falls back to US, so the number always has a region to
        // parse against.
        setCountry(Locale.getDefault().getCountry().isEmpty() ? "US" : Locale.getDefault().getCountry());

        countryButton.setOnClickListener(v ->
                startActivityForResult(new Intent(this, CountryActivity.class), CountryActivity.requestCode));
        phoneInput.setOnEditorActionListener(new PhoneNumberDoneListener(this));
        codeInput.setOnEditorActionListener(new CodeDoneListener(this));
        findViewById(R.id.sendButton).setOnClickListener(v -> submitPhoneNumber());
        findViewById(R.id.verifyButton).setOnClickListener(v -> submitCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled pickers and other requests' results; data can be null when the picker
        // closes without a choice.
        if (requestCode == CountryActivity.requestCode && resultCode == RESULT_OK && data != null) {
            setCountry(data.getStringExtra(CountryActivity.EXTRA_COUNTRY));
        }
    }

    private void setCountry(String region) {
        countryCode = region;
        // getDisplayCountry gives the name in the device language and getCountryCodeForRegion the
        // calling code; e.g. region US gives 1, so the button reads "+1 United States".
        countryName = new Locale("", region).getDisplayCountry();
        dialCode = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        countryButton.setText(dialCode + " " + countryName);
    }

    /** Sends the code to the number, written as Firebase writes it (E.164). */
    public void submitPhoneNumber() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // countryCode is used only when the text has no leading +, so a number typed with its
            // own country code overrides the picker.
            fullPhoneNumber = util.format(util.parse(phoneInput.getText().toString(), countryCode),
                    PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            // Unparseable input stops here with an error on the field, and no SMS is sent.
            phoneInput.setError(getString(R.string.phone_invalid_number));
            return;
        }
        showProgress();
        // Firebase waits up to the 60-second timeout for automatic SMS retrieval before the code
        // must be typed.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(fullPhoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(callbacks)
                .build());
    }

    public void submitCode() {
        String code = codeInput.getText().toString().trim();
        // Without a verification id there is nothing to check the code against, e.g. Done pressed
        // before onCodeSent.
        if (code.isEmpty() || verificationId == null) {
            codeInput.setError(getString(R.string.phone_invalid_code));
            return;
        }
        showProgress();
        signIn(PhoneAuthProvider.getCredential(verificationId, code));
    }

    private void signIn(PhoneAuthCredential credential) {
        // Passing this activity ties the listener to its lifecycle, so Firebase drops it when the
        // activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new PhoneSignInListener(this));
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void onLoginSuccess() {
        // Both end paths hide the progress shown by submitPhoneNumber or submitCode.
        hideProgress();
        AppUtils.openActivityClearingTask(this, HomeActivity.class);
    }

    public void onLoginFailed() {
        hideProgress();
        // onVerificationFailed and PhoneSignUpCallback both end here; the message is the only way
        // the user learns of the failure.
        AppUtils.showMessage(this, getString(R.string.phone_login_failed), true);
    }
}
