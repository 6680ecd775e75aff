// Stand-in for Firebase's sign-in result (Firebase phone auth cannot run here).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
