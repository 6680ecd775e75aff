/*
 * Runnable for a general missing permission: it hides the chat gallery with
 * setGalleryVisible(false, false) and shows the generic missing-permission text in permissionText.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;

public final class PermissionMissingRunnable implements Runnable {
    public final ChatActivity.PermissionListener permissionHandler;

    public PermissionMissingRunnable(ChatActivity.PermissionListener permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    @Override
    public void run() {
        permissionHandler.activity.setGalleryVisible(false, false);
        permissionHandler.activity.permissionText.setText(R.string.missing_per);
    }
}
