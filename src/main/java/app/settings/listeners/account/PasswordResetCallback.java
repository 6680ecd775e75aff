/*
 * Handles the reply to a password reset request made from the account screen: success flags the
 * user and saves the flag, while failure reports the error through AppUtils.handleParseError and a
 * generic message.
 */
package app.settings.listeners.account;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

import app.utils.AppUtils;

/**
 * Callback executed after requesting a password reset email
 */
public final class PasswordResetCallback implements RequestPasswordResetCallback {

  public final AccountActivity account;

  public PasswordResetCallback(AccountActivity account) {
    this.account = account;
  }

  @Override
  public final void done(ParseException e) {
    if (e == null) {
      this.account.user.setPasswordResetRequested(true);
      this.account.user.saveInBackground(new AccountSaveCallback(this.account));
      // Progress is hidden without waiting for the save; AccountSaveCallback then closes the
      // screen only if the save succeeds.
      AppUtils.hideProgress(this.account);
      AppUtils.showMessage(this.account, this.account.getString(R.string.email_newpass_sent), false);
    } else {
      AppUtils.handleParseError(this.account, e);
      AppUtils.hideProgress(this.account);
      AppUtils.showMessage(this.account, this.account.getString(R.string.error_ocurred), true);
    }
  }
}
