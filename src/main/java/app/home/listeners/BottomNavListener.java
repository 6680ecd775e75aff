package app.home.listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Switches the home tabs: each item of the bottom navigation shows its tab's fragment.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
  public final HomeActivity activity;

  public BottomNavListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    String tabName;
    Fragment fragment = null;
    int id = item.getItemId();
    if (id == R.id.nav_near_by) {
      tabName = "NEAR_BY";
    } else if (id == R.id.nav_encounters) {
      tabName = "ENCOUNTERS";
    } else if (id == R.id.nav_connections) {
      tabName = "CONNECTIONS";
    } else if (id == R.id.nav_streaming) {
      tabName = "STREAMING";
    } else if (id == R.id.nav_my_profile) {
      tabName = "MY_PROFILE";
    } else {
      return false;
    }
    activity.showTab(tabName, fragment);
    return true;
  }
}
