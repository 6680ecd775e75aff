package app.encounters.ui;

import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.encounters.MutualAttractionActivity;

import app.utils.DialogUtils;

public final class SayHelloClickListener implements View.OnClickListener {
    public final MutualAttractionActivity.MutualAttractionHolder holder;

    public SayHelloClickListener(MutualAttractionActivity.MutualAttractionHolder mutualAttractionHolder) {
        holder = mutualAttractionHolder;
    }

    @Override
    public final void onClick(View v) {
        // Passes sendSmileButton, both users and the localized greeting. All fields are read from
        // the activity at click time, not when the listener is built.
        DialogUtils.showSayHelloDialog(holder.activity, holder.activity.sendSmileButton,
                holder.activity.currentUser, holder.activity.otherUser,
                holder.activity.getString(R.string.say_hello_message));
    }
}
