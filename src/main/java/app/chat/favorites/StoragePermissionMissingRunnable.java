/*
 * Runnable for a missing storage permission: it hides the chat gallery through
 * setGalleryVisible(false, false) and shows the write-storage message in the activity's
 * permissionText.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;

public final class StoragePermissionMissingRunnable implements Runnable {
    public final ChatActivity.PermissionListener permissionHandler;

    public StoragePermissionMissingRunnable(ChatActivity.PermissionListener permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    @Override
    public void run() {
        permissionHandler.activity.setGalleryVisible(false, false);
        permissionHandler.activity.permissionText.setText(R.string.missing_per_whrite_storage);
    }
}
