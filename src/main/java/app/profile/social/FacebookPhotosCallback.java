/*
 * Handles a Graph answer that lists photos. Each entry's source URL becomes a PhotoItem, and the
 * fragment's shared photoItems list is replaced with them. The grid adapter is then notified and
 * the grid scrolls to the top. A missing data array or an entry without source goes to the catch
 * block, which ends loading and hides the overlay, leaving the list unchanged.
 */
package app.profile.social;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.photos.models.PhotoItem;
import app.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookPhotosCallback implements GraphRequest.GraphJSONObjectCallback {
    public final ProfileFragment fragment;

    public FacebookPhotosCallback(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(final JSONObject object, final GraphResponse response) {
        // A Graph error has no JSON object: it ends loading as a malformed answer does.
        final JSONObject data = response.getJSONObject() == null ? new JSONObject() : response.getJSONObject();
        try {
            Log.i("FB PHOTOS", data.getJSONArray("data").toString());
            final JSONArray arr = data.getJSONArray("data");
            final ArrayList<PhotoItem> listImages = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                final JSONObject obj = (JSONObject) arr.get(i);
                final PhotoItem item = new PhotoItem();
                item.url = obj.getString("source");
                listImages.add(item);
                this.fragment.setLoading(false, true);
            }
            this.fragment.setLoading(false, true);
            // The shared list is cleared only after every entry has parsed, so a bad entry never
            // leaves the grid half filled.
            this.fragment.photoItems.clear();
            this.fragment.photoItems.addAll(listImages);
            this.fragment.photosAdapter.notifyDataSetChanged();
            // With offset 0, the first photo is aligned to the top edge.
            this.fragment.photosGrid.scrollToPositionWithOffset(0, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.setLoading(false, false);
            AppUtils.hideLoading(this.fragment.getActivity());
        }
    }
}
