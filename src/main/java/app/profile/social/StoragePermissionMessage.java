package app.profile.social;

import com.galtevio.fameapp.R;

/**
 * Runnable to set the PermissionFragment message to "Missing Storage (Write) Permission"
 */
public final class StoragePermissionMessage implements Runnable {
    public final PermissionFragment.PermissionRequester owner;

    public StoragePermissionMessage(final PermissionFragment.PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ends the loading state first. The requester is used only to reach its fragment.
        this.owner.fragment.setLoading(false, false);
        this.owner.fragment.messageView.setText(R.string.missing_per_whrite_storage);
    }
}
