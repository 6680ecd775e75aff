/*
 * Final step of sign-out: once the Parse logout finishes it hides the progress indicator, then
 * either confirms success and moves to the welcome screen, or shows an error and stays on the
 * account screen.
 */
package app.settings.listeners.account;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.auth.WelcomeActivity;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseException;

import app.utils.AppUtils;

/**
 * Generic callback to execute after logging out
 */
public final class LogOutCallback implements com.parse.LogOutCallback {

  public final AccountActivity account;

  public LogOutCallback(AccountActivity account) {
    this.account = account;
  }

  @Override
  public final void done(ParseException e) {
    if (e == null) {
      AppUtils.hideProgress(this.account);
      AppUtils.showMessage(this.account, this.account.getString(R.string.profile_account_signout_success), false);
      // The confirmation is shown before navigating away, using the account activity as its
      // context.
      AppUtils.openActivityClearingStack(this.account, WelcomeActivity.class);
    } else {
      AppUtils.hideProgress(this.account);
      AppUtils.showMessage(this.account, this.account.getString(R.string.error_ocurred), true);
    }
  }
}
