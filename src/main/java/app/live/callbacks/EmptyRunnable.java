/*
 * A single shared Runnable whose run does nothing, for callers that need a no-op.
 */
package app.live.callbacks;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    public final void run() {
    }
}
