/*
 * Runnable that opens the voice call screen from the incoming activity, passing its subscriber and
 * channel along as intent extras.
 */
package app.chat.favorites;

import android.content.Intent;

import com.galtevio.fameapp.home.calls.VoiceCallActivity;
import com.galtevio.fameapp.home.connections.IncomingActivity;

public final class StartVoiceCallTask implements Runnable {

    public final IncomingActivity incomingActivity;

    @Override
    public final void run() {

        // The intent is built when run executes, so it carries the subscriber and channel the
        // activity holds at that moment, not at construction.
        Intent intent = new Intent(incomingActivity, VoiceCallActivity.class);

        intent.putExtra("exSubscriberObj", incomingActivity.subscriber);
        intent.putExtra("ecHANEL", incomingActivity.channel);
        intent.putExtra("ecxxMakeOrRece", 1);

        incomingActivity.startActivity(intent);
    }


    public StartVoiceCallTask(IncomingActivity incomingActivity) {

        this.incomingActivity = incomingActivity;
    }
}
