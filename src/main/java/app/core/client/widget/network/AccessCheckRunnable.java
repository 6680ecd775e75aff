package app.core.client.widget.network;

/**
 * One access check: asks the checker and hands the answer to the callback.
 */
public final class AccessCheckRunnable implements Runnable {
    public final AccessChecker accessChecker;
    public final AccessChecker.Callback callback;

    public AccessCheckRunnable(AccessChecker accessChecker, AccessChecker.Callback callback) {
        this.accessChecker = accessChecker;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAccessResult(accessChecker.hasAccess());
    }
}
