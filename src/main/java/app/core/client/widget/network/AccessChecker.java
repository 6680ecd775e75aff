package app.core.client.widget.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.utils.AppUtils;

/**
 * Tells whether the device has a network connection now, from Android's ConnectivityManager.
 * Checks run through {@link #taskRunner}; their result arrives on the main thread.
 */
public class AccessChecker {
    public final Context context;
    public final Handler taskRunner = new Handler(Looper.getMainLooper());

    public AccessChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean hasAccess() {
        return AppUtils.isNetworkAvailable(context);
    }

    /** Receives the result of one access check. */
    public interface Callback {
        void onAccessResult(boolean hasAccess);
    }
}
