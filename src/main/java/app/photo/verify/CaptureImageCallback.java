/*
 * Camera-kit capture callback bound to the capture screen. It writes the JPEG bytes to the app
 * cache and then opens the verification screen with a file URI. If the write fails, the user sees
 * an error and stays on the capture screen.
 */
package app.photo.verify;

import android.content.Intent;
import android.net.Uri;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.utils.AppUtils;

/**
 * Receives the captured picture, keeps it as a file and hands its address to the next screen as
 * "PHOTO_URI".
 */
public final class CaptureImageCallback implements CameraKitEventCallback<CameraKitImage> {

    public final ActivityCapturePhoto activity;

    public CaptureImageCallback(ActivityCapturePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void callback(CameraKitImage image) {
        // The file name is fixed, so each capture overwrites the previous one.
        File file = new File(activity.getCacheDir(), "verify_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image.getJpeg());
        } catch (IOException e) {
            AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
            return;
        }
        Intent intent = new Intent(activity, VerifyPhotoCapturedActivity.class);
        // Uri.fromFile yields a file: URI pointing into the app's own cache.
        intent.putExtra("PHOTO_URI", Uri.fromFile(file));
        activity.startActivity(intent);
    }
}
