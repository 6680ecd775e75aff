/*
 * Maps a selected bottom-navigation item to a tab name and a newly built fragment, then passes
 * both to HomeActivity.showTab. BottomTabClickListener and FilterClickListener compare against the
 * same tab-name strings, so a renamed tab must change in all three.
 */
package app.home.listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.chat.favorites.ConnectionsFragment;
import app.encounters.ui.EncountersFragment;
import app.home.profile.NearbyUsersFragment;
import app.live.callbacks.LiveBroadcastFragment;
import app.profile.social.ProfileFragment;

/**
 * Switches the home tabs: each item of the bottom navigation shows its tab's fragment.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
  public final HomeActivity activity;

  public BottomNavListener(HomeActivity activity) {
    this.activity = activity;
  }

  /**
   * Item ids not listed here return false without calling showTab, which tells the navigation view
   * not to mark the item as selected.
   */
  @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    String tabName;
    Fragment fragment = null;
    int id = item.getItemId();
    if (id == R.id.nav_near_by) {
      tabName = "NEAR_BY";
      // A fresh fragment is built on every selection, even when the same item is chosen again.
      fragment = new NearbyUsersFragment();
    } else if (id == R.id.nav_encounters) {
      tabName = "ENCOUNTERS";
      fragment = new EncountersFragment();
    } else if (id == R.id.nav_connections) {
      tabName = "CONNECTIONS";
      fragment = new ConnectionsFragment();
    } else if (id == R.id.nav_streaming) {
      tabName = "STREAMING";
      fragment = new LiveBroadcastFragment();
    } else if (id == R.id.nav_my_profile) {
      tabName = "MY_PROFILE";
      fragment = new ProfileFragment();
    } else {
      return false;
    }
    activity.showTab(tabName, fragment);
    return true;
  }
}
