package app.profile.social;

import android.util.Log;
import android.view.View;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.galtevio.fameapp.R;

import app.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.photos.models.AlbumItem;
import app.photos.adapters.AlbumAdapter;

/**
 * Fills the fragment's album list with the id and name of each entry in the response's "data"
 * array.
 */
public final class FacebookAlbumsCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ProfileFragment fragment;

    public FacebookAlbumsCallback(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(final JSONObject object, final GraphResponse response) {
        // A Graph error has no JSON object: it ends loading as a malformed answer does.
        final JSONObject data = response.getJSONObject() == null ? new JSONObject() : response.getJSONObject();
        try {
            Log.i("FB PHOTOS", data.getJSONArray("data").toString());
            final JSONArray arr = data.getJSONArray("data");
            final ArrayList<AlbumItem> albumsList = new ArrayList<>();
            // The adapter is rebuilt on every pass. If an entry lacks id or name, the albums
            // parsed before it stay shown. An empty array leaves the list as it was.
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject obj = (JSONObject) arr.get(i);
                final AlbumItem item = new AlbumItem();
                item.id = obj.getString("id");
                item.name = obj.getString("name");
                albumsList.add(item);
                this.fragment.albumsList.setVisibility(View.VISIBLE);
                this.fragment.albumAdapter = new AlbumAdapter(this.fragment.getActivity(), R.layout
                        .fb_album_item, R.id.title, albumsList);
                this.fragment.albumsList.setAdapter(this.fragment.albumAdapter);
            }
            this.fragment.setLoading(false, this.fragment.photosView.getVisibility() == View.VISIBLE);
            AppUtils.hideLoading(this.fragment.getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.setLoading(false, false);
            AppUtils.hideLoading(this.fragment.getActivity());
        }
    }
}
