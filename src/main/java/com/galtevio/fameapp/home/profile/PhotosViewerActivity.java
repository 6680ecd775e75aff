// PLACEHOLDER-FOR-MERGE: owned by issue 9
package com.galtevio.fameapp.home.profile;

import androidx.appcompat.app.AppCompatActivity;

public class PhotosViewerActivity extends AppCompatActivity {
    public void onItemChanged(int position) {
    }
}
