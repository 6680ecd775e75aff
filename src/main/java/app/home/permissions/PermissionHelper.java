package app.home.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of the current screen.
 * <p>
 * {@link #init(Activity)} names the screen (call it in onCreate/onResume); the screen passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private Activity activity;
    private int lastRequestCode;
    private final SparseArray<Request> requests = new SparseArray<>();

    private PermissionHelper() {
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the permissions that are not granted yet. The holder gets the result; when the user
     * refused some of them before, it is first asked to explain why they are needed.
     */
    public void requestPermissions(PermissionHolder holder, String... permissions) {
        Request request = new Request(holder);
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;
            request.granted.put(permission, granted);
            if (!granted) {
                request.missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (request.missing.isEmpty()) {
            holder.onPermissionResult(new PermissionResult(request.granted));
            return;
        }
        // Request codes stay within the 16 bits that FragmentActivity accepts.
        lastRequestCode = lastRequestCode % 0xfff + 1;
        requests.put(lastRequestCode, request);
        if (rationale.isEmpty()) {
            ask(lastRequestCode);
        } else {
            holder.onPermissionDenied(new PermissionDeniedRequest(this, lastRequestCode),
                    rationale.toArray(new String[0]));
        }
    }

    void ask(int requestCode) {
        Request request = requests.get(requestCode);
        if (request != null) {
            ActivityCompat.requestPermissions(activity, request.missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = requests.get(requestCode);
        if (request == null) {
            return;
        }
        requests.remove(requestCode);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            request.granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        request.holder.onPermissionResult(new PermissionResult(request.granted));
    }

    /**
     * Tells the user why the permissions are needed; when the message is closed the request goes
     * on. A null title or button leaves the dialog without a title, or with the OK button.
     */
    public void showDeniedMessage(String title, String message, String button, PermissionDeniedRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setOnDismissListener(dialog -> request.proceed());
        if (button != null) {
            builder.setPositiveButton(button, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }

    public static void showRationale(String title, String message, String button, PermissionDeniedRequest request) {
        INSTANCE.showDeniedMessage(title, message, button, request);
    }

    private static final class Request {
        final PermissionHolder holder;
        final Map<String, Boolean> granted = new LinkedHashMap<>();
        final List<String> missing = new ArrayList<>();

        Request(PermissionHolder holder) {
            this.holder = holder;
        }
    }
}
