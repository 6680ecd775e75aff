// Stand-in for Firebase phone verification (no SMS can be sent here): a test hands the number
// and the code its SMS would carry with setTestCode; verifying that number reports the code as
// sent, any other number fails.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PhoneAuthProvider {
    private static final Map<String, String> codes = new HashMap<>();
    static final Map<String, String> verifications = new HashMap<>();

    private PhoneAuthProvider() {
    }

    /** Hands the code that an SMS to this number carries. */
    public static void setTestCode(String phoneNumber, String code) {
        codes.put(phoneNumber, code);
    }

    static String codeOf(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (options.phoneNumber == null || !codes.containsKey(options.phoneNumber)) {
                options.callbacks.onVerificationFailed(new FirebaseException("No SMS can reach " + options.phoneNumber));
                return;
            }
            String verificationId = UUID.randomUUID().toString();
            verifications.put(verificationId, options.phoneNumber);
            options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
