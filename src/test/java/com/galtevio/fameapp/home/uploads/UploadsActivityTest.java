package com.galtevio.fameapp.home.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class UploadsActivityTest {

    private static String photoFile(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void chosenPhotosAreUploadedToThePhotos() throws Exception {
        UserProfile user = Backend.signUp("uploader", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile("a.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadsActivity.class)
                .putStringArrayListExtra("photoPaths", paths);
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class, intent).setup().get();
        // A second one chosen on the screen, a third chosen and taken back.
        activity.togglePhoto(photoFile("b.png"));
        String dropped = photoFile("c.png");
        activity.togglePhoto(dropped);
        activity.togglePhoto(dropped);
        assertEquals(2, activity.photoPaths.size());

        activity.findViewById(R.id.upload_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Backend.waitFor("upload done", activity::isFinishing);

        List<ParseFile> stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId()).getList("photos");
        assertEquals(2, stored.size());
        for (ParseFile file : stored) {
            assertTrue(file.getName().endsWith("picture.jpg"));
            byte[] data = file.getData();
            // JPEG files start with FF D8.
            assertEquals((byte) 0xFF, data[0]);
            assertEquals((byte) 0xD8, data[1]);
        }
    }

    @Test
    public void uploadWaitsForAChoice() throws Exception {
        Backend.signUp("nochoice", "pw");
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.upload_button).isEnabled());
    }
}
