/*
 * Routes a tap on the invisible-mode entry by the user's premium status. Premium users open the
 * invisible-mode settings screen. Other users get the payments screen, along with the PAYMENT_TYPE
 * and PREMIUM_TYPE strings.
 */
package app.settings.accountpreferences.listeners;

import android.view.View;

import com.galtevio.fameapp.home.payments.PaymentsActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.AccountPreferencesActivity;
import com.galtevio.fameapp.home.settings.accountPreferences.SettingsInvisibleModeActivity;

import app.utils.AppUtils;

public final class InvisibleModeClickListener implements View.OnClickListener {
    private final AccountPreferencesActivity activity;

    public InvisibleModeClickListener(AccountPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isPremium is read on every click, so after an upgrade the next tap reaches the settings
        // screen without rebuilding the listener.
        if (activity.user.isPremium()) {
            AppUtils.openActivity(activity, SettingsInvisibleModeActivity.class);
        } else {
            // Non-premium users are sent to the payment screen for the incognito upgrade
            AppUtils.openActivityWithExtras(activity, PaymentsActivity.class, "PAYMENT_TYPE", "DATOO_PREMIUM", "PREMIUM_TYPE", "DATOO_PREMIUM_INCOGNITO");
        }
    }
}
