/*
 * Deletes one photo from a profile when its dialog button is pressed in the photo viewer, keeping
 * at least one photo. It removes the file at the given position from the photos array, moves the
 * selected photo index, queues the save, and reloads the viewer's list and adapter from the
 * profile.
 */
package app.profile.listeners;

import android.content.DialogInterface;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.profile.PhotosViewerActivity;
import com.parse.ParseFile;

import java.util.ArrayList;

import app.data.model.UserProfile;
import app.utils.AppUtils;

public final class PhotoDeleteListener implements DialogInterface.OnClickListener {
  public final PhotosViewerActivity activity;
  public final UserProfile profile;
  public final int position;

  @Override public final void onClick(DialogInterface dialog, int which) {
    int position = this.position;

    // A single remaining photo cannot be deleted; an empty list matches no branch and nothing
    // happens.
    if (profile.getPhotos().size() == 1) {
      AppUtils.showMessage(activity, activity.getString(R.string.can_not_delete_unique_photo), true);
    } else if (profile.getPhotos().size() == 2) {
      ParseFile toRemove = profile.getPhotos().get(position);
      ArrayList<ParseFile> list = new ArrayList<>();
      list.add(toRemove);
      // removeAll drops every entry equal to the file from the photos array, here the one at the
      // clicked position.
      profile.removeAll("photos", list);
      // With two photos only one remains, so index 0 is the only valid choice.
      profile.setPhotoIndex(0);
      profile.saveEventually();
      profile.fetchIfNeededInBackground();
      activity.photos.clear();
      activity.photos.addAll(profile.getPhotos());
      activity.photosAdapter.notifyDataSetChanged();
    } else if (profile.getPhotos().size() > 2) {
      ParseFile toRemove = profile.getPhotos().get(position);
      ArrayList<ParseFile> list = new ArrayList<>();
      list.add(toRemove);
      profile.removeAll("photos", list);
      // The index moves back one place, so removing the photo at position 3 selects the photo at
      // 2; removing the first one selects the new first.
      profile.setPhotoIndex(Math.max(position - 1, 0));
      profile.saveEventually();
      profile.fetchIfNeededInBackground();
      activity.photos.clear();
      activity.photos.addAll(profile.getPhotos());
      activity.photosAdapter.notifyDataSetChanged();
    }
  }

  public PhotoDeleteListener(PhotosViewerActivity activity, UserProfile profile, int position) {
    this.activity = activity;
    this.profile = profile;
    this.position = position;
  }
}
