// Stand-in for Firebase Auth (Firebase phone auth cannot run here): a phone credential signs in
// when its code is the one handed to PhoneAuthProvider.setTestCode for the verified number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String number = PhoneAuthProvider.verifications.get(phone.verificationId);
        String code = number == null ? null : PhoneAuthProvider.codeOf(number);
        if (code == null || !code.equals(phone.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The verification code is invalid."));
        }
        FirebaseUser user = new FirebaseUser("phone:" + number, number);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
