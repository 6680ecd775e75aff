/*
 * On click, runs on-device face detection over the captured bitmap and hands the result to
 * listeners that either judge the pose or report the error. The activity and bitmap are fixed at
 * construction, so each click checks the same image again with a newly built detector client.
 */
package app.photo.verify;

import android.graphics.Bitmap;
import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import app.utils.AppUtils;

import java.util.List;

public final class FaceDetectionClickListener implements View.OnClickListener {

    public final Bitmap bitmap;

    public final VerifyPhotoCapturedActivity activity;

    public FaceDetectionClickListener(VerifyPhotoCapturedActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.setLoading(activity, false);

        // Rotation 0 means the bitmap is analysed exactly as stored, so it must already be upright
        // for faces to be found.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        // Face detector options with a minimum face size of 0.15
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .enableTracking()
                .setMinFaceSize(0.15F)
                .build();
        // Classification mode ALL is what fills in the smiling and eye-open probabilities that the
        // success listener reads.
        Task<List<Face>> detectionTask = FaceDetection.getClient(options).process(image);
        FaceDetectionSuccessListener successListener = new FaceDetectionSuccessListener(activity);
        // Both listeners run on the main thread, where they show messages, touch the activity's
        // views and start the save.
        detectionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        detectionTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new VerifyFailureListener(activity));
    }
}
