package app.live.callbacks;

import android.view.View;

import app.data.model.UserProfile;

// cierra el dialog si se esta mostrando
public final class DialogCancelListener implements View.OnClickListener
{
    private final LiveBroadcastFragment fragment;

    public DialogCancelListener(LiveBroadcastFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.dialog.isShowing())
        {
            fragment.dialog.cancel();
        }
        // the choice made in the sheet is dropped: the filter stays as saved
        UserProfile.getCurrentUser().revert("prefGender");
    }
}
