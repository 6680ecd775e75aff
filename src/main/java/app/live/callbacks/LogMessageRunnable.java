/*
 * Writes one verbose log line with the given text under the live-stream tag when run.
 */
package app.live.callbacks;

import android.util.Log;

public final class LogMessageRunnable implements Runnable {
    public final String message;

    public final void run() {
        Log.v("LIVE\u00a0STREAM", this.message);
    }

    public LogMessageRunnable(String message) {
        this.message = message;
    }
}
