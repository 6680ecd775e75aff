/*
 * Robolectric tests of the photo upload screen. Photos passed by path in the "photoPaths" extra,
 * or toggled on the screen, end up in the user's photos list as JPEG files. A slow remote photo is
 * fetched off the main thread, and a failure closes the loading dialog without finishing the
 * screen. With no photos, the upload button stays disabled. photoFile writes small solid-colour
 * PNGs to the cache directory, and startUpload grants permissions, opens the screen and taps
 * upload. After the tap, each test advances the main looper 1.5 s and then waits for the screen to
 * finish or its dialog to close.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.model.UserProfile;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UploadsActivityTest {

    /**
     * Writes a 40×30 bitmap filled with one opaque colour as a PNG and returns its path; the
     * quality of 100 is ignored for PNG, and reusing a name overwrites that file.
     */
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
        // The storage and camera permissions are granted on the application's shadow before the
        // screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile("a.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadsActivity.class)
                .putStringArrayListExtra("photoPaths", paths);
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class, intent).setup().get();
        // A second one chosen on the screen, a third chosen and taken back.
        activity.togglePhoto(photoFile("b.png"));
        // Toggling c twice adds it and takes it back out, so only a (from the extra) and b remain:
        // 2 paths.
        String dropped = photoFile("c.png");
        activity.togglePhoto(dropped);
        activity.togglePhoto(dropped);
        assertEquals(2, activity.photoPaths.size());

        activity.findViewById(R.id.upload_button).performClick();
        // Advancing the main looper's clock by 1.5 s lets delayed main-thread work run before the
        // wait for the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Backend.waitFor("upload done", activity::isFinishing);

        List<ParseFile> stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId()).getList("photos");
        assertEquals(2, stored.size());
        for (ParseFile file : stored) {
            // Each stored file comes from a PNG input, so its name and first bytes show it was
            // re-encoded as JPEG.
            assertTrue(file.getName().endsWith("picture.jpg"));
            byte[] data = file.getData();
            // JPEG files start with FF D8.
            assertEquals((byte) 0xFF, data[0]);
            assertEquals((byte) 0xD8, data[1]);
        }
    }

    /** The upload screen with the photos chosen, and its upload button tapped. */
    private static UploadsActivity startUpload(String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadsActivity.class)
                .putStringArrayListExtra("photoPaths", new ArrayList<>(Arrays.asList(paths)));
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class, intent).setup().get();
        activity.findViewById(R.id.upload_button).performClick();
        return activity;
    }

    @Test
    public void aSlowDownloadLeavesTheScreenAnswering() throws Exception {
        UserProfile user = Backend.signUp("slowupload", "pw");
        // A local MockWebServer serves one PNG with its headers held back 4 seconds, and the
        // screen is given the server's http URL as the photo path.
        MockWebServer photos = new MockWebServer();
        photos.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get(photoFile("slow.png")))))
                .setHeadersDelay(4, TimeUnit.SECONDS));
        photos.start();
        UploadsActivity activity = startUpload(photos.url("/slow.png").toString());
        long start = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // idleFor moves the looper's clock, not real time, so returning within 2 s of real time
        // shows the 4 s download did not block the main thread.
        assertTrue(System.currentTimeMillis() - start < 2000); // the download runs off the main thread
        Backend.waitFor("upload done", activity::isFinishing);
        // Once the delayed download completes, exactly one photo is stored.
        assertEquals(1, Backend.fetch(user).getList("photos").size());
        photos.shutdown();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no image from other bytes
    public void anUploadThatFailsEndsItsLoading() throws Exception {
        // A chosen file that is no image.
        Backend.signUp("brokenupload", "pw");
        Path broken = Paths.get(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "broken.png");
        // Three bytes that no decoder reads as an image.
        Files.write(broken, new byte[]{1, 2, 3});
        UploadsActivity first = startUpload(broken.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The loading dialog must close and the screen must stay open when the upload fails.
        Backend.waitFor("the loading ended", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());

        // A photo that the server does not store: the session ended elsewhere.
        UserProfile user = Backend.signUp("lostupload", "pw");
        // The REST logout is sent with this user's session token while the app still holds that
        // token locally.
        Backend.rest("POST", "logout", "{}", user.getSessionToken());
        UploadsActivity second = startUpload(photoFile("lost.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The second screen's dialog was shown last, so getLatestDialog now refers to it and not
        // to the first.
        Backend.waitFor("the loading ended", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void uploadWaitsForAChoice() throws Exception {
        Backend.signUp("nochoice", "pw");
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class).setup().get();
        // With no photoPaths extra and nothing toggled, the button starts disabled.
        assertFalse(activity.findViewById(R.id.upload_button).isEnabled());
    }
}
