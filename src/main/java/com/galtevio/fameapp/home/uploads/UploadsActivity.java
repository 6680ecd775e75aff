/*
 * Collects photo paths to upload and shows a source picker in two tabs, the device gallery and
 * Instagram. The chosen paths live in photoPaths, which starts from the "photoPaths" extra;
 * togglePhoto adds or removes one path and refreshes the upload button. Changing tabs swaps the
 * fragment in the upload_source container. The upload and back listeners get this activity and can
 * use its public fields. Permission results are passed on to PermissionHelper.
 */
package com.galtevio.fameapp.home.uploads;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;

import app.home.permissions.PermissionHelper;
import app.profile.social.InstagramFragment;
import app.profile.social.PermissionFragment;
import app.profile.social.UploadBackClickListener;
import app.profile.social.UploadClickListener;

/**
 * Chooses photos (from this device or from Instagram; others come as the "photoPaths" extra) and
 * uploads them to the current user's photos.
 */
public class UploadsActivity extends AppCompatActivity {
    /**
     * Paths in the order they were chosen. togglePhoto never adds a path that is already present;
     * it removes it instead.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public int savedCount;
    public ParseObject user;
    public Button uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploads);
        user = ParseUser.getCurrentUser();
        // The extra may be absent; the list then starts empty and the upload button starts
        // disabled.
        ArrayList<String> given = getIntent().getStringArrayListExtra("photoPaths");
        if (given != null) {
            photoPaths.addAll(given);
        }
        uploadButton = findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new UploadClickListener(this));
        findViewById(R.id.upload_back).setOnClickListener(new UploadBackClickListener(this));
        TabLayout tabs = findViewById(R.id.upload_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.uploads_gallery));
        tabs.addTab(tabs.newTab().setText(R.string.uploads_instagram));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the gallery source and any other position shows Instagram. A new
                // fragment is made on every selection, so a source's state is not kept across tab
                // switches.
                showSource(tab.getPosition() == 0 ? new PermissionFragment() : new InstagramFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager restores the previous source fragment, so only a
        // first launch adds the gallery one here.
        if (savedInstanceState == null) {
            showSource(new PermissionFragment());
        }
        // Sets the button for the starting list: for example, two paths from the extra give an
        // enabled button with the count 2.
        updateUploadButton();
    }

    private void showSource(Fragment fragment) {
        // commitNow applies the replacement at once instead of queueing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.upload_source, fragment).commitNow();
    }

    /** Adds a photo to the chosen ones, or takes it out when it was chosen. */
    public void togglePhoto(String path) {
        // remove returns false when the path was absent, so one call both tests and removes.
        // Tapping the same path twice leaves the list as it was.
        if (!photoPaths.remove(path)) {
            photoPaths.add(path);
        }
        updateUploadButton();
    }

    private void updateUploadButton() {
        // Disabled at zero paths; the label is formatted with the count, so three chosen paths put
        // 3 into upload_count.
        uploadButton.setEnabled(!photoPaths.isEmpty());
        uploadButton.setText(getString(R.string.upload_count, photoPaths.size()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the superclass has handled the result, it is also passed to the shared
        // PermissionHelper.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
