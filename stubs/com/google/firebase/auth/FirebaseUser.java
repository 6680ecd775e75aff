// Stand-in for Firebase's signed-in user (Firebase phone auth cannot run here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;
    private final String idToken = UUID.randomUUID().toString();

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    /** The number in E.164 form, e.g. +34600111222. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The token that proves this sign-in to a server (one a sign-in: nobody can check it here). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
