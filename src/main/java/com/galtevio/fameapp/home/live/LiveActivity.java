/*
 * Shows the user's avatar before a broadcast. The start button opens LiveStreamingActivity as
 * broadcaster, and both buttons close this screen.
 */
package com.galtevio.fameapp.home.live;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.utils.AppUtils;

/**
 * Before going live: the user's photo and the button that starts the stream.
 */
public class LiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Status bar styling is set before the avatar loads into the layout.
        AppUtils.setupStatusBar(this);
        AppUtils.loadAvatar(UserProfile.getCurrentUser(), (ImageView) findViewById(R.id.live_avatar));
        findViewById(R.id.live_startButton).setOnClickListener(v -> {
            startActivity(new Intent(this, LiveStreamingActivity.class)
                    .putExtra(LiveStreamingActivity.EXTRA_ROLE, LiveStreamingActivity.ROLE_BROADCASTER));
            // Finished so that going back from the stream skips this screen.
            finish();
        });
        findViewById(R.id.live_cancelButton).setOnClickListener(v -> finish());
    }
}
