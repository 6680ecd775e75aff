/*
 * On tap, points the shared PermissionHelper at the fragment's activity and requests camera and
 * microphone, with PermissionCallbacks receiving the result. init has to come first, because
 * requestPermissions checks and asks against the activity that init stored.
 */
package app.live.callbacks;

import android.Manifest;
import android.view.View;

import app.home.permissions.PermissionHelper;

// pide camara y microfono antes de ir a la pantalla de live
public final class GoLiveClickListener implements View.OnClickListener {
    private final LiveBroadcastFragment fragment;

    public GoLiveClickListener(LiveBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.INSTANCE.init(fragment.getActivity());
        PermissionHelper.INSTANCE.requestPermissions(new PermissionCallbacks(fragment),
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }
}
