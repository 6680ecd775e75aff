/*
 * Calls the activity's refreshResults when a task succeeds; the task's result value is not read or
 * passed on.
 */
package app.home.profile;

import com.google.android.gms.tasks.OnSuccessListener;
import com.galtevio.fameapp.home.nearby.ManualLocationActivity;

public final class ManualLocationSuccessListener implements OnSuccessListener {
    public final ManualLocationActivity activity;

    public ManualLocationSuccessListener(final ManualLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.refreshResults();
    }
}
