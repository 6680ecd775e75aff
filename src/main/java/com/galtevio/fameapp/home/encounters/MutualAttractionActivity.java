/*
 * Shows the match screen for the current user and another user passed as the Parcelable
 * "user_object" extra. It loads both avatars with Glide, pulses the heart and writes the match
 * message. The send button has no action until ChatMessage.checkMatch answers through the nested
 * MatchCheckListener, which picks one of three click listeners. The heart animator is started in
 * onCreate and cancelled in onDestroy.
 */
package com.galtevio.fameapp.home.encounters;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.app.Application;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import app.encounters.ui.MutualAttractionOpenClickListener;
import app.encounters.ui.MutualAttractionProfileClickListener;
import app.encounters.ui.SayHelloClickListener;
import app.encounters.ui.BackClickListener;
import app.models.ChatMessage;
import app.data.model.UserProfile;

public class MutualAttractionActivity extends AppCompatActivity {

    public ImageView closeButtonImage, heartImage;
    public ObjectAnimator scaleAnimator;
    public TextView messageText;
    public Button sendSmileButton;
    public RoundedImageView myImage;
    public RoundedImageView otherUserImage;

    public UserProfile currentUser;
    public UserProfile otherUser;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_attraction);

        closeButtonImage = findViewById(R.id.matchScreen_close);
        messageText = findViewById(R.id.matchScreen_message);
        heartImage = findViewById(R.id.matchScreen_heart);
        sendSmileButton = findViewById(R.id.matchScreen_sendSmile);
        myImage = findViewById(R.id.matchScreen_myImage);
        otherUserImage = findViewById(R.id.matchScreen_otherUserImage);
        currentUser = (UserProfile) ParseUser.getCurrentUser();
        // This extra is required, because otherUser is dereferenced below without a null check.
        otherUser = getIntent().getParcelableExtra("user_object");

        // Current user's avatar, or only the placeholder when there are no photos
        ColorDrawable myPlaceholder = new ColorDrawable(ContextCompat.getColor(this, R.color.highlight_light_ripple));
        if (currentUser.getPhotos() != null && currentUser.getPhotos().size() > 0) {
            // getAvatarIndex selects which photo is the avatar, so it must be a valid index into
            // getPhotos().
            Glide.with(Application.getInstance().getApplicationContext())
                    .load(((ParseFile) currentUser.getPhotos().get(currentUser.getAvatarIndex())).getUrl())
                    .placeholder(myPlaceholder).error(myPlaceholder).centerCrop().into(myImage);
        } else {
            // Loading the ColorDrawable itself fills the view with the flat placeholder colour.
            Glide.with(Application.getInstance().getApplicationContext()).load(myPlaceholder).into(myImage);
        }

        // Other user's avatar, or only the placeholder when he has no photo
        String otherUserUrl = otherUser.getPhotos().isEmpty() ? ""
                : ((ParseFile) otherUser.getPhotos().get(otherUser.getAvatarIndex())).getUrl();
        ColorDrawable otherPlaceholder = new ColorDrawable(ContextCompat.getColor(this, R.color.highlight_light_ripple));
        if (!otherUserUrl.isEmpty()) {
            Glide.with(Application.getInstance().getApplicationContext()).load(otherUserUrl)
                    .placeholder(otherPlaceholder).error(otherPlaceholder).centerCrop().into(otherUserImage);
        } else {
            Glide.with(Application.getInstance().getApplicationContext()).load(otherPlaceholder).into(otherUserImage);
        }

        // Each axis animates from its current scale to 1.2. With REVERSE and INFINITE repeats, it
        // swings 1.0 → 1.2 → 1.0 until cancelled.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(heartImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleAnimator.setInterpolator(new FastOutSlowInInterpolator());
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();

        // The message reads "<you_and> <other name> <match_popup_view_message_two>".
        String historyHint = String
                .format("%s %s %s", getString(R.string.you_and), otherUser.getName(), getString(R.string.match_popup_view_message_two));
        messageText.setText(historyHint);

        closeButtonImage.setOnClickListener(new BackClickListener(this));

        // Until this callback fires, tapping the send button does nothing.
        ChatMessage.checkMatch(otherUser, new MatchCheckListener(this));
    }

    /** Wires the button once it is known whether the two users have a conversation already. */
    public static final class MatchCheckListener implements ChatMessage.MatchListener {
        public final MutualAttractionActivity activity;

        public MatchCheckListener(MutualAttractionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean result) {
            if (result) {
                activity.sendSmileButton.setOnClickListener(new MutualAttractionOpenClickListener(this));
            } else {
                activity.sendSmileButton.setOnClickListener(new SayHelloClickListener(this));
            }
        }

        @Override
        public void onError(ParseException e) {
            // If the check fails, the button falls back to a listener that opens the profile.
            activity.sendSmileButton.setOnClickListener(new MutualAttractionProfileClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator is cancelled after super.onDestroy so it stops updating heartImage once the
        // screen is gone.
        scaleAnimator.cancel(); // it repeats for ever
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, which finishes this screen.
        onBackPressed();
        return true;
    }
}
