// Stand-in for Firebase Analytics (not served here): logEvent writes the event and its parameters
// to the log under the tag "FA", where the device's log would show them in debug mode.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * getInstance ignores its context, and logEvent only writes to the log, sending nothing anywhere.
 * Event and Param carry just the constants shown, far fewer than the SDK's.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + toText(params));
    }

    private static String toText(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            StringBuilder text = new StringBuilder("Bundle[{");
            for (String key : new java.util.TreeSet<>(bundle.keySet())) {
                text.append(text.length() > 8 ? ", " : "").append(key).append('=').append(toText(bundle.get(key)));
            }
            return text.append("}]").toString();
        }
        if (value instanceof Object[]) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (Object[]) value) {
                text.append(text.length() > 1 ? ", " : "").append(toText(item));
            }
            return text.append(']').toString();
        }
        return String.valueOf(value);
    }

    public static final class Event {
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }

    public static final class Param {
        public static final String AFFILIATION = "affiliation";
        public static final String CURRENCY = "currency";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String PRICE = "price";
        public static final String ITEMS = "items";

        private Param() {
        }
    }
}
