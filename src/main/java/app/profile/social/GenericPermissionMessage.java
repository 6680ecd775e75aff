package app.profile.social;

import com.galtevio.fameapp.R;

/**
 * Runnable which sets a generic "Missing" message to the view in PermissionFragment
 */
public final class GenericPermissionMessage implements Runnable {
    public final PermissionFragment.PermissionRequester owner;

    public GenericPermissionMessage(final PermissionFragment.PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ends the loading state first. The requester is used only to reach its fragment.
        this.owner.fragment.setLoading(false, false);
        this.owner.fragment.messageView.setText(R.string.missing_per);
    }
}
