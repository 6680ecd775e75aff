// Stand-in for Google Mobile Ads (not served by Maven Central; ad services are not rebuilt here).
package com.google.android.gms.ads;

/** An ad request; the stand-in sends none. */
public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
