package com.galtevio.fameapp.home;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.core.client.widget.network.AccessChecker;
import app.data.model.UserProfile;
import app.home.data.PreferencesHelper;
import app.home.listeners.BottomNavListener;
import app.home.permissions.PermissionHelper;

/**
 * The hub that sign-in opens: a bottom navigation over the five tabs, the toolbar of the tab
 * shown, the offline banner and the first-run hints.
 */
public class HomeActivity extends AppCompatActivity {
    public UserProfile userProfile;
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

    public ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        userProfile = UserProfile.getCurrentUser();
        preferences = new PreferencesHelper(this);
        accessChecker = new AccessChecker(this);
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
        if (savedInstanceState == null) {
            bottomNavigation.setSelectedItemId(R.id.nav_near_by);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.INSTANCE.init(this);
    }

    /** Shows the tab's fragment in the content frame. */
    public void showTab(String tabName, Fragment fragment) {
        currentTab = tabName;
        toolbarTitle.setText(getTabTitle(tabName));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        }
    }

    private String getTabTitle(String tabName) {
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
     * acting for the tab.
     */
    public void setupToolbar(int leftIcon, int rightIcon, String tabName) {
        currentTab = tabName;
        toolbarTitle.setText(getTabTitle(tabName));
        setButton(leftButton, leftIcon);
        setButton(filterButton, rightIcon);
    }

    public void updateToolbar(int leftIcon, int rightIcon, String tabName) {
        setupToolbar(leftIcon, rightIcon, tabName);
    }

    public void setHeader(int leftIcon, int rightIcon, String tabName) {
        setupToolbar(leftIcon, rightIcon, tabName);
    }

    private static void setButton(ImageView button, int icon) {
        if (icon == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setImageResource(icon);
            button.setVisibility(View.VISIBLE);
        }
    }

    /** The first-run hint on the filter button. */
    public void filterShowCase(View target) {
    }

    /** Fragments that asked for permissions get the answer too. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
