// Stand-in for Google sign-in's client (Google sign-in cannot run here): its sign-in intent is
// answered by GoogleSignIn.getSignedInAccountFromIntent with the account a test handed.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.signInAs(null);
        return Tasks.forResult(null);
    }
}
