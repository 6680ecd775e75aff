package app.encounters.ui;

import android.widget.Toast;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;

import e.i.a.a.b;
import e.i.a.a.c_2;
import e.i.a.a.d_5;
import e.i.a.a.f_2;

public class LocationPermissionListener implements b {
    public final EncountersFragment fragment;

    public LocationPermissionListener(EncountersFragment encountersFragment) {
        this.fragment = encountersFragment;
    }

    @Override
    public void b(f_2 permissionResult) {
        // Granted: fetch the location and skip the denial UI below.
        if (permissionResult.a()) {
            this.fragment.getLocation();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), Application.getInstance().getBaseContext()
                .getString(R.string.msg_permission_required), Toast.LENGTH_LONG).show();
        // Denied: stop loading, then switch the location panel's icon and texts to the
        // permission-required state.
        this.fragment.setLoading(false);
        this.fragment.locationIcon.setImageResource(R.drawable.ic_location);
        this.fragment.locationAlertText.setText(R.string.permission_alert);
        this.fragment.locationSubtitle.setText(R.string.permissin_in_location);
    }

    @Override
    public void a(c_2 permissionDeniedRequest, String... permissions) {
        // Shows the permission-required message and passes the request object through. The string
        // comes from the application context.
        d_5.f(null, Application.getInstance().getBaseContext().getString(R.string.msg_permission_required), null, permissionDeniedRequest);
    }
}
