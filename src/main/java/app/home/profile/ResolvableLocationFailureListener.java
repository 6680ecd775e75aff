/*
 * Handles a failed location settings check. If the failure is resolvable, it asks Play services to
 * show its resolution dialog, and the answer comes back to the activity's result callback under
 * request code 1123.
 */
package app.home.profile;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class ResolvableLocationFailureListener implements OnFailureListener {
    public final NearbyUsersFragment fragment;

    public ResolvableLocationFailureListener(NearbyUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception exception) {
        // A failure that cannot be resolved falls through with no action.
        if (exception instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) exception).startResolutionForResult(fragment.getActivity(), 1123);
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
