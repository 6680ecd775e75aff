// PLACEHOLDER-FOR-MERGE: owned by issue 3
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
