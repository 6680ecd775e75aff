/*
 * Opens the say-hello dialog from the mutual-attraction screen, passing the activity, its smile
 * button, both users and the localized say_hello_message text, all read from the activity when the
 * click happens.
 */
package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

import app.utils.DialogUtils;

public final class SayHelloClickListener implements View.OnClickListener {
    public final MutualAttractionActivity.MatchCheckListener listener;

    public SayHelloClickListener(MutualAttractionActivity.MatchCheckListener matchListener) {
        listener = matchListener;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.showSayHelloDialog(listener.activity, listener.activity.sendSmileButton,
                listener.activity.currentUser, listener.activity.otherUser,
                listener.activity.getString(R.string.say_hello_message));
    }
}
