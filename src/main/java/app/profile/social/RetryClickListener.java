/*
 * Click handler that asks its PermissionFragment to retry; what a retry does is up to the
 * fragment.
 */
package app.profile.social;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PermissionFragment owner;

    public RetryClickListener(final PermissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        this.owner.retry();
    }
}
