/*
 * Fragment of the uploads screen that lists the signed-in user's Instagram images in a
 * three-column grid. refresh() reads the token stored on the user: without one it shows the
 * connect message and the login button, and with one it fetches the media list over Volley, after
 * which handleUserResponse fills the shared list. Choosing a photo toggles its url in the
 * activity's photoPaths, and the same set decides which photos are dimmed.
 */
package app.profile.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.uploads.UploadsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;
import app.photos.adapters.PhotoItemAdapter;
import app.photos.models.PhotoItem;

/**
 * The Instagram photos of the current user to choose for upload. Until the account is linked it
 * offers the Instagram sign-in.
 */
public class InstagramFragment extends Fragment {
    public UserProfile currentUser;
    /**
     * Owned here and read directly by the adapter, so every change must be followed by an adapter
     * notify call.
     */
    public final List<PhotoItem> photoItems = new ArrayList<>();
    public PhotoItemAdapter adapter;
    public ProgressBar progress;
    public RecyclerView photosView;
    public TextView messageView;
    public View loginButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_photo_source, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The host must be an UploadsActivity; the cast throws otherwise.
        UploadsActivity activity = (UploadsActivity) requireActivity();
        progress = view.findViewById(R.id.source_progress);
        photosView = view.findViewById(R.id.source_photos);
        messageView = view.findViewById(R.id.source_message);
        loginButton = view.findViewById(R.id.source_login);
        // This source offers the login button in place of the retry button.
        view.findViewById(R.id.source_retry).setVisibility(View.GONE);
        loginButton.setOnClickListener(new InstagramLoginClickListener(this));
        photosView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PhotoItemAdapter(photoItems, activity.photoPaths::contains, item -> activity.togglePhoto(item.url));
        photosView.setAdapter(adapter);
        refresh();
    }

    /** Loads the photos with the stored Instagram token, or offers the sign-in without one. */
    public void refresh() {
        // Skipped when the fragment is not attached, since getString and the views below need it.
        if (!isAdded()) {
            return;
        }
        // Re-read on each refresh so that a token saved since the last load is picked up.
        currentUser = UserProfile.getCurrentUser();
        String token = currentUser.getString("instaToken");
        // With a missing or empty token, the screen shows the connect message and login button and
        // sends no request.
        if (token == null || token.isEmpty()) {
            setLoading(false, false);
            messageView.setText(R.string.insta_connect);
            loginButton.setVisibility(View.VISIBLE);
            return;
        }
        loginButton.setVisibility(View.GONE);
        setLoading(true, false);
        // Asks the Graph me/media edge for each item's id, type and url, passing the token as a
        // query parameter.
        String url = getString(R.string.instagram_graph_url) + "me/media?fields=id,media_type,media_url&access_token=" + token;
        // Creates a fresh, uncached queue on each refresh; start() must be called before its
        // requests run.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        queue.add(new JsonObjectRequest(url, null, new InstagramResponseListener(this), new InstagramErrorListener(this)));
    }

    /** The media list: its images become the photos to choose from. */
    public void handleUserResponse(JSONObject response) {
        // Cleared first so that a second load replaces the list instead of appending to it.
        photoItems.clear();
        JSONArray data = response.optJSONArray("data");
        // A response without a data array leaves the list empty.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject media = data.optJSONObject(i);
            // Videos are skipped; every other media type is listed by its media_url.
            if (media != null && !"VIDEO".equals(media.optString("media_type"))) {
                PhotoItem item = new PhotoItem();
                item.type = "instagram";
                item.url = media.optString("media_url");
                photoItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // The grid is shown even when no image came back.
        setLoading(false, true);
    }

    /** loading: the spinner shows; hasContent: the photos show, else the message. */
    public void setLoading(boolean loading, boolean hasContent) {
        // Ignored once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        photosView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        // For example, (true,false) shows only the spinner, (false,false) only the message, and
        // (false,true) only the grid.
        messageView.setVisibility(loading || hasContent ? View.GONE : View.VISIBLE);
    }

    /**
     * Alias of setLoading.
     */
    public void showProgress(boolean loading, boolean hasContent) {
        setLoading(loading, hasContent);
    }
}
