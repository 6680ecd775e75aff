package app.photo.verify;

import com.galtevio.fameapp.home.MLPhoto.ActivityCapturePhoto;

public final class CapturePhotoHolder {

    public final ActivityCapturePhoto activity;

    public CapturePhotoHolder(ActivityCapturePhoto activity) {
        this.activity = activity;
    }
}
