/*
 * A single shared Runnable whose run does nothing, for callers that need a no-op.
 */
package app.live.callbacks;

public final class IdleRunnable implements Runnable {
    public static final IdleRunnable INSTANCE = new IdleRunnable();

    public final void run() {
    }
}
