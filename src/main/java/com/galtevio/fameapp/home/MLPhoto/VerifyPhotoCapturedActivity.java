/*
 * Displays a captured photo for review before it is sent. The photo's content URI arrives in the
 * PHOTO_URI intent extra; onCreate decodes it into a bitmap through the content resolver, shows
 * it, and wires retake to a BackPressListener and send to a FaceDetectionClickListener that
 * receives this activity and the bitmap. If decoding yields no bitmap, an error message is shown
 * and the screen is left at once.
 */
package com.galtevio.fameapp.home.MLPhoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.galtevio.fameapp.R;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;

import app.photo.verify.BackPressListener;
import app.photo.verify.FaceDetectionClickListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class VerifyPhotoCapturedActivity extends AppCompatActivity {

    public Uri photoUri;
    public Button retakeButton;
    public Button sendButton;
    public ImageView userImage;

    public Toolbar toolbar;
    public ViewStub sendingStub;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the verify screen's layout; only the layout set into the stub below differs,
        // giving the sending panel in place of the ready panel.
        setContentView(R.layout.activity_verify_photo);

        this.photoUri = getIntent().getParcelableExtra("PHOTO_URI");

        toolbar = this.findViewById(R.id.toolbar);
        sendingStub = this.findViewById(R.id.sending_ready);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setElevation(0.0F);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);

        sendingStub.setLayoutResource(R.layout.fragment_verify_photo_sending);
        View sendingContainer = sendingStub.inflate();

        this.userImage = sendingContainer.findViewById(R.id.verifyWithPhoto_userImage);

        this.sendButton = sendingContainer.findViewById(R.id.verifyWithPhoto_send);
        this.retakeButton = sendingContainer.findViewById(R.id.verifyWithPhoto_retake);

        this.retakeButton.setOnClickListener(new BackPressListener(this));

        Bitmap bitmap = null;
        Uri capturedImageUri = photoUri;

        InputStream is = null;
        // If the URI cannot be opened, the stream stays null and BitmapFactory.decodeStream
        // returns null, which leads to the error branch below; a stream that opens but holds no
        // decodable image also gives null.
        try {
            is = getContentResolver().openInputStream(capturedImageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(is);
        try {
            // The stream is closed whether or not decoding succeeded, and a failure to close is
            // only logged.
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The listener gets bitmap as decoded, which can be null. It is attached before the null
        // check.
        this.sendButton.setOnClickListener(new FaceDetectionClickListener(this, bitmap));

        if (bitmap != null) {
            this.userImage.setImageBitmap(bitmap);
        } else {
            // The message is shown first, then the default back handling leaves this screen
            // without showing an empty image.
            AppUtils.showMessage(this, getString(R.string.error_ocurred), true);
            this.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the system back button, and returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
