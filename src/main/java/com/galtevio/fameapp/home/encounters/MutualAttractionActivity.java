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
import com.galtevio.fameapp.modules.circularimageview.RoundedImage;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import d.b.c.AppCompatActivity;

import e.c.a.Glide;
import e.c.a.RequestBuilder;
import app.encounters.ui.MutualAttractionOpenClickListener;
import app.encounters.ui.MutualAttractionOpenClickListener2;
import app.encounters.ui.SayHelloClickListener;
import app.encounters.ui.BackClickListener;
import app.models.ChatMessage;
import app.data.model.UserProfile;

public class MutualAttractionActivity extends AppCompatActivity {

    public ImageView closeButtonImage, heartImage;
    public TextView messageText;
    public Button sendSmileButton;
    public RoundedImage myImage;
    public RoundedImage otherUserImage;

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
        otherUser = getIntent().getParcelableExtra("user_object");

        // Current user's avatar, or only the placeholder when there are no photos
        ColorDrawable myPlaceholder = new ColorDrawable(e.b.c.a.a.b(R.color.highlight_light_ripple));
        if (currentUser.getPhotos() != null && currentUser.getPhotos().size() > 0) {
            Glide.with(Application.getInstance().getApplicationContext())
                    .load(((ParseFile) currentUser.getPhotos().get(currentUser.getAvatarIndex())).getUrl())
                    .g(myPlaceholder).b().c().h().m(myPlaceholder).into(myImage);
        } else {
            Glide.with(Application.getInstance().getApplicationContext()).load(myPlaceholder).into(myImage);
        }

        // Other user's avatar, or only the placeholder when the URL is empty
        String otherUserUrl = ((ParseFile) otherUser.getPhotos().get(otherUser.getAvatarIndex())).getUrl();
        ColorDrawable otherPlaceholder = new ColorDrawable(e.b.c.a.a.b(R.color.highlight_light_ripple));
        if (!otherUserUrl.isEmpty()) {
            RequestBuilder<?> builder = Glide.with(Application.getInstance().getApplicationContext()).j();
            builder.I = otherUserUrl;
            builder.L = true;
            builder.g(otherPlaceholder).b().c().h().m(otherPlaceholder).into(otherUserImage);
        } else {
            Glide.with(Application.getInstance().getApplicationContext()).load(otherPlaceholder).into(otherUserImage);
        }

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(heartImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleAnimator.setInterpolator(new d.o.a.a.b());
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();

        String historyHint = String
                .format("%s %s %s", getString(R.string.you_and), otherUser.getName(), getString(R.string.match_popup_view_message_two));
        messageText.setText(historyHint);

        closeButtonImage.setOnClickListener(new BackClickListener(this));

        ChatMessage.checkMatch(otherUser, new ChatMessage.MatchListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    sendSmileButton.setOnClickListener(new MutualAttractionOpenClickListener(this));
                } else {
                    sendSmileButton.setOnClickListener(new SayHelloClickListener(this));
                }
            }

            @Override
            public void onError(ParseException e) {
                sendSmileButton.setOnClickListener(new MutualAttractionOpenClickListener2(this));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
