/*
 * Runs a full-screen camera preview with capture, flash and facing buttons. onCreate looks up the
 * views, sets the flash icon and hands this activity to a separate click listener for each button;
 * the view fields are public so those listeners can reach them. The preview is started in
 * onCreate, onStart and onResume, and stopped in onPause and onStop, each stop coming before the
 * superclass call.
 */
package com.galtevio.fameapp.home.MLPhoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galtevio.fameapp.R;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraView;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.verify.CaptureButtonListener;
import app.photo.verify.FacingToggleListener;
import app.photo.verify.FlashToggleListener;

public class ActivityCapturePhoto extends AppCompatActivity {
    public CameraView cameraView;
    public ImageView captureButton;
    public ImageView facingButton;
    public ImageView flashButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_photo);
        this.cameraView = findViewById(R.id.camera);
        this.captureButton = findViewById(R.id.photoButton);
        this.facingButton = findViewById(R.id.facingButton);
        this.flashButton = findViewById(R.id.flashOnButton);
        // Runs before any listener is attached, so the flash icon and its visibility already match
        // the camera's facing and flash mode before the user can tap anything.
        updateFlashButton();
        this.captureButton.setOnClickListener(new CaptureButtonListener(this));
        // cameraView.start() is also called from onStart and onResume, so a fresh launch runs it three
        // times in a row. Anything added to that path must tolerate repeated calls.
        this.cameraView.start();
        this.flashButton.setOnClickListener(new FlashToggleListener(this));
        this.facingButton.setOnClickListener(new FacingToggleListener(this));
    }

    @Override
    public void onPause() {
        // The preview is stopped before the superclass pause, and again in onStop; the start calls
        // in onStart and onResume reopen it when the activity comes back.
        this.cameraView.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started after super.onResume so that a preview stopped in onPause runs again when the
        // activity returns to the foreground.
        this.cameraView.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.cameraView.start();
    }

    @Override
    public void onStop() {
        this.cameraView.stop();
        super.onStop();
    }

    // Shows the flash icon matching the current flash mode, only for the back camera
    public void updateFlashButton() {
        // Facing and flash are read from the camera view on each call, so this must be called
        // again after either one changes. Each matched flash mode returns early; a mode other than
        // auto, on or off leaves the previous icon in place.
        if (this.cameraView.getFacing() == CameraKit.Constants.FACING_BACK) {
            this.flashButton.setVisibility(View.VISIBLE);
            if (this.cameraView.getFlash() == CameraKit.Constants.FLASH_AUTO) {
                this.flashButton.setImageResource(R.drawable.ic_flash_auto);
                return;
            }
            if (this.cameraView.getFlash() == CameraKit.Constants.FLASH_ON) {
                this.flashButton.setImageResource(R.drawable.ic_flash_on);
                return;
            }
            if (this.cameraView.getFlash() == CameraKit.Constants.FLASH_OFF) {
                this.flashButton.setImageResource(R.drawable.ic_flash_off);
                return;
            }
        } else {
            // Invisible, not gone: the button keeps its layout space, so the other buttons do not
            // shift.
            this.flashButton.setVisibility(View.INVISIBLE);
        }
    }
}
