package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseQuery;

import app.data.models.LiveStream;
import app.utils.AppUtils;
import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;

/**
 * Checks the permission result before looking up the other user's running stream; the video
 * flag is passed to the lookup callback.
 */
public class CallPermissionListener implements PermissionHolder {


    public final ChatActivity activity;

    public final boolean video;

    public CallPermissionListener(ChatActivity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }


    @Override
    public void onPermissionDenied(PermissionDeniedRequest permissionDeniedRequest, String... permissions) {
        PermissionHelper.showRationale(null, activity.getString(R.string.msg_permission_required), null, permissionDeniedRequest);
    }


    @Override
    public void onPermissionResult(PermissionResult permissionResult) {

        // A partial grant counts as refusal: every requested permission must be granted.
        if (permissionResult.areAllGranted()) {

            AppUtils.showProgress(activity, false);
            // Look up a stream of the other user that is still running
            ParseQuery query = LiveStream.getQuery();
            query.whereEqualTo("author", activity.otherProfile);
            query.whereEqualTo("streaming", Boolean.TRUE);
            // Only the first match is fetched, so at most one running stream is used.
            query.getFirstInBackground(new StreamLookupCallback(activity, video));

        } else {
            AppUtils.showMessage(activity, activity.getString(R.string.msg_permission_required), true);
        }
    }
}
