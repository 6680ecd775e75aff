package com.galtevio.fameapp.home;

import static org.junit.Assert.assertEquals;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        Backend.signUp("home", "secret");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("NEAR_BY", activity.currentTab);

        activity.bottomNavigation.setSelectedItemId(R.id.nav_streaming);
        assertEquals("STREAMING", activity.currentTab);
        assertEquals(activity.getString(R.string.tab_streaming), activity.toolbarTitle.getText().toString());
    }
}
