/*
 * Click listener on the incoming-call screen that stops the ringing, ring timer and vibration,
 * then posts the call screen matching the call type and finishes the activity.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.home.connections.IncomingActivity;

import app.models.Call;

public final class IncomingDismissClickListener implements View.OnClickListener {
    public final IncomingActivity incomingActivity;

    public IncomingDismissClickListener(IncomingActivity incomingActivity) {
        this.incomingActivity = incomingActivity;
    }

    @Override
    public void onClick(View view) {
        if (incomingActivity.ringtone != null && incomingActivity.ringtone.isPlaying()) {
            incomingActivity.ringtone.stop();
        }
        // Timer and vibrator are nulled after cancelling so a later check skips them.
        if (incomingActivity.ringTimer != null) {
            incomingActivity.ringTimer.cancel();
            incomingActivity.ringTimer = null;
        }
        if (incomingActivity.vibrator != null) {
            incomingActivity.vibrator.cancel();
            incomingActivity.vibrator = null;
        }
        // A callType other than VIDEO or VOICE starts no call screen but the activity still
        // finishes; callType must be non-null.
        if (incomingActivity.callType.equals(Call.VIDEO)) {
            incomingActivity.runOnUiThread(new IncomingCallStartRunnable(incomingActivity));
        } else if (incomingActivity.callType.equals(Call.VOICE)) {
            incomingActivity.runOnUiThread(new StartVoiceCallTask(incomingActivity));
        }
        incomingActivity.finish();
    }
}
