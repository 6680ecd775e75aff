/*
 * Hosts the signed-in part of the app. onCreate binds the toolbar, offline banner and bottom
 * navigation, and selects NEAR_BY on a fresh start. showTab and setupToolbar swap the content
 * fragment and the toolbar for a tab and record it in currentTab. A default-network callback,
 * registered in onCreate and removed in onDestroy, runs NetworkConnectingRunnable on every change.
 * Start-up then offers the photo upload, links the Parse installation to the user, opens a user
 * named by a push, and shows the first-run hints. Permission answers go to PermissionHelper and to
 * every attached fragment.
 */
package com.galtevio.fameapp.home;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.client.widget.network.AccessChecker;
import app.core.client.widget.showcase.Showcase;
import app.data.model.UserProfile;
import app.home.data.PreferencesHelper;
import app.home.listeners.BottomNavListener;
import app.home.listeners.BottomTabClickListener;
import app.home.listeners.EncountersShowcaseListener;
import app.home.listeners.FetchCallback;
import app.home.listeners.FilterClickListener;
import app.home.listeners.FilterShowcaseListener;
import app.home.listeners.NearbyShowcaseListener;
import app.home.listeners.NetworkConnectingRunnable;
import app.home.listeners.UploadsClickListener;
import app.home.permissions.PermissionHelper;
import app.startup.AppConstants;
import app.utils.AppUtils;

/**
 * The hub that sign-in opens: a bottom navigation over the five tabs, the toolbar of the tab
 * shown, the offline banner and the first-run hints.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Read once in onCreate and possibly null, which showUploadDialogIfNeeded and linkInstallation
     * check before using it.
     */
    public UserProfile userProfile;
    /**
     * Its sharedPreferences holds the hint flags that nearbyShowCase and encountersShowCase read.
     */
    public PreferencesHelper preferences;
    public AccessChecker accessChecker;
    /** NEAR_BY, ENCOUNTERS, CONNECTIONS, STREAMING or MY_PROFILE. */
    public String currentTab = "NEAR_BY";

    public Toolbar toolbar;
    public ImageView leftButton;
    public TextView toolbarTitle;
    public ImageView filterButton;
    public View offlineBanner;
    public TextView offlineTitle;
    public TextView offlineDescription;
    public BottomNavigationView bottomNavigation;
    public Dialog uploadDialog;

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        userProfile = UserProfile.getCurrentUser();
        preferences = new PreferencesHelper(this);
        accessChecker = new AccessChecker(this);
        // PermissionHelper is a shared singleton bound to one activity at a time; onResume binds
        // it again, because ChatActivity also calls init with itself.
        PermissionHelper.INSTANCE.init(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        leftButton = findViewById(R.id.toolbar_left);
        toolbarTitle = findViewById(R.id.toolbar_title);
        filterButton = findViewById(R.id.toolbar_filter);
        offlineBanner = findViewById(R.id.offlineBanner);
        offlineTitle = findViewById(R.id.offlineTitle);
        offlineDescription = findViewById(R.id.offlineDescription);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        // Only on a fresh start, so a recreated activity keeps its restored selection instead of
        // being reset to NEAR_BY.
        if (savedInstanceState == null) {
            bottomNavigation.setSelectedItemId(R.id.nav_near_by);
        }

        // Each change of the network shows the banner while the connection is checked again.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Network callbacks arrive off the main thread, hence runOnUiThread; availability
                // and loss run the same runnable.
                runOnUiThread(new NetworkConnectingRunnable(HomeActivity.this));
            }

            @Override
            public void onLost(@NonNull Network network) {
                runOnUiThread(new NetworkConnectingRunnable(HomeActivity.this));
            }
        };
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);

        showUploadDialogIfNeeded();
        linkInstallation();
        openPushedUser();
        nearbyShowCase();
    }

    @Override
    protected void onDestroy() {
        // The callback holds this activity, so it is unregistered here to let go of it.
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    /** A user without photos is asked to upload some. */
    private void showUploadDialogIfNeeded() {
        // Nothing happens when no one is signed in or when the user already has at least one
        // photo.
        if (userProfile == null || !userProfile.getPhotos().isEmpty()) {
            return;
        }
        uploadDialog = new Dialog(this);
        uploadDialog.setContentView(R.layout.layout_upload_dialog);
        uploadDialog.findViewById(R.id.upload_photos).setOnClickListener(new UploadsClickListener(this));
        // "Later" only dismisses; since the test depends only on the photo list, the dialog comes
        // back at the next onCreate until photos exist.
        uploadDialog.findViewById(R.id.upload_later).setOnClickListener(v -> uploadDialog.dismiss());
        uploadDialog.show();
    }

    /**
     * This device's installation goes on the signed-in account (the sign-out takes it off): the
     * pushes sent to him reach this device.
     */
    private void linkInstallation() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // The installation is saved first, so it has an objectId to compare and to point at.
        installation.saveInBackground(e -> {
            ParseObject linked = userProfile == null ? null : userProfile.getParseObject("installation");
            // Writes only after a successful save, when the user has no linked installation or a
            // different one; for example, linked X while this device is Y gives a save pointing at
            // Y, and linked Y gives no save.
            if (e == null && userProfile != null && (linked == null || !installation.getObjectId().equals(linked.getObjectId()))) {
                userProfile.put("installation", installation);
                userProfile.saveInBackground();
            }
        });
    }

    /** Opened from a push about another user (its "from_user"): that user is shown. */
    private void openPushedUser() {
        // Parse delivers the push payload as a JSON string in the "com.parse.Data" extra; an
        // ordinary launch has none.
        String data = getIntent().getStringExtra("com.parse.Data");
        if (data == null) {
            return;
        }
        try {
            // optString returns an empty string for a missing key, so a push without a sender
            // opens nothing.
            String userId = new JSONObject(data).optString("from_user");
            if (!userId.isEmpty()) {
                openUser(userId);
            }
        } catch (JSONException e) {
            // A malformed payload is only logged; start-up goes on.
            Log.e(AppConstants.TAG, "Push data", e);
        }
    }

    /** Fetches the user and shows him: his chat on CONNECTIONS, his profile elsewhere. */
    public void openUser(String userId) {
        AppUtils.showProgress(this, true);
        // userId is an objectId, which getInBackground looks up through the user query, handing
        // the result to FetchCallback with this activity.
        UserProfile.getUserQuery().getInBackground(userId, new FetchCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the shared helper back to this activity after another screen took it over.
        PermissionHelper.INSTANCE.init(this);
    }

    /** Shows the tab's fragment in the content frame. */
    public void showTab(String tabName, Fragment fragment) {
        // Only currentTab and the title change here; the left and filter buttons stay as the last
        // setupToolbar call left them.
        currentTab = tabName;
        toolbarTitle.setText(getTabTitle(tabName));
        if (tabName.equals("ENCOUNTERS")) {
            // The ENCOUNTERS hint is attempted each time that tab is shown, and appears until its
            // preference flag is set.
            encountersShowCase();
        }
        // A null fragment only retitles the toolbar and leaves the current content in place.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        }
    }

    private String getTabTitle(String tabName) {
        // Any name not listed, "NEAR_BY" included, falls to the near-by title.
        switch (tabName) {
            case "ENCOUNTERS":
                return getString(R.string.tab_encounters);
            case "CONNECTIONS":
                return getString(R.string.tab_connections);
            case "STREAMING":
                return getString(R.string.tab_streaming);
            case "MY_PROFILE":
                return getString(R.string.tab_my_profile);
            default:
                return getString(R.string.tab_near_by);
        }
    }

    /**
     * The toolbar of the tab: the left button (0: none) and the filter button (0: none), both
     * acting for the tab (BottomTabClickListener, FilterClickListener).
     */
    public void setupToolbar(int leftIcon, int rightIcon, String tabName) {
        currentTab = tabName;
        toolbarTitle.setText(getTabTitle(tabName));
        setButton(leftButton, leftIcon);
        setButton(filterButton, rightIcon);
        // New listeners replace the old ones on every call, each bound to this tabName, so the
        // buttons act for the tab they were last set up for.
        leftButton.setOnClickListener(new BottomTabClickListener(this, tabName));
        filterButton.setOnClickListener(new FilterClickListener(this, tabName));
    }

    /**
     * Same as setupToolbar.
     */
    public void updateToolbar(int leftIcon, int rightIcon, String tabName) {
        setupToolbar(leftIcon, rightIcon, tabName);
    }

    /**
     * Same as setupToolbar.
     */
    public void setHeader(int leftIcon, int rightIcon, String tabName) {
        setupToolbar(leftIcon, rightIcon, tabName);
    }

    private static void setButton(ImageView button, int icon) {
        // Resource id 0 stands for "no button"; for example, setupToolbar(icon, 0, "MY_PROFILE")
        // shows the left button and removes the filter button with GONE, which frees its space.
        if (icon == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setImageResource(icon);
            button.setVisibility(View.VISIBLE);
        }
    }

    /** The first-run hints: the NEAR_BY tab, then the filter button. */
    private void nearbyShowCase() {
        // This method only reads the flag, so the hint is offered on every onCreate until
        // IS_NEARBY_SHOWCASE_SHOWED becomes true.
        if (!preferences.sharedPreferences.getBoolean("IS_NEARBY_SHOWCASE_SHOWED", false)) {
            new Showcase(this, bottomNavigation.findViewById(R.id.nav_near_by), getString(R.string.showcase_nearby_title),
                    getString(R.string.showcase_nearby_text), new FilterShowcaseListener(this)).show();
        }
    }

    /** The first-run hint on the filter button. */
    public void filterShowCase(View target) {
        // No flag is checked here; whether to show is left to the caller.
        new Showcase(this, target, getString(R.string.showcase_filter_title), getString(R.string.showcase_filter_text),
                new NearbyShowcaseListener(this)).show();
    }

    /** The first-run hint on the ENCOUNTERS tab. */
    private void encountersShowCase() {
        // Reads IS_ENCOUNTERS_SHOWCASE_SHOWED only; setting it is left to
        // EncountersShowcaseListener.
        if (!preferences.sharedPreferences.getBoolean("IS_ENCOUNTERS_SHOWCASE_SHOWED", false)) {
            new Showcase(this, bottomNavigation.findViewById(R.id.nav_encounters), getString(R.string.showcase_encounters_title),
                    getString(R.string.showcase_encounters_text), new EncountersShowcaseListener(this)).show();
        }
    }

    /** Fragments that asked for permissions get the answer too. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the answer first, then every attached fragment does, including fragments
        // that made no request.
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
