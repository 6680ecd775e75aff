/*
 * Launcher screen: reads the signed-in user once into currentUser, then after a one-second delay
 * posts a SplashNavigator built with this activity, which opens the first screen.
 */
package com.galtevio.fameapp.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.data.model.UserProfile;
import app.startup.SplashNavigator;

/** The launcher: shows the app's name, then SplashNavigator opens the first screen. */
public class SplashScreen extends AppCompatActivity {
    private static final long SPLASH_DELAY = 1000;

    public UserProfile currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Read before the delay, so the navigator finds it already set on this instance.
        currentUser = UserProfile.getCurrentUser();
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), SPLASH_DELAY);
    }
}
