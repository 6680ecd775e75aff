package app.home.permissions;

/**
 * Receives the answer to a {@link PermissionHelper#requestPermissions} call.
 * <p>
 * Callers implement the methods under one of the two names each job has: the helper calls
 * onPermissionResult and onPermissionDenied, which hand on to onResult and onDenied.
 */
public interface PermissionHolder {

    /** Called with the grant state of every permission that was asked for. */
    default void onPermissionResult(PermissionResult result) {
        onResult(result);
    }

    /**
     * Called when the user refused some of the permissions before; explain why they are needed
     * (e.g. with {@link PermissionHelper#showDeniedMessage}), which then asks again.
     */
    default void onPermissionDenied(PermissionDeniedRequest request, String... permissions) {
        onDenied(request, permissions);
    }

    default void onResult(PermissionResult result) {
    }

    default void onDenied(PermissionDeniedRequest request, String... permissions) {
    }
}
