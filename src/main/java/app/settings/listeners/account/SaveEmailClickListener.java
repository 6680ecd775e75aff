/*
 * Validates the email typed on the account screen, then either requests a password reset at once
 * when it equals the stored email, or first saves it as the new email and lets
 * EmailChangeSaveCallback request the reset.
 */
package app.settings.listeners.account;

import android.util.Patterns;
import android.view.View;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.settings.account.AccountActivity;
import com.parse.ParseUser;

import app.utils.AppUtils;

/**
 * Click listener that validates the entered email; if it is the current one a password reset is requested,
 * otherwise the new email is saved first
 */
public final class SaveEmailClickListener implements View.OnClickListener {

    public final AccountActivity account;

    public SaveEmailClickListener(AccountActivity account) {
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        // All spaces are stripped, including inner ones, before validation.
        String email = this.account.emailInput.getText().toString().replaceAll(" ", "").trim();
        if (email.length() == 0) {
            this.account.emailInput.setError(this.account.getString(R.string.email_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            this.account.emailInput.setError(this.account.getString(R.string.invalid_email));
        } else {
            // Progress stays visible until one of the callbacks hides it.
            AppUtils.showProgress(this.account, false);
            String currentEmail = this.account.user.getEmail();
            // The comparison is case-sensitive, so a change of letter case counts as a new email
            // and is saved.
            if (currentEmail != null && !currentEmail.isEmpty() && currentEmail.equals(email)) {
                ParseUser.requestPasswordResetInBackground(email, new PasswordResetCallback(this.account));
            } else {
                this.account.user.put("email", email);
                this.account.user.saveInBackground(new EmailChangeSaveCallback(this.account, email));
            }
        }
    }

}
