package app.home.listeners;

import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Keeps the home activity for bottom navigation and declares no methods of its own.
 */
public final class BottomNavListener implements BottomNavigationView.b {
  public final HomeActivity activity;

  public BottomNavListener(HomeActivity activity) {
    this.activity = activity;
  }
}
