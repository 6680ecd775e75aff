package app.home.permissions;

/**
 * A request that waits while the user is told why its permissions are needed. {@link #proceed()}
 * asks the system for them.
 */
public class PermissionDeniedRequest {
    private final PermissionHelper helper;
    private final int requestCode;

    PermissionDeniedRequest(PermissionHelper helper, int requestCode) {
        this.helper = helper;
        this.requestCode = requestCode;
    }

    /** Asks the system for the permissions that are still missing. */
    public void proceed() {
        helper.ask(requestCode);
    }
}
