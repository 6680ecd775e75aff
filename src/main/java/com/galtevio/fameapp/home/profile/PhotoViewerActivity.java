package com.galtevio.fameapp.home.profile;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.galtevio.fameapp.R;

/**
 * One photo, whole screen: its address (a URL or a file path) comes as the "imageUrl" extra.
 */
public class PhotoViewerActivity extends AppCompatActivity {
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        photoView = findViewById(R.id.photo);
        photoView.setOnClickListener(v -> finish());
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into(photoView);
    }
}
