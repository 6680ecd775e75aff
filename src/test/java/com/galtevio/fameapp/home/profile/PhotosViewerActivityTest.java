/*
 * Tests deleting photos in the full-screen photo viewer: the adapter count, the page counter, and
 * the stored photo list and index after a delete. It also checks that a user's only photo cannot
 * be deleted. userWithPhotos saves a user with the given number of small image files, with the
 * index on the last one. deleteShown presses delete on the shown photo and confirms, idling the
 * main looper around the dialog.
 */
package com.galtevio.fameapp.home.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.parse.ParseFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class PhotosViewerActivityTest {

    /**
     * Each file gets distinct bytes starting with its position and is saved before the list is
     * stored; index count - 1 points at the last photo, e.g. 2 for three.
     */
    private static UserProfile userWithPhotos(int count) throws Exception {
        UserProfile user = Backend.signUp("photos", "pw");
        List<ParseFile> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ParseFile file = new ParseFile("p" + i + ".jpg", new byte[]{(byte) i, 1, 2}, "image/jpeg");
            file.save();
            files.add(file);
        }
        user.put("photos", files);
        user.setPhotoIndex(count - 1);
        user.save();
        return user;
    }

    /**
     * The idle between the click and the lookup lets the confirmation dialog show before its
     * positive button is pressed.
     */
    private static void deleteShown(PhotosViewerActivity activity) {
        activity.findViewById(R.id.photos_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingTheFirstOfThreeKeepsAValidPhotoIndex() throws Exception {
        UserProfile user = userWithPhotos(3);
        String second = user.getPhotos().get(1).getName();
        // The viewer opens on the first photo, so the delete below removes p0.
        PhotosViewerActivity activity = Robolectric.buildActivity(PhotosViewerActivity.class).setup().get();
        assertEquals(3, activity.photosAdapter.getItemCount());
        deleteShown(activity);
        assertEquals(2, activity.photosAdapter.getItemCount());
        // After the delete the former second photo leads the list and the stored index reads 0,
        // whereas the saved 2 would point past the two photos left.
        Backend.waitFor("the delete on the server", () -> Backend.fetch(user).getPhotos().size() == 2);
        assertEquals(second, Backend.fetch(user).getPhotos().get(0).getName());
        assertEquals(0, Backend.fetch(user).getAvatarIndex());
    }

    @Test
    public void afterDeletingTheLastOfTwoTheCounterShowsTheRemainingPhoto() throws Exception {
        UserProfile user = userWithPhotos(2);
        String first = user.getPhotos().get(0).getName();
        PhotosViewerActivity activity = Robolectric.buildActivity(PhotosViewerActivity.class).setup().get();
        assertEquals("1 / 2", activity.counterText.getText().toString());
        activity.photosView.smoothScrollToPosition(1);
        // Two seconds of looper time let the smooth scroll finish so the counter moves to the
        // second page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2 / 2", activity.counterText.getText().toString());

        deleteShown(activity);
        // After the last of two is deleted the view settles on the remaining photo at position 0
        // and the counter reads 1 / 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1 / 1", activity.counterText.getText().toString());
        assertEquals(first, activity.photos.get(activity.currentPosition).getName());
        assertEquals(0, activity.photosView.getChildAdapterPosition(activity.photosView.getChildAt(0)));
        Backend.waitFor("the delete on the server", () -> Backend.fetch(user).getPhotos().size() == 1);
    }

    @Test
    public void theLastPhotoStays() throws Exception {
        UserProfile user = userWithPhotos(1);
        PhotosViewerActivity activity = Robolectric.buildActivity(PhotosViewerActivity.class).setup().get();
        // With a single photo the delete leaves both the local list and the adapter at one.
        deleteShown(activity);
        assertEquals(1, user.getPhotos().size());
        assertEquals(1, activity.photosAdapter.getItemCount());
    }
}
