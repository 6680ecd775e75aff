package app.settings.listeners.account;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import app.utils.AppUtils;

/**
 * Callback executed after saving the new email; on success it requests a password reset for that email
 */
public final class EmailChangeSaveCallback implements SaveCallback {

    public final AccountActivity account;
    public final String email;

    public EmailChangeSaveCallback(AccountActivity account, String email) {
        this.account = account;
        this.email = email;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            // The reset request goes out only after the new email is saved, so it targets the
            // stored address.
            ParseUser.requestPasswordResetInBackground(this.email, new PasswordResetCallback(this.account));
        } else {
            // On failure no later callback runs, so the progress is hidden here.
            this.account.user.revert("email"); // or every later save of the user would fail too
            AppUtils.hideProgress(this.account);
            AppUtils.showMessage(this.account, this.account.getString(R.string.error_ocurred), true);
        }
    }
}
