/*
 * Runs once the user save before sign-out finishes: on success it starts a background Parse logout
 * handled by LogOutCallback; on failure it hides the progress indicator and shows an error.
 */
package app.settings.listeners.account;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import app.utils.AppUtils;

/**
 * Callback executed after saving the user before signing out; on success it logs out
 */
public final class LogOutAfterSaveCallback implements SaveCallback {

  public final AccountActivity account;

  public LogOutAfterSaveCallback(AccountActivity account) {
    this.account = account;
  }

  @Override
  public final void done(ParseException e) {
    if (e == null) {
      ParseUser.logOutInBackground(new LogOutCallback(this.account));
    } else {
      // On failure the logout is skipped, so the user stays signed in.
      AppUtils.hideProgress(this.account);
      AppUtils.showMessage(this.account, this.account.getString(R.string.error_ocurred), true);
    }
  }
}
