package app.home.profile;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class LocationFailureListener implements e.h.b.c.q.g_2 {
    public final ManualLocationActivity.CurrentLocationListener host;

    public LocationFailureListener(final ManualLocationActivity.CurrentLocationListener host) {
        this.host = host;
    }

    @Override
    public void b(Exception e) {
        // Every exception is handled the same way, and the exception itself is neither logged nor
        // shown.
        ManualLocationActivity.onLocationFailed(host.activity);
    }
}
