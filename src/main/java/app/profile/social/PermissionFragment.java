/*
 * Fragment of the uploads screen that lists device images, newest first, behind a camera tile in a
 * three-column grid. retry() asks PermissionHelper for storage and camera access.
 * PermissionRequester receives the answer and either loads the photos on the UI thread or posts a
 * message naming what is missing. Tapping a photo toggles its path in the activity's photoPaths.
 * Tapping the camera tile takes a picture into the cache, and on success that picture is added
 * after the tile and chosen.
 */
package app.profile.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.uploads.UploadsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.home.permissions.PermissionDeniedRequest;
import app.home.permissions.PermissionHelper;
import app.home.permissions.PermissionHolder;
import app.home.permissions.PermissionResult;
import app.photos.adapters.PhotoItemAdapter;
import app.photos.models.PhotoItem;

/**
 * The photos of this device to choose for upload, with a camera tile first. It asks for the
 * storage and camera permissions; when one is refused it says which, with a retry button.
 */
public class PermissionFragment extends Fragment {
    /**
     * Request code that onActivityResult matches to know a result comes from this camera intent.
     */
    private static final int TAKE_PICTURE = 71;

    public TextView messageView;
    public ProgressBar progress;
    public RecyclerView photosView;
    public View retryButton;
    public final List<PhotoItem> photoItems = new ArrayList<>();
    public PhotoItemAdapter adapter;
    /**
     * Set when the camera opens and read when its result returns; it is null until the first
     * camera tap.
     */
    private File pictureFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_photo_source, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        UploadsActivity activity = (UploadsActivity) requireActivity();
        messageView = view.findViewById(R.id.source_message);
        progress = view.findViewById(R.id.source_progress);
        photosView = view.findViewById(R.id.source_photos);
        retryButton = view.findViewById(R.id.source_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        // Device photos need no sign-in, so the login button stays hidden.
        view.findViewById(R.id.source_login).setVisibility(View.GONE);
        photosView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PhotoItemAdapter(photoItems, activity.photoPaths::contains, this::onPhotoClick);
        photosView.setAdapter(adapter);
        // The first load goes through the permission request.
        retry();
    }

    /** Asks for the permissions again; granted ones load the photos. */
    public void retry() {
        setLoading(true, false);
        // Bound to the current activity before each request.
        PermissionHelper.INSTANCE.init(requireActivity());
        PermissionHelper.INSTANCE.requestPermissions(new PermissionRequester(this),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** loading: the spinner shows; hasContent: the photos show, else the message and retry. */
    public void setLoading(boolean loading, boolean hasContent) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        photosView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading || hasContent ? View.GONE : View.VISIBLE);
        // For example, (false,false) shows only the message and retry button, and (true,false)
        // shows only the spinner.
        retryButton.setVisibility(loading || hasContent ? View.GONE : View.VISIBLE);
    }

    void loadPhotos() {
        photoItems.clear();
        // The camera tile has no url and sits at position 0.
        PhotoItem camera = new PhotoItem();
        camera.type = "camera";
        photoItems.add(camera);
        // DATA holds each image's file path, so items carry file paths, not content URIs.
        String[] columns = {MediaStore.Images.Media.DATA};
        // Sorted by DATE_ADDED in descending order; try-with-resources closes the cursor, and the
        // loop condition also handles a null cursor.
        try (Cursor cursor = requireActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoItem item = new PhotoItem();
                item.type = "gallery";
                // Column 0 is DATA, the only column requested.
                item.url = cursor.getString(0);
                photoItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        setLoading(false, true);
    }

    private void onPhotoClick(PhotoItem item) {
        if ("camera".equals(item.type)) {
            // The timestamp gives each picture a distinct file name, so earlier pictures are not
            // overwritten.
            pictureFile = new File(requireActivity().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            // The authority, which is the package name plus .files, must match a FileProvider
            // declared in the app manifest.
            Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".files", pictureFile);
            // EXTRA_OUTPUT makes the camera app write the full picture to that file, and the flag
            // lets it write to the URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ((UploadsActivity) requireActivity()).togglePhoto(item.url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo is added only for this request, a successful capture and a known file; a
        // cancelled capture leaves the list unchanged.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK && pictureFile != null) {
            PhotoItem item = new PhotoItem();
            item.type = "gallery";
            item.url = pictureFile.getPath();
            // Index 1 puts the new picture right after the camera tile and ahead of older photos.
            photoItems.add(1, item);
            adapter.notifyDataSetChanged();
            ((UploadsActivity) requireActivity()).togglePhoto(item.url);
        }
    }

    /** Hears the permission answer and says which one is missing. */
    public static class PermissionRequester implements PermissionHolder {
        public final PermissionFragment fragment;

        public PermissionRequester(PermissionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPermissionResult(PermissionResult result) {
            // A null activity means the fragment is detached, so there is nothing to update.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            boolean read = result.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean write = result.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean camera = result.isGranted(Manifest.permission.CAMERA);
            // All three granted loads the photos; if read alone is denied, this test fails and the
            // next one matches.
            if (read && write && camera) {
                activity.runOnUiThread(fragment::loadPhotos);
            } else if (write && camera) {
                activity.runOnUiThread(new StoragePermissionMessage(this));
            } else if (read && camera) {
                activity.runOnUiThread(new StorageWritePermissionMessage(this));
            } else if (read && write) {
                activity.runOnUiThread(new CameraPermissionMessage(this));
            } else {
                // More than one is missing.
                activity.runOnUiThread(new GenericPermissionMessage(this));
            }
        }

        @Override
        public void onPermissionDenied(PermissionDeniedRequest request, String... permissions) {
            // Shows the permission-required rationale and hands it the denied request.
            PermissionHelper.showRationale(null, fragment.getString(R.string.msg_permission_required), null, request);
        }
    }
}
