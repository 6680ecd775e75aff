/*
 * Click listener on the incoming-call screen whose only job is to call answerCall() on the
 * IncomingActivity it was built with.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.IncomingActivity;

public final class IncomingAnswerClickListener implements View.OnClickListener {

    public final IncomingActivity incomingActivity;

    public IncomingAnswerClickListener(IncomingActivity incomingActivity) {
        this.incomingActivity = incomingActivity;
    }

    @Override
    public void onClick(View view) {
        incomingActivity.answerCall();
    }
}
