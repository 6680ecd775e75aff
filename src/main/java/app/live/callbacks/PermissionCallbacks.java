package app.live.callbacks;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.live.LiveActivity;

import app.utils.AppUtils;
import e.i.a.a.b;
import e.i.a.a.c_2;
import e.i.a.a.d_5;
import e.i.a.a.f_2;

// Clase que se llama luego de brindar los permisos necesarios para transmitir lives
public class PermissionCallbacks implements b
{

    private final LiveBroadcastFragment fragment;

    public PermissionCallbacks(LiveBroadcastFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(c_2 permissionDeniedRequest, String... strings)
    {
        d_5.f(null, fragment.getString(R.string.msg_permission_required), null, permissionDeniedRequest);
    }

    @Override
    public void b(f_2 permissionResult)
    {
        if (permissionResult.a())
        {
            AppUtils.openActivity(fragment.getActivity(), LiveActivity.class);
        }
        else
        {
            AppUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.msg_permission_required), true);
        }
    }
}
