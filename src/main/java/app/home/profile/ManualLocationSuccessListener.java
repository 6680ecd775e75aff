package app.home.profile;

import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class ManualLocationSuccessListener implements e.h.b.c.q.h_2 {
    public final ManualLocationActivity activity;

    public ManualLocationSuccessListener(final ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The task result is ignored, and success only triggers a reload of the results.
        activity.refreshResults();
    }
}
