/*
 * Runs a one-to-one chat between the signed-in user and the user passed in EXTRA_USER. Messages
 * are ChatProfile rows with fromUser and toUser pointers. conversationQuery matches both
 * directions, refreshMessages loads them, and setMessagesRead flips read flags. A separate
 * ChatMessage row of type MESSAGE stands for the conversation, and notifyMessageSent looks it up
 * after a send. Live queries opened in onResume and dropped in onPause feed new and updated
 * messages and the partner's profile changes to handler classes given this activity. The gallery,
 * picker and call menu go through PermissionHelper, and placeCall saves a Call, posts a CALL
 * message, notifies the partner and opens the call screen.
 */
package com.galtevio.fameapp.home.connections;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.calls.CallActivity;
import com.galtevio.fameapp.home.profile.ReportBlockActivity;
import com.galtevio.fameapp.home.calls.VoiceCallActivity;
import com.galtevio.fameapp.modules.circularimageview.CircleImageView;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.chat.ChatMessagesAdapter;
import app.adapter.media.GalleryAdapter;
import app.chat.favorites.CameraPermissionMissingRunnable;
import app.chat.favorites.ChatCloseClickListener;
import app.chat.favorites.ChatDialogClickListener;
import app.chat.favorites.ChatFocusChangeListener;
import app.chat.favorites.ChatImageSendCallback;
import app.chat.favorites.ProfileLiveQueryCallback;
import app.chat.favorites.ChatMessageCallback;
import app.chat.favorites.ChatMessageEventHandler;
import app.chat.favorites.ChatMessageSaveCallback;
import app.chat.favorites.ChatMessageSendCallback;
import app.chat.favorites.ChatMessageUpdateHandler;
import app.chat.favorites.EmojiKeyboardClickListener;
import app.chat.favorites.MessageInputClickListener;
import app.chat.favorites.ChatUnsubscribeCallback;
import app.chat.favorites.ProfileUnsubscribeHandler;
import app.chat.favorites.EmojiClickListener;
import app.chat.favorites.EmojiListenerDefault;
import app.chat.favorites.EmojiToggleClickListener;
import app.chat.favorites.EmptyEmojiClickListener;
import app.chat.favorites.FavoriteButtonController;
import app.chat.favorites.PermissionMissingRunnable;
import app.chat.favorites.StoragePermissionMissingRunnable;
import app.chat.favorites.StorageWritePermissionMissingRunnable;
import app.chat.favorites.CallPermissionListener;
import app.data.model.ChatProfile;
import app.data.model.UserProfile;
import app.home.lists.PhotoGridAdapter;
import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;
import app.models.Call;
import app.models.ChatMessage;
import app.utils.AppUtils;
import notifications.NotificationSender;

/**
 * A conversation with another user (AppUtils.openChat): the messages, live as they come, read
 * receipts, sending text, emoji and photos, the favourite button, the partner's profile changes,
 * and calls.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Key of the partner's UserProfile parcelable, which onCreate needs.
     */
    public static final String EXTRA_USER = "user";
    /**
     * Request code of the system picker, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 7;

    public UserProfile currentUser;
    /**
     * The same object as currentUser, assigned in onCreate.
     */
    public UserProfile currentProfile;
    public UserProfile otherProfile;
    /** The conversation row of the two users, once known. */
    public ChatMessage chatMessage;

    /** Set while the messages are being (re)loaded: live messages then come with the reload. */
    public boolean autoScroll;
    /**
     * Chooses between insertMessage with the list and a plain addMessage in onMessageSaved.
     */
    public boolean scrollToBottom = true;
    /**
     * True from the start of an image upload; while it holds, further sendImage calls are ignored.
     */
    public boolean isSending;

    public RecyclerView chatRoom;
    public ChatMessagesAdapter messageAdapter;
    public EmojiEditText messageInput;
    public EmojiPopup emojiPopup;
    public View emojiPanel;
    public ImageView emojiButton;
    public ImageView emojiKeyboardButton;
    public TextView permissionText;
    public View galleryButton;
    public RecyclerView galleryRecycler;
    /**
     * Up to 60 image content URIs, newest first, filled by loadGallery.
     */
    public ArrayList<Uri> galleryList = new ArrayList<>();
    public GalleryAdapter galleryAdapter;
    public ImageView favoriteButton;
    public TextView nameText;
    public TextView statusText;
    public CircleImageView avatarImage;

    /**
     * Created on the first successful onResume and reused afterwards; disconnected in onDestroy.
     */
    public ParseLiveQueryClient liveQueryClient;
    /**
     * Each query is kept with its subscription because unsubscribe needs both.
     */
    public ParseQuery<ChatProfile> messagesQuery;
    public ParseQuery<UserProfile> profileQuery;
    public SubscriptionHandling<ChatProfile> subscription;
    public SubscriptionHandling<UserProfile> profileSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        currentUser = UserProfile.getCurrentUser();
        currentProfile = currentUser;
        // The partner is required; later code dereferences it without checks.
        otherProfile = getIntent().getParcelableExtra(EXTRA_USER);
        PermissionHelper.INSTANCE.init(this);

        chatRoom = findViewById(R.id.chat_rv);
        messageInput = findViewById(R.id.message_input);
        emojiPanel = findViewById(R.id.emoji_panel);
        emojiButton = findViewById(R.id.media_btn);
        emojiKeyboardButton = findViewById(R.id.emoji_btn);
        permissionText = findViewById(R.id.permission_txt);
        galleryButton = findViewById(R.id.gallery_btn);
        galleryRecycler = findViewById(R.id.gallery_rv);
        favoriteButton = findViewById(R.id.favorite_btn);
        nameText = findViewById(R.id.name_txt);
        statusText = findViewById(R.id.status_txt);
        avatarImage = findViewById(R.id.avatar_img);

        messageAdapter = new ChatMessagesAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        chatRoom.setLayoutManager(layoutManager);
        chatRoom.setAdapter(messageAdapter);

        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.chat_root))
                .setOnEmojiClickListener(new EmojiClickListener(this))
                .setOnEmojiBackspaceClickListener(EmptyEmojiClickListener.instance)
                .setOnEmojiPopupDismissListener(EmojiListenerDefault.instance)
                .build(messageInput);

        findViewById(R.id.close_btn).setOnClickListener(new ChatCloseClickListener(this));
        findViewById(R.id.menu_btn).setOnClickListener(new ChatDialogClickListener(this));
        findViewById(R.id.send_btn).setOnClickListener(v -> sendMessage());
        emojiKeyboardButton.setOnClickListener(new EmojiKeyboardClickListener(this));
        messageInput.setOnClickListener(new MessageInputClickListener(this));
        messageInput.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        emojiButton.setOnClickListener(new EmojiToggleClickListener(this));

        // Starts disabled; the favourite state is handed to FavoriteButtonController through
        // ChatMessage.getFavorite.
        favoriteButton.setEnabled(false);
        // Shown at once from the parcel if it has data, then again once the fetch completes.
        showProfile(otherProfile);
        otherProfile.fetchIfNeededInBackground((profile, e) -> {
            if (e == null) {
                showProfile(otherProfile);
            }
        });
        ChatMessage.getFavorite(otherProfile, new FavoriteButtonController(this));
        // Shows the spinner and scrolls to the last message after the first load.
        refreshMessages(true, true);
    }

    /** Shows the partner's name, avatar and whether they are online. */
    public void showProfile(UserProfile profile) {
        otherProfile = profile;
        // An unfetched profile still replaces otherProfile, but nothing is drawn yet.
        if (!profile.isDataAvailable()) {
            return;
        }
        nameText.setText(profile.getName());
        AppUtils.loadAvatar(profile, avatarImage);
        // Online means updatedAt is at or after the cutoff from AppUtils.getLastSeenDate; a
        // profile without updatedAt counts as offline.
        boolean online = profile.getUpdatedAt() != null && !profile.getUpdatedAt().before(AppUtils.getLastSeenDate());
        statusText.setText(online ? R.string.connection_online : R.string.chat_offline);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.INSTANCE.init(this);
        try {
            // With a malformed URL the client stays null, so no subscription is made and onPause
            // and onDestroy skip theirs.
            if (liveQueryClient == null) {
                liveQueryClient = ParseLiveQueryClient.Factory.getClient(new URI(getString(R.string.parse_live_query_url)));
            }
            // Called on every resume because the client outlives pauses.
            liveQueryClient.connectIfNeeded();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // A fresh query and subscription on each resume replace the pair that onPause released.
        messagesQuery = conversationQuery();
        subscription = liveQueryClient.subscribe(messagesQuery);
        subscription.handleEvent(SubscriptionHandling.Event.CREATE, new ChatMessageEventHandler(this));
        subscription.handleEvent(SubscriptionHandling.Event.UPDATE, new ChatMessageUpdateHandler(this));
        subscription.handleUnsubscribe(new ChatUnsubscribeCallback(this));

        // Only the partner's own row, by objectId, is watched, and only for updates.
        profileQuery = UserProfile.getUserQuery().whereEqualTo("objectId", otherProfile.getObjectId());
        profileSubscription = liveQueryClient.subscribe(profileQuery);
        profileSubscription.handleEvent(SubscriptionHandling.Event.UPDATE, new ProfileLiveQueryCallback(this));
        profileSubscription.handleUnsubscribe(new ProfileUnsubscribeHandler(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (liveQueryClient != null) {
            // One unsubscribe per pause matches one subscribe per resume, so subscriptions do not
            // pile up.
            liveQueryClient.unsubscribe(messagesQuery, subscription);
            liveQueryClient.unsubscribe(profileQuery, profileSubscription);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveQueryClient != null) {
            // Disconnecting waits until destroy because the client is reused across pauses.
            liveQueryClient.disconnect();
        }
    }

    /** The messages between the two users, both ways. */
    public ParseQuery<ChatProfile> conversationQuery() {
        ParseQuery<ChatProfile> sent = ParseQuery.getQuery(ChatProfile.class)
                .whereEqualTo("fromUser", currentUser).whereEqualTo("toUser", otherProfile);
        ParseQuery<ChatProfile> received = ParseQuery.getQuery(ChatProfile.class)
                .whereEqualTo("fromUser", otherProfile).whereEqualTo("toUser", currentUser);
        // Two directed queries joined by or: with users A and B, both A→B and B→A match, and
        // messages involving a third user do not.
        return ParseQuery.or(Arrays.asList(sent, received));
    }

    /** Loads the messages again; the partner's that I had not read become read. */
    public void refreshMessages(boolean showLoading, boolean scroll) {
        // Stays true until the load returns; sendMessage picks its save callback by this flag.
        autoScroll = true;
        if (showLoading) {
            findViewById(R.id.chat_loading).setVisibility(View.VISIBLE);
        }
        ParseQuery<ChatProfile> query = conversationQuery();
        query.orderByAscending("createdAt");
        // Oldest first with a cap, so for a longer history the first 500 by creation time are
        // loaded.
        query.setLimit(500);
        query.findInBackground((messages, e) -> {
            autoScroll = false;
            findViewById(R.id.chat_loading).setVisibility(View.GONE);
            if (e != null) {
                AppUtils.handleParseError(this, e);
                return;
            }
            messageAdapter.setMessages(messages);
            // Skipped on an empty list, where the last index would be -1.
            if (scroll && !messages.isEmpty()) {
                chatRoom.scrollToPosition(messages.size() - 1);
            }
            // Every successful load marks the partner's messages as read.
            setMessagesRead(true);
        });
    }

    /** Marks the partner's messages to me, and our conversation row, as read (or unread). */
    public void setMessagesRead(boolean read) {
        ParseQuery<ChatProfile> unread = ParseQuery.getQuery(ChatProfile.class)
                .whereEqualTo("fromUser", otherProfile).whereEqualTo("toUser", currentUser)
                .whereEqualTo("read", !read);
        unread.findInBackground((messages, e) -> {
            if (e != null || messages.isEmpty()) {
                return;
            }
            for (ChatProfile message : messages) {
                message.setRead(read);
            }
            // All changed messages go in one batch save.
            ChatProfile.saveAllInBackground(messages);
        });
        // The conversation row is looked up only in the partner→me direction.
        ParseQuery<ChatMessage> row = ChatMessage.createQuery().whereEqualTo("fromUser", otherProfile)
                .whereEqualTo("toUser", currentUser).whereEqualTo("type", "MESSAGE");
        row.getFirstInBackground((conversation, e) -> {
            // Parse's getFirst reports an error when nothing matches, so e == null guards the row;
            // it is saved only when its flag differs.
            if (e == null && conversation.isRead() != read) {
                conversation.setRead(read);
                conversation.saveInBackground();
            }
        });
    }

    /** A new message from me to the partner, not saved yet. */
    private ChatProfile newMessage(String type) {
        ChatProfile message = new ChatProfile();
        message.put("owner", currentUser);
        message.put("fromUser", currentUser);
        message.put("toUser", otherProfile);
        message.put("senderId", currentUser.getObjectId());
        // senderName becomes an empty string when the user has no name; every message starts
        // unread.
        message.put("senderName", currentUser.getName() != null ? currentUser.getName() : "");
        message.put("type", type);
        message.put("read", false);
        return message;
    }

    public void sendMessage() {
        String text = messageInput.getText() != null ? messageInput.getText().toString().trim() : "";
        // trim removes outer whitespace, so a message of spaces is not sent.
        if (text.isEmpty()) {
            return;
        }
        // The input is cleared before the save so the next message can be typed at once.
        messageInput.setText("");
        ChatProfile message = newMessage("TEXT");
        message.put("text", text);
        // While a reload is in flight (autoScroll) a different callback handles the saved message.
        message.saveInBackground(autoScroll ? new ChatMessageSendCallback(this, message) : new ChatMessageSaveCallback(this, message));
    }

    /** Sends the photo (from the gallery panel or the system picker) as an image message. */
    public void sendImage(Uri uri) {
        // One image upload at a time.
        if (isSending) {
            return;
        }
        byte[] data;
        // The whole file is read into memory in 8 KB chunks; a null stream from the resolver
        // throws at in.read and lands in the catch below.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException | NullPointerException e) {
            AppUtils.showAlertDialog(this, getString(R.string.error_ocurred), true);
            return;
        }
        // The flag is set only after the bytes are read, so a failed read leaves sending open.
        isSending = true;
        // With visible false, the list is hidden and permissionText is shown, defaulting to
        // missing_per if it is empty.
        setGalleryVisible(false, false);
        ChatProfile message = newMessage("IMAGE");
        message.put("text", getString(R.string.chat_image));
        // The upload is named photo.jpg whatever the source type, alongside the fixed text above.
        message.put("image", new ParseFile("photo.jpg", data));
        message.saveInBackground(new ChatImageSendCallback(this, message));
    }

    /** After a message of mine is saved: the conversation row is found and updated, or made. */
    public void notifyMessageSent(ChatProfile message, String messageType) {
        ParseQuery<ChatMessage> sent = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("toUser", otherProfile);
        ParseQuery<ChatMessage> received = ChatMessage.createQuery().whereEqualTo("fromUser", otherProfile).whereEqualTo("toUser", currentUser);
        ParseQuery<ChatMessage> query = ParseQuery.or(Arrays.asList(sent, received));
        // Same two-direction match as conversationQuery, here on ChatMessage rows of type MESSAGE,
        // whichever user created the row.
        query.whereEqualTo("type", "MESSAGE");
        // ChatMessageCallback receives the row or an error, with the message and its type.
        query.getFirstInBackground(new ChatMessageCallback(this, messageType, message));
    }

    /** The existing conversation row was updated with the message. */
    public void onMessageSaved(ChatProfile message, ChatMessage row) {
        // Remembers the row for later sends.
        chatMessage = row;
        appendMessage(message, scrollToBottom);
    }

    /** Shows the sent message at the end of the chat. */
    public void appendMessage(ChatProfile message, boolean scroll) {
        if (scroll) {
            // insertMessage is given the RecyclerView, while addMessage only adds to the adapter.
            messageAdapter.insertMessage(message, chatRoom);
        } else {
            messageAdapter.addMessage(message);
        }
    }

    // ---- Emoji keyboard and media panel

    public void setEmojiKeyboardVisible(boolean visible) {
        if (visible) {
            // Showing closes the media panel and restores its icon; the popup is toggled only when
            // hidden, since toggling a shown popup would close it.
            emojiPanel.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
            if (!emojiPopup.isShowing()) {
                emojiPopup.toggle();
            }
        } else if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
    }

    /** A tap in the text: the emoji keyboard goes (or stays, with show) and the panel closes. */
    public void toggle(boolean show) {
        setEmojiKeyboardVisible(show);
        // The panel closes and the icon resets in both cases, not only when showing.
        emojiPanel.setVisibility(View.GONE);
        emojiButton.setImageResource(R.drawable.ic_chat_control_action_multimedia);
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard with no special conditions.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The photos, or the text that says which permission is missing. */
    public void setGalleryVisible(boolean visible, boolean pickerOnly) {
        // For example, (true, false) shows the list and hides the text, (true, true) hides both,
        // and (false, any) hides the list and shows the text.
        galleryRecycler.setVisibility(visible && !pickerOnly ? View.VISIBLE : View.GONE);
        permissionText.setVisibility(visible ? View.GONE : View.VISIBLE);
        // The default text is written only when the field is empty, so a specific message set
        // earlier is kept.
        if (!visible && permissionText.length() == 0) {
            permissionText.setText(R.string.missing_per);
        }
    }

    public void openGalleryApi21() {
        // API 33 and later ask for READ_MEDIA_IMAGES, given as a string; older versions ask for
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionHelper.INSTANCE.requestPermissions(new PermissionListener(this, permission), permission);
    }

    public void openGalleryLegacy() {
        // Older devices ask for read and write storage together.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.INSTANCE.requestPermissions(new PermissionListener(this, permissions), permissions);
    }

    /** Fills the media panel with the device's photos, newest first. */
    public void loadGallery() {
        galleryList.clear();
        String[] columns = {MediaStore.Images.Media._ID};
        // Only the _ID column is needed because each URI is built from it; rows come newest first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // Stops at 60 photos; a null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext() && galleryList.size() < 60) {
                galleryList.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
            }
        }
        // Notified even for an empty list, so the panel clears.
        galleryAdapter.notifyDataSetChanged();
    }

    /** The system picker, for photos the panel does not list. */
    public void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendImage(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can answer the listener that was given to requestPermissions.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The answer to the gallery's permission request: the photos, or which permission is missing. */
    public static class PermissionListener implements PermissionHolder {
        public final ChatActivity activity;
        /**
         * The permissions this listener asked for; isMissing only reports these.
         */
        private final String[] permissions;

        public PermissionListener(ChatActivity activity, String... permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        @Override
        public void onPermissionResult(PermissionResult result) {
            // The first missing permission in the order camera, read, write decides the message;
            // for example, a legacy request with only write denied runs
            // StorageWritePermissionMissingRunnable.
            if (result.areAllGranted()) {
                activity.loadGallery();
            } else if (isMissing(Manifest.permission.CAMERA)) {
                activity.runOnUiThread(new CameraPermissionMissingRunnable(this));
            } else if (isMissing(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                activity.runOnUiThread(new StoragePermissionMissingRunnable(this));
            } else if (isMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.runOnUiThread(new StorageWritePermissionMissingRunnable(this));
            } else {
                activity.runOnUiThread(new PermissionMissingRunnable(this));
            }
        }

        private boolean isMissing(String permission) {
            // Missing means this listener requested it and it is not granted now.
            return Arrays.asList(permissions).contains(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void onPermissionDenied(PermissionDeniedRequest request, String... permissions) {
            // The rationale uses the generic missing_per text whichever permission was refused.
            PermissionHelper.showRationale(null, activity.getString(R.string.missing_per), null, request);
        }
    }

    // ---- Menu and calls

    /** The chat menu: a voice call or a video call with the partner, or the photos of the chat. */
    public void showDialog(boolean blocked, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title is set only for a non-empty message.
        if (message != null && !message.isEmpty()) {
            builder.setTitle(message);
        }
        builder.setItems(new CharSequence[]{getString(R.string.chat_call_voice), getString(R.string.chat_call_video),
                getString(R.string.chat_photos), getString(R.string.chat_report)}, (dialog, which) -> {
            // The items are 0 voice call, 1 video call, 2 photos, 3 report; the report screen gets
            // the partner's objectId.
            if (which == 3) {
                startActivity(new Intent(this, ReportBlockActivity.class).putExtra("userId", otherProfile.getObjectId()));
            } else if (which == 2) {
                showPhotos();
            } else {
                // which 0 gives startCall(false) and 1 gives startCall(true).
                startCall(which == 1);
            }
        });
        builder.show();
    }

    /** The photos of the chat in a grid of three columns. */
    public void showPhotos() {
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid is built from the adapter's messages as currently loaded.
        grid.setAdapter(new PhotoGridAdapter(this, grid, messageAdapter.messages));
        new AlertDialog.Builder(this).setTitle(R.string.chat_photos).setView(grid).show();
    }

    /** Asks for the microphone (and camera) and then looks whether the partner is live now. */
    public void startCall(boolean video) {
        if (video) {
            // A video call needs the microphone and camera, a voice call only the microphone; the
            // listener is told which one was asked for.
            PermissionHelper.INSTANCE.requestPermissions(new CallPermissionListener(this, true),
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        } else {
            PermissionHelper.INSTANCE.requestPermissions(new CallPermissionListener(this, false),
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    /** Calls the partner: the call is saved, the conversation row points at it, the call screen opens. */
    public void placeCall(boolean video) {
        // The channel is the uid, an underscore and a random number: uid 42 with 7319 gives
        // "42_7319".
        String channel = currentUser.getUid() + "_" + AppUtils.randomNumber();
        Call call = Call.create(currentUser, otherProfile, video ? Call.VIDEO : Call.VOICE, channel);
        call.saveInBackground(e -> {
            // The progress is hidden whether or not the save worked.
            AppUtils.hideProgress(this);
            if (e != null) {
                AppUtils.handleParseError(this, e);
                return;
            }
            // The CALL message is built only after the Call has an objectId to point at.
            ChatProfile message = newMessage("CALL");
            message.put("text", getString(video ? R.string.chat_call_video : R.string.chat_call_voice));
            message.put("call", call);
            message.saveInBackground(saved -> {
                // saved is the ParseException, null on success; only then is the conversation row
                // updated.
                if (saved == null) {
                    notifyMessageSent(message, "CALL");
                }
            });
            // The notification and the call screen do not wait for the message save.
            NotificationSender.send(currentUser, otherProfile, "CALL", call.getObjectId());
            Intent intent = new Intent(this, video ? CallActivity.class : VoiceCallActivity.class);
            intent.putExtra("exSubscriberObj", otherProfile);
            intent.putExtra("ecHANEL", channel);
            // 0 marks this side as the caller, the side whose CallActivity records the duration.
            intent.putExtra("ecxxMakeOrRece", 0);
            intent.putExtra(CallActivity.EXTRA_CALL, call.getObjectId());
            startActivity(intent);
        });
    }
}
