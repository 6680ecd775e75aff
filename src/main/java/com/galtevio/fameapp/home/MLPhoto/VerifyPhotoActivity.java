/*
 * Shows the entry screen for photo verification: a toolbar with an up arrow and a ready panel
 * whose action button is wired to a PermissionRequestListener given this activity. The singleton
 * PermissionHelper is given this activity on every resume and receives every permission result, so
 * both ends of a request meet at this screen.
 */
package com.galtevio.fameapp.home.MLPhoto;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.galtevio.fameapp.R;

import androidx.appcompat.app.AppCompatActivity;

import app.home.permissions.PermissionHelper;
import app.photo.verify.PermissionRequestListener;
import app.utils.AppUtils;

public class VerifyPhotoActivity extends AppCompatActivity {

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

        toolbar = this.findViewById(R.id.toolbar);
        readyStub = this.findViewById(R.id.sending_ready);

        this.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before; zero elevation and an empty title leave the toolbar flat and untitled.
        this.getSupportActionBar().setElevation(0.0F);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);

        // The layout resource must be set before inflate, and a ViewStub can be inflated only
        // once; the action button is then looked up in the inflated view, not in the activity.
        readyStub.setLayoutResource(R.layout.fragment_verify_photo_ready);
        View readyContainer = readyStub.inflate();


        actionButton = readyContainer.findViewById(R.id.verifyWithPhoto_action);

        actionButton.setOnClickListener(new PermissionRequestListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling, so both ways out leave the same way; returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to PermissionHelper after the superclass sees them, so they
        // do not stop at the default handling.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the helper is given this activity again
        // each time the screen returns to the foreground.
        PermissionHelper.INSTANCE.init(this);
    }
}
