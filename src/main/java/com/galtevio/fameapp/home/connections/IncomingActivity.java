/*
 * Rings for an incoming voice or video call until it is answered, declined or left unanswered for
 * RING_MILLIS. onCreate reads the extras into fields, shows the call type and, when loaded, the
 * caller, wires both buttons, and starts the default ringtone, a looping vibration and a one-shot
 * countdown. Declining, the countdown's end and onDestroy all go through stopRinging, which stops
 * each source and nulls the timer and vibrator so that a second pass does nothing more. Answering
 * first flags the Call record by its id, then hands on to IncomingDismissClickListener.
 */
package com.galtevio.fameapp.home.connections;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.calls.CallActivity;
import com.galtevio.fameapp.modules.circularimageview.CircleImageView;
import com.parse.ParseObject;

import app.chat.favorites.IncomingAnswerClickListener;
import app.chat.favorites.IncomingDismissClickListener;
import app.data.model.UserProfile;
import app.models.Call;
import app.utils.AppUtils;

/**
 * A call is coming (extras: "callType" "112" voice or "113" video, "ecHANEL" the channel,
 * "exSubscriberObj" the caller, "call" the call's id): it rings for half a minute; answering opens
 * the call screen on the channel, declining or no answer ends it.
 */
public class IncomingActivity extends AppCompatActivity {

    /**
     * Used as both duration and tick interval, so the countdown matters only through its single
     * onFinish after 30 s.
     */
    private static final long RING_MILLIS = 30_000;

    public Ringtone ringtone;
    public CountDownTimer ringTimer;
    public Vibrator vibrator;
    public String callType;
    public String channel;
    public UserProfile subscriber;
    public String callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming);
        callType = getIntent().getStringExtra("callType");
        channel = getIntent().getStringExtra("ecHANEL");
        subscriber = getIntent().getParcelableExtra("exSubscriberObj");
        callId = getIntent().getStringExtra(CallActivity.EXTRA_CALL);

        TextView typeText = findViewById(R.id.incoming_type_txt);
        // Any callType other than Call.VIDEO, null included, gets the voice label.
        typeText.setText(Call.VIDEO.equals(callType) ? R.string.call_incoming_video : R.string.call_incoming_voice);
        // Name and avatar are set only when the caller's profile data is loaded; otherwise the
        // layout's defaults stay.
        if (subscriber != null && subscriber.isDataAvailable()) {
            ((TextView) findViewById(R.id.incoming_name_txt)).setText(subscriber.getName());
            AppUtils.loadAvatar(subscriber, (CircleImageView) findViewById(R.id.incoming_avatar_img));
        }
        findViewById(R.id.answer_btn).setOnClickListener(new IncomingAnswerClickListener(this));
        findViewById(R.id.decline_btn).setOnClickListener(v -> declineCall());

        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern is no delay, 800 ms on, 800 ms off; repeat index 0 loops it from the
            // start until cancel() in stopRinging.
            vibrator.vibrate(new long[]{0, 800, 800}, 0);
        }
        // The tick body is empty, so only onFinish has an effect.
        ringTimer = new CountDownTimer(RING_MILLIS, RING_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // No answer within 30 s ends the screen the same way as the decline button.
                declineCall();
            }
        }.start();
    }

    /** Answers: the call is marked answered, the ringing stops and the call screen opens. */
    public void answerCall() {
        // Without a call id no record is touched, but the answer still goes on.
        if (callId != null) {
            // A reference built from the id alone, not fetched, so the flag is set without loading
            // the call first.
            Call call = ParseObject.createWithoutData(Call.class, callId);
            call.setAnswered(true);
            // The save is not awaited; the screen moves on whatever its result.
            call.saveInBackground();
        }
        new IncomingDismissClickListener(this).onClick(null);
    }

    /** Declined or not answered: the ringing stops and the screen closes. */
    public void declineCall() {
        stopRinging();
        finish();
    }

    private void stopRinging() {
        // isPlaying guards against stopping a ringtone that already ended.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (ringTimer != null) {
            ringTimer.cancel();
            // Nulled so a later stopRinging, such as the one in onDestroy after declineCall, skips
            // it.
            ringTimer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving the screen by any other route, such as back or the system closing it.
        stopRinging();
    }
}
