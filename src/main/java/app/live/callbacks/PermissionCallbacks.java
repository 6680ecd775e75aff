/*
 * Handles the permission outcome for going live. A denial shows the rationale with the
 * permission-required message. A result opens LiveActivity only when every requested permission is
 * granted, and otherwise shows that same message.
 */
package app.live.callbacks;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveActivity;

import app.utils.AppUtils;
import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;

// Clase que se llama luego de brindar los permisos necesarios para transmitir lives
public class PermissionCallbacks implements PermissionHolder
{

    private final LiveBroadcastFragment fragment;

    public PermissionCallbacks(LiveBroadcastFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedRequest permissionDeniedRequest, String... strings)
    {
        // The first and third arguments are passed as null, with only the message text and the
        // denied request supplied.
        PermissionHelper.showRationale(null, fragment.getString(R.string.msg_permission_required), null, permissionDeniedRequest);
    }

    @Override
    public void onPermissionResult(PermissionResult permissionResult)
    {
        // A partial grant counts as a refusal: one missing permission keeps the user on this
        // screen with the message.
        if (permissionResult.areAllGranted())
        {
            AppUtils.openActivity(fragment.getActivity(), LiveActivity.class);
        }
        else
        {
            AppUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.msg_permission_required), true);
        }
    }
}
