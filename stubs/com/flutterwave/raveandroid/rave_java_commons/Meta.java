// Stand-in for Flutterwave's Rave SDK (not served here): a name and value sent with a payment.
package com.flutterwave.raveandroid.rave_java_commons;

public class Meta {
    public final String metaname;
    public final String metavalue;

    public Meta(String metaname, String metavalue) {
        this.metaname = metaname;
        this.metavalue = metavalue;
    }
}
