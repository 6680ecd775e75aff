// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
package com.google.android.gms.ads;

/** Why an ad could not be shown. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
