package app.settings.listeners.account;

import android.view.View;

import com.galtevio.fameapp.home.settings.account.AccountActivity;

import app.utils.AppUtils;

/**
 * Click listener that unlinks the installation from the user, saves it and then logs out
 */
public final class SignOutClickListener implements View.OnClickListener {

    public final AccountActivity account;

    public SignOutClickListener(AccountActivity account) {
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        // Progress stays up until LogOutAfterSaveCallback or LogOutCallback hides it.
        AppUtils.showProgress(this.account, false);
        AppUtils.clearSession();
        // The user is saved without its installation link, and logout waits for that save.
        this.account.user.remove("installation");
        this.account.user.saveInBackground(new LogOutAfterSaveCallback(this.account));
    }

}
