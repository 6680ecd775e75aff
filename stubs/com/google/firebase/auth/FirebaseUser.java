// Stand-in for Firebase's signed-in user (Firebase phone auth cannot run here).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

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
}
