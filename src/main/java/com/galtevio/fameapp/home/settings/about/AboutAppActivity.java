/*
 * Reads the installed version name of this package from the package manager and shows it through
 * the about_version string.
 */
package com.galtevio.fameapp.home.settings.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

/** The app's name and version. */
public class AboutAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.versionText)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so a NameNotFoundException is rethrown as
            // an unchecked failure instead of being ignored.
            throw new IllegalStateException(e);
        }
    }
}
