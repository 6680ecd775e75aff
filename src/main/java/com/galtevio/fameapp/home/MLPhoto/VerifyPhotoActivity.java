package com.galtevio.fameapp.home.MLPhoto;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.galtevio.fameapp.R;

import d.b.c.i_2;

import app.photo.verify.PermissionRequestListener;

public class VerifyPhotoActivity extends i_2 {

    public Button actionButton;

    public Toolbar toolbar;
    public ViewStub readyStub;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_photo);

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
        // This layout and stub id are shared with VerifyPhotoCapturedActivity. Each activity fills
        // the stub with its own fragment layout.
        readyStub = (ViewStub) this.findViewById(R.id.sending_ready);

        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().n(0.0F);
        this.getSupportActionBar().p("");
        this.getSupportActionBar().m(true);

        d.v.a.i0(this, R.color.white);
        d.v.a.j0(this);

        // The layout must be set before inflate(). After inflating, the stub leaves the hierarchy,
        // so the views are looked up through readyContainer.
        readyStub.setLayoutResource(R.layout.fragment_verify_photo_ready);
        View readyContainer = readyStub.inflate();

        ImageView promoImage = (ImageView) readyContainer.findViewById(R.id.verifyWithPhoto_promoImage);

        actionButton = (Button) readyContainer.findViewById(R.id.verifyWithPhoto_action);

        actionButton.setOnClickListener(new PermissionRequestListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to d_5.c after the superclass sees them, so they do not
        // stop at the default handling.
        e.i.a.a.d_5.c(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        e.i.a.a.d_5.e(this);
    }
}
