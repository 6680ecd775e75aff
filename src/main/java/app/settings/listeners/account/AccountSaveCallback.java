package app.settings.listeners.account;

import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Callback executed after saving the user; on success it leaves the screen
 */
public final class AccountSaveCallback implements SaveCallback {

    public final AccountActivity account;

    public AccountSaveCallback(AccountActivity account) {
        this.account = account;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            // Leaves the account screen only on a successful save; on failure this callback does
            // nothing.
            this.account.onBackPressed();
        }
    }
}
