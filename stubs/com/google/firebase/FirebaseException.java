// Stand-in for Firebase's base exception (part of the Firebase phone-auth stand-in).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
