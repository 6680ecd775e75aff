package app.home.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The grant state of the permissions of one request.
 */
public class PermissionResult {
    private final Map<String, Boolean> granted = new LinkedHashMap<>();

    PermissionResult(Map<String, Boolean> granted) {
        this.granted.putAll(granted);
    }

    /** True when every permission asked for is granted. */
    public boolean areAllGranted() {
        return !granted.containsValue(Boolean.FALSE);
    }

    public boolean isGranted() {
        return areAllGranted();
    }

    /** True when this permission was asked for and is granted. */
    public boolean isGranted(String permission) {
        return Boolean.TRUE.equals(granted.get(permission));
    }
}
