/*
 * Runnable that opens CallActivity for an incoming call, passing the activity's subscriber and
 * channel under the keys exSubscriberObj and ecHANEL, plus ecxxMakeOrRece set to 1.
 */
package app.chat.favorites;

import android.content.Intent;

import com.galtevio.fameapp.home.calls.CallActivity;
import com.galtevio.fameapp.home.connections.IncomingActivity;

public final class IncomingCallStartRunnable implements Runnable {
    public final IncomingActivity incomingActivity;

    public IncomingCallStartRunnable(IncomingActivity incomingActivity) {
        this.incomingActivity = incomingActivity;
    }

    @Override
    public void run() {
        Intent call = new Intent(incomingActivity, CallActivity.class);
        call.putExtra("exSubscriberObj", incomingActivity.subscriber);
        call.putExtra("ecHANEL", incomingActivity.channel);
        // These key strings must match exactly the ones CallActivity reads.
        call.putExtra("ecxxMakeOrRece", 1);
        incomingActivity.startActivity(call);
    }
}
