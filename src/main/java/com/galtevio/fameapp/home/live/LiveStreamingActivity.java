/*
 * Runs a live video session over an Agora RtcEngine, with its state kept in Parse records.
 * onCreate binds the views, shows the controls for the role, and creates the engine. A broadcaster
 * then saves a new LiveStream and StreamCreateCallback continues from there, while a viewer loads
 * the stream by id and joins the channel named by its objectId. setupStream loads messages and
 * viewers and subscribes through LiveQuery to the stream record and its new messages, and
 * RtcEventHandler forwards engine events as runnables on the UI thread. onDestroy undoes the
 * timer, subscriptions, streaming flag and engine.
 */
package com.galtevio.fameapp.home.live;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.utils.liveUtils.VideoGridContainer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseCloud;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.model.UserProfile;
import app.data.models.LiveGift;
import app.data.models.LiveMessage;
import app.data.models.LiveStream;
import app.data.parse.ProfileReport;
import app.live.callbacks.BackPressClickListener;
import app.live.callbacks.CameraSwitchClickListener;
import app.live.callbacks.ClearCommentRunnable;
import app.live.callbacks.ClearSubscriptionCallback;
import app.live.callbacks.CloseClickListener;
import app.live.callbacks.CommentSendClickListener;
import app.live.callbacks.DislikeClickListener;
import app.live.callbacks.ExitClickListener;
import app.live.callbacks.FinishClickListener;
import app.live.callbacks.UnfollowOptionClickListener;
import app.live.callbacks.FollowTextUpdater;
import app.live.callbacks.FollowViewSetup;
import app.live.callbacks.GiftSendCallback;
import app.live.callbacks.HarmReportClickListener;
import app.live.callbacks.HideViewTask;
import app.live.callbacks.RemoteViewSetupRunnable;
import app.live.callbacks.FollowOptionClickListener;
import app.live.callbacks.RudenessReportClickListener;
import app.live.callbacks.ShowStreamViewRunnable;
import app.live.callbacks.SpamReportClickListener;
import app.live.callbacks.UserBlockClickListener;
import app.live.callbacks.StreamCreateCallback;
import app.live.callbacks.StreamCreatedCallback;
import app.live.callbacks.MessageListCallback;
import app.live.callbacks.MessagesRefreshTask;
import app.live.callbacks.StreamResumeRunnable;
import app.live.callbacks.StreamRoleUpdater;
import app.live.callbacks.StreamStartRunnable;
import app.live.callbacks.StreamStopRunnable;
import app.live.callbacks.StreamTerminateCallback;
import app.live.callbacks.StreamUpdateEventHandler;
import app.live.callbacks.ToolbarBackClickListener;
import app.live.callbacks.GiftSheetClickListener;
import app.live.callbacks.ViewersQueryCallback;
import app.utils.AppUtils;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The live screen. As broadcaster (role 1) it creates the user's stream and sends the camera; as
 * audience (role 3) it shows the stream named by {@link #EXTRA_STREAM_ID}. Both sides comment,
 * send gifts and see the viewers and tokens of the stream.
 */
public class LiveStreamingActivity extends AppCompatActivity {
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_STREAM_ID = "stream_id";
    /**
     * Role checks compare roleState with this value, so any other value gets the viewer controls
     * and watchedStream from currentStream.
     */
    public static final int ROLE_BROADCASTER = 1;
    public static final int ROLE_AUDIENCE = 3;

    public RtcEngine rtcEngine;
    public RtcEventHandler rtcEventHandler;
    public VideoGridContainer videoGrid;
    /**
     * Set only for a broadcaster; currentStream picks between this and watchedStream by role.
     */
    public LiveStream ownStream;
    public LiveStream watchedStream;
    /**
     * The stream's objectId, which is also the value messages store as liveStreamId.
     */
    public String channelName;
    public ParseLiveQueryClient liveQueryClient;
    public ParseQuery<LiveStream> streamQuery;
    public SubscriptionHandling<LiveStream> subscription;
    public UserProfile currentUser;
    public boolean isFollowing;
    public boolean joined;
    public int roleState;
    /**
     * Epoch milliseconds when the broadcast went live; 0 means not started, and the timer then
     * leaves its text as is.
     */
    public long startedAt;

    /**
     * Newest first: every insert goes to index 0, and the adapter reads this same list.
     */
    public final List<LiveMessage> messages = new ArrayList<>();
    public RecyclerView.Adapter messagesAdapter;
    public RecyclerView messagesRecyclerView;
    public ParseQuery<LiveMessage> messagesQuery;
    public EditText commentInput;
    public final List<UserProfile> viewers = new ArrayList<>();
    public RecyclerView.Adapter viewersAdapter;

    public Dialog optionsDialog;
    public BottomSheetDialog bottomSheetDialog;
    public View overlayView, streamView, streamEndedView, headerView, footerView, commentsView, controlsView;
    public View waitingLayout, waitingHeader, waitingFooter, waitingOverlay, streamLayout;
    public ImageView followedIcon;
    public TextView countText, tokensText, timerText, liveBadge;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the elapsed time each second; for a stream started 75,000 ms ago, 75,000 / 1000 = 75
     * s is shown as 01:15.
     */
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (startedAt > 0) {
                timerText.setText(DateUtils.formatElapsedTime(Math.max(0, System.currentTimeMillis() - startedAt) / 1000));
            }
            // Reposts itself even while startedAt is 0, so only removeCallbacks stops the loop.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streaming);
        currentUser = UserProfile.getCurrentUser();
        // A missing role extra starts the screen as broadcaster.
        roleState = getIntent().getIntExtra(EXTRA_ROLE, ROLE_BROADCASTER);

        videoGrid = findViewById(R.id.live_videoGrid);
        streamLayout = findViewById(R.id.live_streamLayout);
        streamView = findViewById(R.id.live_streamView);
        headerView = findViewById(R.id.live_header);
        footerView = findViewById(R.id.live_footer);
        commentsView = findViewById(R.id.live_comments);
        controlsView = findViewById(R.id.live_controls);
        overlayView = findViewById(R.id.live_followedOverlay);
        streamEndedView = findViewById(R.id.live_ended);
        waitingLayout = findViewById(R.id.live_waiting);
        waitingHeader = findViewById(R.id.live_waitingHeader);
        waitingFooter = findViewById(R.id.live_waitingFooter);
        waitingOverlay = findViewById(R.id.live_waitingOverlay);
        followedIcon = findViewById(R.id.livestreamingHeader_followedStreamer);
        countText = findViewById(R.id.live_count);
        tokensText = findViewById(R.id.live_tokens);
        timerText = findViewById(R.id.live_timer);
        liveBadge = findViewById(R.id.live_badge);
        commentInput = findViewById(R.id.live_commentInput);

        messagesRecyclerView = findViewById(R.id.live_messages);
        // Reverse layout draws index 0, the newest message, at the bottom next to the input.
        messagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        messagesAdapter = new MessagesAdapter(messages);
        messagesRecyclerView.setAdapter(messagesAdapter);
        RecyclerView viewersList = findViewById(R.id.live_viewers);
        viewersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        viewersAdapter = new ViewersAdapter(viewers);
        viewersList.setAdapter(viewersAdapter);

        findViewById(R.id.live_switchCamera).setOnClickListener(new CameraSwitchClickListener(this));
        findViewById(R.id.live_send).setOnClickListener(new CommentSendClickListener(this));
        findViewById(R.id.live_gift).setOnClickListener(new GiftSheetClickListener(this));
        findViewById(R.id.live_dislike).setOnClickListener(new DislikeClickListener(this));
        findViewById(R.id.live_options).setOnClickListener(v -> showOptions());
        findViewById(R.id.live_end).setOnClickListener(v -> terminateStream((AppCompatButton) v));
        findViewById(R.id.live_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.live_waitingBack).setOnClickListener(new ToolbarBackClickListener(this));
        findViewById(R.id.live_waitingFinish).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.live_exit).setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.live_endedBack).setOnClickListener(new BackPressClickListener(this));
        // Broadcasters get camera switch and end; viewers get gift, dislike and options instead.
        boolean broadcaster = roleState == ROLE_BROADCASTER;
        for (int id : new int[]{R.id.live_switchCamera, R.id.live_end}) {
            findViewById(id).setVisibility(broadcaster ? View.VISIBLE : View.GONE);
        }
        for (int id : new int[]{R.id.live_gift, R.id.live_dislike, R.id.live_options}) {
            findViewById(id).setVisibility(broadcaster ? View.GONE : View.VISIBLE);
        }

        rtcEventHandler = new RtcEventHandler(this);
        try {
            // The app id comes from resources; creation throws when the engine cannot start.
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.live_agora_app_id), rtcEventHandler);
        } catch (Exception e) {
            logError("rtcEngine " + e.getMessage());
            AppUtils.showAlert(this, getString(R.string.error_ocurred), true);
            finish();
            // Returning here keeps the rest of onCreate from using a null engine.
            return;
        }
        // The live broadcasting profile must be set before any channel is joined.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine.enableVideo();

        if (broadcaster) {
            ownStream = new LiveStream();
            ownStream.put("author", currentUser);
            // Saved as not streaming; setStreamActive flips the flag once the broadcast actually
            // runs.
            ownStream.put("streaming", false);
            ownStream.saveInBackground(new StreamCreateCallback(this));
        } else {
            loadWatchedStream(getIntent().getStringExtra(EXTRA_STREAM_ID));
        }
    }

    private void loadWatchedStream(String streamId) {
        ParseQuery<LiveStream> query = LiveStream.getQuery();
        query.include("author");
        // On a failed fetch the screen shows an alert and closes, since there is no stream to
        // join.
        query.getInBackground(streamId, (stream, e) -> {
            if (e != null) {
                AppUtils.showAlert(this, getString(R.string.error_ocurred), true);
                logError("loadLiveStream " + e.getLocalizedMessage());
                finish();
                return;
            }
            watchedStream = stream;
            channelName = stream.getObjectId();
            // A stream that is not live shows the follow view and neither sets up comments nor
            // joins the channel.
            if (!stream.getBoolean("streaming")) {
                runOnUiThread(new FollowViewSetup(rtcEventHandler));
                return;
            }
            setupStream(channelName);
            // addUnique keeps a rejoining viewer from being listed twice; the same numeric uid is
            // also the Agora user id below.
            watchedStream.addUnique("viewers_uid", currentUser.getUid());
            watchedStream.saveInBackground();
            // No token and empty optional info; the channel is the stream's objectId.
            rtcEngine.joinChannel(null, channelName, "", currentUser.getUid());
        });
    }

    /** Loads the messages and viewers of the stream and follows its changes through LiveQuery. */
    public void setupStream(String channel) {
        messagesQuery = ParseQuery.getQuery(LiveMessage.class);
        // Messages are matched by the stored id string, not the stream pointer.
        messagesQuery.whereEqualTo("liveStreamId", channel);
        messagesQuery.include("author");
        // Descending order matches the list's newest-at-index-0 layout.
        messagesQuery.orderByDescending("createdAt");
        messagesQuery.findInBackground(new MessageListCallback(this));
        // Reads viewers_uid from currentStream, so it needs ownStream or watchedStream already
        // set.
        loadViewers();
        streamQuery = LiveStream.getQuery();
        // Limits the subscription to this single stream record.
        streamQuery.whereEqualTo("objectId", channel);
        try {
            liveQueryClient = ParseLiveQueryClient.Factory.getClient(new URI(getString(R.string.parse_live_query_url)));
            liveQueryClient.connectIfNeeded();
        } catch (URISyntaxException e) {
            logError("liveQuery " + e.getMessage());
            return;
        }
        subscription = liveQueryClient.subscribe(streamQuery);
        // Updates of the stream record go to StreamUpdateEventHandler; a create event goes to
        // StreamCreatedCallback.
        subscription.handleEvent(SubscriptionHandling.Event.UPDATE, new StreamUpdateEventHandler(this));
        subscription.handleEvent(SubscriptionHandling.Event.CREATE, new StreamCreatedCallback(this));
        subscription.handleUnsubscribe(new ClearSubscriptionCallback(this));
        // what the others send (comments, reactions, gifts, follows) shows while the stream runs
        liveQueryClient.subscribe(messagesQuery).handleEvent(SubscriptionHandling.Event.CREATE, (query, message) -> {
            // Own messages are skipped because sendMessage and sendEvent already inserted them
            // locally; the check compares the authorId string.
            if (!currentUser.getObjectId().equals(message.getString("authorId"))) {
                // The author is fetched so the adapter can show the name; the message is added
                // inside this callback whatever its error.
                message.getParseUser("author").fetchIfNeededInBackground((author, e) -> {
                    messages.add(0, message);
                    runOnUiThread(new MessagesRefreshTask(this));
                });
            }
        });
    }

    public void loadViewers() {
        LiveStream stream = currentStream();
        // With no stream or no uid list, no query runs and the current viewers list is kept.
        List<Object> uids = stream == null ? null : stream.getList("viewers_uid");
        if (uids == null || uids.isEmpty()) {
            return;
        }
        ParseQuery<UserProfile> query = UserProfile.getUserQuery();
        // Matches profiles whose uid is in the stream's viewers_uid list.
        query.whereContainedIn("uid", uids);
        query.findInBackground(new ViewersQueryCallback(this));
    }

    public LiveStream currentStream() {
        return roleState == ROLE_BROADCASTER ? ownStream : watchedStream;
    }

    public SurfaceView createVideoView(int uid, boolean local) {
        // RENDER_MODE_HIDDEN fills the view and crops any overflow; local binds the own camera,
        // otherwise the given remote uid.
        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        if (local) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return view;
    }

    /** The stream is on air (or not); the broadcaster's stream is listed while it is. */
    public void setStreamActive(boolean active) {
        // The badge follows the state for every role; the rest applies only to the broadcaster's
        // own record.
        liveBadge.setVisibility(active ? View.VISIBLE : View.GONE);
        // Returns when the record already holds the requested state, so repeated calls neither
        // reset startedAt nor save again.
        if (roleState != ROLE_BROADCASTER || ownStream == null || ownStream.getBoolean("streaming") == active) {
            return;
        }
        if (active) {
            startedAt = System.currentTimeMillis();
            ownStream.put("startedAt", startedAt);
            // Removing before posting keeps a single timer loop running.
            handler.removeCallbacks(timerRunnable);
            handler.post(timerRunnable);
        }
        ownStream.put("streaming", active);
        ownStream.saveInBackground();
    }

    /** The broadcaster ends the stream: it leaves the lists and the channel. */
    public void terminateStream(AppCompatButton button) {
        // Disabled at once so a second tap cannot send another end.
        button.setEnabled(false);
        AppUtils.showLoading(this, false);
        // The record is marked not streaming before leaving; StreamTerminateCallback gets the
        // button to act on when the save ends.
        ownStream.put("streaming", false);
        ownStream.saveInBackground(new StreamTerminateCallback(this, button));
        // Leaving the channel makes the engine call onLeaveChannel, which runs StreamStopRunnable.
        rtcEngine.leaveChannel();
    }

    public void sendMessage(String text, String type) {
        // Blank or whitespace-only text sends nothing.
        if (text.trim().isEmpty()) {
            return;
        }
        LiveMessage message = newMessage(text, type);
        // Inserted before the save so it shows at once; the LiveQuery echo of it is filtered out
        // by authorId.
        messages.add(0, message);
        message.saveInBackground(e -> {
            if (e != null) {
                logError("sendMessage " + e.getLocalizedMessage());
            }
        });
        runOnUiThread(new ClearCommentRunnable(this));
    }

    /**
     * Unlike sendMessage, there is no blank check or error log, and the list is refreshed instead
     * of the input cleared.
     */
    public void sendEvent(String text, String type) {
        LiveMessage message = newMessage(text, type);
        messages.add(0, message);
        message.saveInBackground();
        runOnUiThread(new MessagesRefreshTask(this));
    }

    public void sendReaction(String reaction) {
        // A reaction is stored as an event whose text is the reaction and whose type is REACTION.
        sendEvent(reaction, "REACTION");
    }

    private LiveMessage newMessage(String text, String type) {
        LiveMessage message = new LiveMessage();
        message.put("author", currentUser);
        message.put("authorId", currentUser.getObjectId());
        message.put("messageType", type);
        message.put("message", text);
        // Both the pointer and the id string are set; queries filter on liveStreamId, so
        // currentStream must already have been saved.
        message.setLiveStream(currentStream());
        message.setLiveStreamId(currentStream().getObjectId());
        return message;
    }

    /** The gift is paid by the server (sendLiveGift), then shown in the stream. */
    public void sendGift(LiveGift gift) {
        // The gift sheet is closed before the server call starts.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("giftId", gift.getObjectId());
        params.put("streamId", currentStream().getObjectId());
        // The server function does the payment with the gift and stream ids; GiftSendCallback
        // handles its answer.
        ParseCloud.callFunctionInBackground("sendLiveGift", params, new GiftSendCallback(this, gift));
    }

    /**
     * Uses watchedStream, which is set only for viewers, matching the options button being shown
     * only to them.
     */
    public void reportStream(String reason) {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.cancel();
        }
        ProfileReport report = new ProfileReport();
        report.put("from_author", currentUser);
        // The report names reporter, streamer and stream, plus the reason passed by the report
        // listeners.
        report.put("to_author", watchedStream.getAuthor());
        report.put("liveStream", watchedStream);
        report.put("reason", reason);
        report.saveInBackground(e -> {
            if (e == null) {
                AppUtils.showMessage(this, getString(R.string.live_reported), false);
            } else {
                AppUtils.showError(this, e);
            }
        });
    }

    /** Follow or unfollow, report or block the streamer. */
    public void showOptions() {
        // A new dialog is built on each open, so the follow state is read fresh every time.
        optionsDialog = new Dialog(this);
        optionsDialog.setContentView(R.layout.dialog_live_options);
        Button follow = optionsDialog.findViewById(R.id.liveOptions_follow);
        new FollowTextUpdater(this, follow).run();
        // Follow shows only while not following and unfollow only while following, so exactly one
        // of the two is visible.
        follow.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        follow.setOnClickListener(new FollowOptionClickListener(this));
        View unfollow = optionsDialog.findViewById(R.id.liveOptions_unfollow);
        unfollow.setVisibility(isFollowing ? View.VISIBLE : View.GONE);
        UnfollowOptionClickListener unfollowListener = new UnfollowOptionClickListener(this);
        unfollow.setOnClickListener(v -> {
            // HideViewTask is posted before the unfollow listener runs.
            runOnUiThread(new HideViewTask(this));
            unfollowListener.onClick(v);
        });
        optionsDialog.findViewById(R.id.liveOptions_harm).setOnClickListener(new HarmReportClickListener(this));
        optionsDialog.findViewById(R.id.liveOptions_rudeness).setOnClickListener(new RudenessReportClickListener(this));
        optionsDialog.findViewById(R.id.liveOptions_spam).setOnClickListener(new SpamReportClickListener(this));
        optionsDialog.findViewById(R.id.liveOptions_block).setOnClickListener(new UserBlockClickListener(this));
        optionsDialog.show();
    }

    public void logMessage(String message) {
        Log.v("LIVE STREAM", message);
    }

    public void logError(String message) {
        Log.e("LIVE STREAM", message);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first so it cannot post after the views are gone.
        handler.removeCallbacks(timerRunnable);
        if (liveQueryClient != null && subscription != null) {
            // Removes the stream subscription; disconnect below also drops the messages
            // subscription, which has no stored handle.
            liveQueryClient.unsubscribe(streamQuery, subscription);
        }
        if (liveQueryClient != null) {
            liveQueryClient.disconnect();
        }
        // Only a saved stream still marked live is switched off; saveEventually queues the write
        // so it is kept even after the screen is gone.
        if (ownStream != null && ownStream.getObjectId() != null && ownStream.getBoolean("streaming")) {
            ownStream.put("streaming", false);
            ownStream.saveEventually();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            // Destroyed after leaving so a later create gets a fresh engine.
            RtcEngine.destroy();
        }
        super.onDestroy();
    }

    /** Agora's events, handed on to the screen. */
    public static class RtcEventHandler extends IRtcEngineEventHandler {
        public final LiveStreamingActivity activity;

        public RtcEventHandler(LiveStreamingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The role update runs for every role; only a broadcaster also starts the stream.
            activity.runOnUiThread(new StreamRoleUpdater(this, uid, channel));
            if (activity.roleState == ROLE_BROADCASTER) {
                activity.runOnUiThread(new StreamStartRunnable(this));
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // The first decoded remote frame marks the watched stream as showing video.
            activity.runOnUiThread(new StreamResumeRunnable(this));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            activity.runOnUiThread(new StreamStopRunnable(this));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // For viewers, a joining remote user is the streamer: its view is built, then the
            // stream layout is shown.
            if (activity.roleState == ROLE_AUDIENCE) {
                activity.runOnUiThread(new RemoteViewSetupRunnable(this, uid));
                activity.runOnUiThread(new ShowStreamViewRunnable(activity));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (activity.roleState == ROLE_AUDIENCE) {
                // When the streamer leaves, viewers fall back to the same follow view as a stream
                // that is not live.
                activity.runOnUiThread(new FollowViewSetup(this));
            }
        }
    }

    static final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The activity's own list, so its inserts show after a notify.
         */
        private final List<LiveMessage> messages;

        MessagesAdapter(List<LiveMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveMessage message = messages.get(position);
            UserProfile author = (UserProfile) message.getParseUser("author");
            // An author not yet fetched shows an empty name.
            String name = author != null && author.isDataAvailable() ? author.getName() : "";
            String text = message.getString("message");
            ((TextView) holder.itemView).setText(name + ": "
                    + (text == null || text.isEmpty() ? message.getString("messageType") : text));
        }
    }

    static final class ViewersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<UserProfile> viewers;

        ViewersAdapter(List<UserProfile> viewers) {
            this.viewers = viewers;
        }

        @Override
        public int getItemCount() {
            return viewers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_viewer, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item layout's root view is itself the ImageView.
            AppUtils.loadAvatar(viewers.get(position), (ImageView) holder.itemView);
        }
    }
}
