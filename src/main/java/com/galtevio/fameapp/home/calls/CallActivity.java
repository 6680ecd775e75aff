/*
 * Runs one call screen, video here and voice through the isVideo override in VoiceCallActivity.
 * onCreate reads the extras, wires hang-up, mute and camera switch, creates the RtcEngine with a
 * CallEventHandler, and joins the channel under the current user's uid. The handler posts engine
 * events to the main thread to mark the call connected, attach the remote video, or close the
 * screen when the other side goes offline. onDestroy leaves the channel and destroys the engine.
 * For a caller whose call connected, it also saves the answered flag and the duration on the Call
 * row.
 */
package com.galtevio.fameapp.home.calls;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.modules.circularimageview.CircleImageView;
import com.parse.ParseObject;

import app.data.model.UserProfile;
import app.models.Call;
import app.utils.AppUtils;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * A video call on a channel (extras: "ecHANEL" the channel, "exSubscriberObj" the other user,
 * "ecxxMakeOrRece" 0 when I call, 1 when I answer): joins the channel through Agora's engine,
 * shows the other user's video once it comes, and leaves on hang-up or when the other user leaves.
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Extra carrying the Call's objectId; when it is absent, no duration is saved.
     */
    public static final String EXTRA_CALL = "call";

    public RtcEngine rtcEngine;
    public UserProfile subscriber;
    public String channel;
    /**
     * True only when "ecxxMakeOrRece" is 1; a missing extra defaults to 0, the caller's side.
     */
    public boolean receiving;
    public String callId;
    /**
     * The elapsedRealtime milliseconds when the other user joined; it stays 0 for a call that
     * never connected, and then nothing is saved.
     */
    public long connectedAt;
    public boolean muted;

    public TextView statusText;
    public FrameLayout localVideo;
    public FrameLayout remoteVideo;

    /** Whether this call screen sends and shows video. */
    protected boolean isVideo() {
        // onCreate consults it twice: for the switch-camera button and for the engine's video or
        // earpiece setup.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        subscriber = getIntent().getParcelableExtra("exSubscriberObj");
        channel = getIntent().getStringExtra("ecHANEL");
        receiving = getIntent().getIntExtra("ecxxMakeOrRece", 0) == 1;
        callId = getIntent().getStringExtra(EXTRA_CALL);

        statusText = findViewById(R.id.call_status_txt);
        localVideo = findViewById(R.id.local_video);
        remoteVideo = findViewById(R.id.remote_video);
        TextView nameText = findViewById(R.id.call_name_txt);
        CircleImageView avatar = findViewById(R.id.call_avatar_img);
        // When the subscriber is missing or not fetched, the name and avatar stay as the layout
        // has them.
        if (subscriber != null && subscriber.isDataAvailable()) {
            nameText.setText(subscriber.getName());
            AppUtils.loadAvatar(subscriber, avatar);
        }
        statusText.setText(R.string.call_connecting);
        findViewById(R.id.hang_up_btn).setOnClickListener(v -> hangUp());
        ImageView muteButton = findViewById(R.id.mute_btn);
        muteButton.setOnClickListener(v -> {
            muted = !muted;
            // The flag flips first and the engine is told the new state; the button is dimmed to
            // half alpha while muted.
            rtcEngine.muteLocalAudioStream(muted);
            muteButton.setAlpha(muted ? 0.5f : 1f);
        });
        View switchButton = findViewById(R.id.switch_camera_btn);
        switchButton.setVisibility(isVideo() ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(v -> rtcEngine.switchCamera());

        try {
            // If creation fails the screen closes before any join, and rtcEngine stays null, which
            // hangUp and onDestroy check.
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), new CallEventHandler());
        } catch (Exception e) {
            AppUtils.showAlert(this, getString(R.string.error_ocurred), true);
            finish();
            return;
        }
        if (isVideo()) {
            rtcEngine.enableVideo();
            SurfaceView local = RtcEngine.CreateRendererView(getBaseContext());
            localVideo.addView(local);
            // The local preview renders with uid 0, which Agora takes as the local user.
            rtcEngine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            // Voice calls go to the earpiece rather than the loudspeaker.
            rtcEngine.setEnableSpeakerphone(false);
        }
        // Joins with a null token and empty optional info, under the current user's numeric uid.
        rtcEngine.joinChannel(null, channel, "", UserProfile.getCurrentUser().getUid());
    }

    public void hangUp() {
        if (rtcEngine != null) {
            // finish leads to onDestroy, which leaves again and destroys the engine.
            rtcEngine.leaveChannel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        // The caller writes down how long the call lasted.
        if (!receiving && connectedAt > 0 && callId != null) {
            // createWithoutData makes a pointer to the existing row by id, so only the fields set
            // below are sent.
            Call call = ParseObject.createWithoutData(Call.class, callId);
            call.setAnswered(true);
            // Whole seconds: joined at 12,000 ms and destroyed at 77,900 ms gives 65,900 / 1000 =
            // 65, and the remainder is dropped.
            call.setDuration((SystemClock.elapsedRealtime() - connectedAt) / 1000);
            call.saveInBackground();
        }
    }

    /** The engine's events, on its own thread. */
    public class CallEventHandler extends IRtcEngineEventHandler {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(() -> {
                // Each join resets the start time, so a rejoin restarts the duration.
                connectedAt = SystemClock.elapsedRealtime();
                statusText.setText(R.string.call_connected);
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> {
                // The runnable may run after onDestroy has cleared the engine.
                if (rtcEngine == null) {
                    return;
                }
                SurfaceView remote = RtcEngine.CreateRendererView(getBaseContext());
                // Earlier remote views are removed, so a second decode replaces the video instead
                // of stacking it.
                remoteVideo.removeAllViews();
                remoteVideo.addView(remote);
                rtcEngine.setupRemoteVideo(new VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Any remote user going offline ends the screen, and onDestroy then cleans up.
            runOnUiThread(CallActivity.this::finish);
        }
    }
}
