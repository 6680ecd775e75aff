// Stand-in for Firebase's ID token of a signed-in user (Firebase phone auth cannot run here).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
