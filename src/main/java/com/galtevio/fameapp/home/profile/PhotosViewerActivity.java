/*
 * Shows the current user's photos one page at a time, with a position counter and a delete button.
 * onCreate copies the profile's photos into a local list that backs the adapter, registers this
 * activity as the scroll listener, and calls onItemChanged(0) to set the counter for the first
 * page. onItemChanged records the shown position. confirmDelete hands that position and the
 * profile to PhotoDeleteListener.
 */
package com.galtevio.fameapp.home.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.modules.discretescrollview.DiscreteScrollView;
import com.parse.ParseFile;

import java.util.ArrayList;
import java.util.List;

import app.client.core.home.lists.PhotoAdapter;
import app.data.model.UserProfile;
import app.profile.listeners.CancelDialogListener;
import app.profile.listeners.PhotoDeleteListener;

/**
 * The current user's photos, one a page; the photo shown can be deleted.
 */
public class PhotosViewerActivity extends AppCompatActivity
        implements DiscreteScrollView.ScrollListener<PhotoAdapter.ViewHolder> {
    public UserProfile profile;
    /**
     * A copy of the profile's photos taken once in onCreate; the adapter is built on this same
     * list.
     */
    public final List<ParseFile> photos = new ArrayList<>();
    public PhotoAdapter photosAdapter;
    public DiscreteScrollView photosView;
    public TextView counterText;
    /**
     * Index of the photo on screen, as last given to onItemChanged; it starts at 0 and is read
     * when the delete dialog is built.
     */
    public int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_viewer);
        profile = UserProfile.getCurrentUser();
        photos.addAll(profile.getPhotos());
        photosAdapter = new PhotoAdapter(photos);
        photosView = findViewById(R.id.photos_view);
        counterText = findViewById(R.id.photos_counter);
        photosView.setAdapter(photosAdapter);
        photosView.addScrollListener(this);
        findViewById(R.id.photos_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.photos_delete).setOnClickListener(v -> confirmDelete());
        onItemChanged(0);
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition,
            PhotoAdapter.ViewHolder currentHolder, PhotoAdapter.ViewHolder newCurrent) {
        // The position reaches this screen through onItemChanged.
    }

    public void onItemChanged(int position) {
        currentPosition = position;
        // Shows a one-based count: position 0 of 3 photos gives "1 / 3". An empty list gives empty
        // text instead of "1 / 0".
        counterText.setText(photos.isEmpty() ? "" : (position + 1) + " / " + photos.size());
    }

    private void confirmDelete() {
        // With no photos there is nothing to delete, so no dialog opens.
        if (photos.isEmpty()) {
            return;
        }
        // currentPosition is read when the dialog is built, so the delete listener gets the index
        // that was shown at the moment of the tap.
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_photo_question)
                .setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                .setPositiveButton(R.string.ok, new PhotoDeleteListener(this, profile, currentPosition))
                .show();
    }
}
