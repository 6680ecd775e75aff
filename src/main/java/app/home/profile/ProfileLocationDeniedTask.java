/*
 * Puts the fragment into a permission-required state: a long toast, hidden results, and the icon,
 * title and text replaced with location permission messages. It reaches the fragment through its
 * LocationPermissionCallback owner.
 */
package app.home.profile;

import android.widget.Toast;

import com.galtevio.fameapp.R;

public final class ProfileLocationDeniedTask implements Runnable {
    public final LocationPermissionCallback owner;

    public ProfileLocationDeniedTask(LocationPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
        this.owner.fragment.showResults(false);
        this.owner.fragment.iconImage.setImageResource(R.drawable.ic_location);
        this.owner.fragment.titleText.setText(R.string.permission_alert);
        this.owner.fragment.briefText.setText(R.string.permissin_in_location);
    }
}
