package app.profile.social;

import com.galtevio.fameapp.R;

/**
 * Runnable to set the PermissionFragment message to "Missing Storage (Write) Permission"
 */
public final class StorageWritePermissionMessage implements Runnable {
    public final PermissionFragment.PermissionRequester owner;

    public StorageWritePermissionMessage(final PermissionFragment.PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shows the same string as StoragePermissionMessage. Keep both in step if the text key
        // changes.
        this.owner.fragment.setLoading(false, false);
        this.owner.fragment.messageView.setText(R.string.missing_per_whrite_storage);
    }
}
