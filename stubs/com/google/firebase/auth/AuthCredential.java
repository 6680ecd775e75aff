// Stand-in for Firebase's credential (Firebase phone auth cannot run here).
package com.google.firebase.auth;

public abstract class AuthCredential {
}
