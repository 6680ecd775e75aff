// Stand-in for Agora's RTC SDK (io.agora.rtc), which is not served and needs a device's camera,
// microphone and Agora's network. Plain stand-in: engines of this process that join the same
// channel see each other (join, leave, first video frame; in a live broadcast, the broadcasters
// only) through their event handlers; no media flows. The SDK's return code 0 means success.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every engine that joins a channel is added to a static list for that channel name. Each join or
 * leave copies the other members and then posts its events to one shared single-thread executor,
 * so handlers hear events in the order they were queued. Only the most recently created engine is
 * kept for destroy.
 */
public class RtcEngine {

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor();
    private static final Map<String, List<RtcEngine>> CHANNELS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean frontCamera = true;
    private VideoCanvas localVideo;
    private final Map<Integer, VideoCanvas> remoteVideos = new ConcurrentHashMap<>();

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || handler == null) {
            throw new IllegalArgumentException("appId and handler are needed");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas.view == null) {
            remoteVideos.remove(canvas.uid);
        } else {
            remoteVideos.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Joins the channel as uid (0: one is picked); the handler hears onJoinChannelSuccess. */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, c -> new CopyOnWriteArrayList<>());
        final String joined = channel;
        final int me = uid;
        final List<RtcEngine> others = new java.util.ArrayList<>(members);
        members.add(this);
        EVENTS.execute(() -> {
            handler.onJoinChannelSuccess(joined, me, 0);
            for (RtcEngine other : others) {
                if (other.seenByOthers()) {
                    handler.onUserJoined(other.uid, 0);
                }
                if (seenByOthers()) {
                    other.handler.onUserJoined(me, 0);
                }
                if (other.sendsVideo()) {
                    // The reported frame size is always 640x360 and elapsed always 0, where the
                    // SDK reports the decoded stream's real size and timing.
                    handler.onFirstRemoteVideoDecoded(other.uid, 640, 360, 0);
                }
                if (sendsVideo()) {
                    other.handler.onFirstRemoteVideoDecoded(me, 640, 360, 0);
                }
            }
        });
        return 0;
    }

    /** Leaves the channel; the handler hears onLeaveChannel and the others onUserOffline. */
    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> members = CHANNELS.get(channel);
        if (members != null) {
            members.remove(this);
        }
        final List<RtcEngine> others = members != null ? new java.util.ArrayList<>(members) : new java.util.ArrayList<>();
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = others.size() + 1;
        final int me = uid;
        final boolean seen = seenByOthers();
        channel = null;
        remoteVideos.clear();
        EVENTS.execute(() -> {
            for (RtcEngine other : others) {
                if (seen) {
                    other.handler.onUserOffline(me, Constants.USER_OFFLINE_QUIT);
                }
            }
            handler.onLeaveChannel(stats);
        });
        return 0;
    }

    /** In a live broadcast only the broadcasters are announced to the channel; in a call, everyone. */
    private boolean seenByOthers() {
        return channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return videoEnabled && !localVideoMuted && clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }
}
