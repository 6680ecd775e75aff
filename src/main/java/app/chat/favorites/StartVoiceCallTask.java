package app.chat.favorites;

import android.content.Intent;

import com.galtevio.fameapp.home.calls.VoiceCallActivity;
import com.galtevio.fameapp.home.connections.IncomingActivity;

/**
 * Builds the call intent from the incoming activity's subscriber object and channel, so it can be
 * posted to run later.
 */
public final class StartVoiceCallTask implements Runnable {

    public final IncomingActivity incomingActivity;

    @Override
    public final void run() {

        IncomingActivity incActivity = this.incomingActivity;

        Intent intencion = new Intent(incActivity, VoiceCallActivity.class);

        // Extra keys are matched as exact strings, so any reader must spell them identically.
        intencion.putExtra("exSubscriberObj", incActivity.subscriber);
        intencion.putExtra("ecHANEL", incActivity.channel);
        intencion.putExtra("ecxxMakeOrRece", 1);

        incActivity.startActivity(intencion);
    }


    public StartVoiceCallTask(IncomingActivity incomingActivity) {

        this.incomingActivity = incomingActivity;
    }
}
