/*
 * Walks the photo-verification flow screen by screen: intro, then capture, then the sending
 * screen. Each activity is built from the intent the previous one started. The test feeds the
 * camera's next picture through CameraView.setNextPicture and the detector's next result through
 * FaceDetection.setNextFaces; a send click consumes the queued faces. verifyWithASelfie is public
 * and static so other tests can verify the signed-in user in one call.
 */
package com.galtevio.fameapp.home.MLPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.wonderkiln.camerakit.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhotoTest {

    /**
     * Builds a 64 by 64 bitmap filled with one colour and JPEG-encodes it at quality 90. Its
     * content does not matter, because the faces are queued separately.
     */
    private static byte[] selfie() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC9966);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Intro, permission, capture: the captured photo reaches the sending screen. */
    private static VerifyPhotoCapturedActivity captured() {
        // The storage permissions are granted before the intro is built, so tapping the action
        // starts the camera screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VerifyPhotoActivity intro = Robolectric.buildActivity(VerifyPhotoActivity.class).setup().get();
        intro.findViewById(R.id.verifyWithPhoto_action).performClick();
        Intent toCamera = shadowOf(intro).getNextStartedActivity();
        assertEquals(ActivityCapturePhoto.class.getName(), toCamera.getComponent().getClassName());

        ActivityCapturePhoto camera = Robolectric.buildActivity(ActivityCapturePhoto.class, toCamera).setup().get();
        // The picture must be queued before the shutter click, which takes it.
        CameraView.setNextPicture(selfie());
        camera.findViewById(R.id.photoButton).performClick();
        // Saving the picture and starting the next screen are posted, so the PHOTO_URI intent
        // exists only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSend = shadowOf(camera).getNextStartedActivity();
        assertNotNull(toSend.getParcelableExtra("PHOTO_URI"));

        VerifyPhotoCapturedActivity sending = Robolectric.buildActivity(VerifyPhotoCapturedActivity.class, toSend).setup().get();
        // Not finishing shows that the sending screen accepted the URI, and the drawable shows
        // that it loaded the picture.
        assertFalse(sending.isFinishing());
        assertNotNull(sending.userImage.getDrawable());
        return sending;
    }

    /** The signed-in user verifies with a winking smile, through to the home screen. */
    public static void verifyWithASelfie() {
        VerifyPhotoCapturedActivity sending = captured();
        // Compared with the eyes-open case in the other test, only the third value differs (0.02
        // against 0.9), so that value is what makes this pose a wink.
        FaceDetection.setNextFaces(Collections.singletonList(new Face(0.9f, 0.95f, 0.02f)));
        sending.findViewById(R.id.verifyWithPhoto_send).performClick();
        // Verification runs through the server, so the test polls until the sending screen starts
        // something and then checks that it is HomeActivity.
        Backend.waitFor("verified", () -> shadowOf(sending).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(sending).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void winkingSmileVerifiesTheProfileAndKeepsTheSelfie() throws Exception {
        UserProfile user = Backend.signUp("selfie", "pw");
        verifyWithASelfie();
        // Fetching again reads the saved state from the server, not the local object.
        UserProfile stored = Backend.fetch(user);
        assertTrue(stored.isVerified());
        assertEquals(1, stored.getVerificationPhotos().size());
    }

    @Test
    public void poseNotCopiedOrNotAloneLeavesTheProfileUnverified() throws Exception {
        UserProfile user = Backend.signUp("noselfie", "pw");
        VerifyPhotoCapturedActivity sending = captured();
        // Smile and eyes not classified: the pose can't be checked, and the wait ends.
        FaceDetection.setNextFaces(Collections.singletonList(new Face(null, null, null)));
        sending.findViewById(R.id.verifyWithPhoto_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one shown while the check ran, and it is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both eyes open: the pose was not copied.
        FaceDetection.setNextFaces(Collections.singletonList(new Face(0.9f, 0.95f, 0.9f)));
        sending.findViewById(R.id.verifyWithPhoto_send).performClick();
        // Two faces.
        FaceDetection.setNextFaces(Arrays.asList(new Face(0.9f, 0.95f, 0.02f), new Face(0.9f, 0.95f, 0.02f)));
        sending.findViewById(R.id.verifyWithPhoto_send).performClick();
        // No face.
        sending.findViewById(R.id.verifyWithPhoto_send).performClick();
        // One idle after the last three sends runs all of their posted results.
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the local user object nor the server copy gained the flag or a stored photo.
        assertFalse(user.getBoolean("photo_verified"));
        UserProfile stored = Backend.fetch(user);
        assertFalse(stored.getBoolean("photo_verified"));
        assertTrue(stored.getVerificationPhotos().isEmpty());
        // None of the four attempts started another screen.
        assertEquals(null, shadowOf(sending).getNextStartedActivity());
    }
}
