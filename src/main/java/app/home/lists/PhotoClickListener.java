/*
 * Opens a tapped grid photo full screen by starting PhotoViewerActivity with the local file's path
 * as the "imageUrl" extra. It does this only once the item is downloaded and is an image; any
 * other tap does nothing. The grid adapter supplies the activity.
 */
package app.home.lists;

import android.view.View;

import com.galtevio.fameapp.home.profile.PhotoViewerActivity;

import app.data.model.ChatProfile;
import app.utils.AppUtils;

import java.io.File;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;

    public final ChatProfile photo;

    public final File file;

    public PhotoClickListener(PhotoGridAdapter adapter, ChatProfile photo, File file) {
        this.adapter = adapter;
        this.photo = photo;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {

        if (photo.isDownloaded() && photo.isImage()) {
            AppUtils.startActivityWithExtra(adapter.activity, PhotoViewerActivity.class, "imageUrl", file.getPath());
        }
    }
}
