/*
 * Fills the current user's profile tab from the stored profile each time the fragment resumes. For
 * a Facebook-linked account, it then fetches the albums, and later one album's photos, through
 * asynchronous Graph API requests. onViewCreated binds the views and click handlers once, refresh
 * fills them, and loadAlbum together with the callback objects drives the spinner and photo grid
 * through setLoading. Every Graph request goes through one helper that points a "me" request at
 * any path with a chosen field list. Tapping a Facebook photo hands its URL to the uploads screen.
 */
package app.profile.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoActivity;
import com.galtevio.fameapp.home.profile.EditProfileActivity;
import com.galtevio.fameapp.home.profile.PhotosViewerActivity;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.parse.facebook.ParseFacebookUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;
import app.photos.adapters.AlbumAdapter;
import app.photos.adapters.PhotoItemAdapter;
import app.photos.models.PhotoItem;
import app.utils.AppUtils;

/**
 * The MY_PROFILE tab: the current user's photo, name, age and verification, the ways to edit the
 * profile, the photos and the uploads, and the linked Facebook account with its albums, whose
 * photos can be taken into the uploads.
 */
public class ProfileFragment extends Fragment {
    /**
     * Replaced by a fresh read of the stored profile on each refresh.
     */
    public UserProfile currentUser;
    public ImageView avatarView;
    public TextView nameText;
    public TextView verifiedText;
    public View facebookButton;
    public ListView albumsList;
    public AlbumAdapter albumAdapter;
    public RecyclerView photosView;
    public GridLayoutManager photosGrid;
    /**
     * The same list object is passed to the photo adapter, so it is created once with the fragment
     * and never replaced.
     */
    public final List<PhotoItem> photoItems = new ArrayList<>();
    public PhotoItemAdapter photosAdapter;
    public ProgressBar progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        avatarView = view.findViewById(R.id.profile_avatar);
        nameText = view.findViewById(R.id.profile_name);
        verifiedText = view.findViewById(R.id.profile_verified);
        facebookButton = view.findViewById(R.id.profile_facebook);
        albumsList = view.findViewById(R.id.profile_albums);
        photosView = view.findViewById(R.id.profile_fb_photos);
        progress = view.findViewById(R.id.profile_progress);
        // The toolbar is set up only when the host is HomeActivity; in any other host this step is
        // skipped.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setupToolbar(R.drawable.ic_navigation_bar_settings, R.drawable.ic_navigation_bar_edit, "MY_PROFILE");
        }
        view.findViewById(R.id.profile_edit).setOnClickListener(v -> AppUtils.openActivity(requireActivity(), EditProfileActivity.class));
        view.findViewById(R.id.profile_photos).setOnClickListener(v -> AppUtils.openActivity(requireActivity(), PhotosViewerActivity.class));
        view.findViewById(R.id.profile_uploads).setOnClickListener(v -> AppUtils.openActivity(requireActivity(), UploadsActivity.class));
        verifiedText.setOnClickListener(v -> AppUtils.openActivity(requireActivity(), VerifyPhotoActivity.class));
        facebookButton.setOnClickListener(new FacebookLinkClickListener(this));
        // The tapped row's album id starts a photo request for that album.
        albumsList.setOnItemClickListener((parent, v, position, id) -> loadAlbum(albumAdapter.getItem(position).id));
        // Facebook photos are laid out three per row.
        photosGrid = new GridLayoutManager(requireContext(), 3);
        photosView.setLayoutManager(photosGrid);
        photosAdapter = new PhotoItemAdapter(photoItems, url -> false, this::importPhoto);
        photosView.setAdapter(photosAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume lets changes made in the edit, photos or verify screens opened
        // from here show on return.
        refresh();
    }

    /** Shows the stored profile; with Facebook linked, asks for its albums. */
    public void refresh() {
        // Returns without touching any view when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        currentUser = UserProfile.getCurrentUser();
        AppUtils.loadAvatar(currentUser, avatarView);
        // A missing birthday counts as age 0, and any age of 0 or less shows the name alone; a
        // computed age of 29 gives "Name, 29".
        int age = currentUser.getBirthday() == null ? 0 : AppUtils.getAge(currentUser.getBirthday());
        nameText.setText(age > 0 ? currentUser.getName() + ", " + age : currentUser.getName());
        boolean verified = currentUser.getBoolean("photo_verified");
        verifiedText.setText(verified ? R.string.profile_verified : R.string.profile_verify);
        // Once verified, the label is disabled, so its click no longer opens the verify screen.
        verifiedText.setEnabled(!verified);
        boolean linked = ParseFacebookUtils.isLinked(currentUser);
        // The link button shows only while no Facebook account is linked; once linked, the albums
        // are requested instead.
        facebookButton.setVisibility(linked ? View.GONE : View.VISIBLE);
        if (linked) {
            graphRequest(new FacebookAlbumsCallback(this), "me/albums", "id,name");
        }
    }

    private void loadAlbum(String albumId) {
        // Shows the spinner and hides the photo grid before the request starts.
        setLoading(true, false);
        graphRequest(new FacebookPhotosCallback(this), albumId + "/photos", "source");
    }

    private void graphRequest(GraphRequest.GraphJSONObjectCallback callback, String path, String fields) {
        // setGraphPath replaces the "me" path, so this request can reach any Graph path, such as
        // "me/albums" or an album's "/photos". The access token is read at call time.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback);
        request.setGraphPath(path);
        Bundle parameters = new Bundle();
        // Limits the response to the listed fields, for example only "source" for an album's
        // photos.
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        // Returns at once; the callback receives the JSON response later.
        request.executeAsync();
    }

    private void importPhoto(PhotoItem item) {
        ArrayList<String> paths = new ArrayList<>();
        // The photo's URL is the only entry of the "photoPaths" list sent to the uploads screen.
        paths.add(item.url);
        startActivity(new Intent(requireActivity(), UploadsActivity.class).putStringArrayListExtra("photoPaths", paths));
    }

    /** loading: the spinner shows; hasContent: the Facebook photos show. */
    public void setLoading(boolean loading, boolean hasContent) {
        // Same guard as refresh: a call made while the fragment is detached changes nothing.
        if (!isAdded()) {
            return;
        }
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        photosView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }
}
