/*
 * Judges the face-detection result for one captured selfie. If it shows a single face in the
 * required pose, it marks the current Parse user as photo-verified, attaches the selfie and saves
 * in the background. Any other outcome shows a message and hides the progress indicator. On the
 * save path the progress is left for VerifySaveCallback to hide.
 */
package app.photo.verify;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;
import com.parse.ParseFile;
import com.parse.ParseUser;

import app.utils.AppUtils;
import app.data.model.UserProfile;

import java.io.ByteArrayOutputStream;
import java.util.List;

public final class FaceDetectionSuccessListener
        implements OnSuccessListener {

    public final VerifyPhotoCapturedActivity activity;

    public FaceDetectionSuccessListener(VerifyPhotoCapturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The raw listener type delivers an Object, and the detection task yields a List of Face,
        // hence the cast.
        List faceDetectionResults = (List) result;

        // Exactly one face must be present; no face and several faces each get their own message.
        if (faceDetectionResults.size() == 0) {
            AppUtils.showMessage(activity, activity.getString(R.string.face_not_found), true);
            AppUtils.hideProgress(activity);
        } else if (faceDetectionResults.size() > 1) {
            AppUtils.showMessage(activity, activity.getString(R.string.verify_be_alone), true);
            AppUtils.hideProgress(activity);
        } else {
            // Only reached with a single face, so the loop body runs once.
            for (Face faceDetectionResult : (List<Face>) faceDetectionResults) {
                Float smiley = faceDetectionResult.getSmilingProbability();
                Float rightEye =  faceDetectionResult.getRightEyeOpenProbability();
                Float leftEye =  faceDetectionResult.getLeftEyeOpenProbability();

                // A probability is null when it was not computed for the face, and all three are
                // needed to check the pose.
                if (smiley != null && rightEye != null && leftEye != null) {

                    // Accepts only a smiling face with the right eye open and the left eye closed
                    if (smiley > .1 && rightEye > .8 && leftEye < .1) {

                        // Reached, for example, with smile 0.4, right eye 0.9 and left eye 0.05; a
                        // left-eye value of 0.2 would go to the else branch instead.
                        UserProfile user = (UserProfile) ParseUser.getCurrentUser();
                        user.put("photo_verified", Boolean.TRUE);
                        // The selfie that passed, as the screen shows it, is kept as a verification photo.
                        ByteArrayOutputStream selfie = new ByteArrayOutputStream();
                        ((BitmapDrawable) activity.userImage.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, selfie);
                        // add appends to the verification_photos array, so earlier entries stay.
                        // The displayed drawable must be a BitmapDrawable, or the cast above
                        // throws.
                        user.add("verification_photos", new ParseFile("verification.jpg", selfie.toByteArray()));
                        VerifySaveCallback verifySaveCallback = new VerifySaveCallback(
                                activity,
                                user
                        );
                        // The flag and the photo are saved together; the callback reports the
                        // outcome and hides the progress.
                        user.saveInBackground(verifySaveCallback);

                    } else {
                        // Logs the three probabilities of the rejected pose under the VERIFY_PHOTO
                        // tag.
                        Log.e("VERIFY_PHOTO", " Smile" + smiley);
                        Log.e("VERIFY_PHOTO", " RightEye" + rightEye);
                        Log.e("VERIFY_PHOTO", " LeftEye" + leftEye);
                        AppUtils.showMessage(
                                activity,
                                activity.getString(R.string.verify_not_copied),
                                true
                        );
                        AppUtils.hideProgress(activity);
                    }
                } else {
                    // The smile and the eyes were not classified: the pose can't be checked.
                    AppUtils.showMessage(activity, activity.getString(R.string.verify_not_copied), true);
                    AppUtils.hideProgress(activity);
                }
            }
        }
    }
}
