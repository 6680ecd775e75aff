package com.galtevio.fameapp.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device installs it, for the host here (robolectric.properties names it): the
 * manifest's normal permissions are granted before the app starts, as a device grants them at
 * install (the host knows no protection levels, so they are named here). Dangerous ones stay with
 * the screens' own requests.
 */
public class InstalledApplication extends Application {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE);
        super.onCreate();
    }
}
