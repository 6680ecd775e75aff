/*
 * Completes a welcome-screen save. On error it brings the sign-in buttons back and reports the
 * error through AppUtils, so the user can try again. On success it calls finishLogin.
 */
package auth.callbacks;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class WelcomeSaveCallback implements SaveCallback {
    public final WelcomeActivity activity;

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            this.activity.showButtons();
            AppUtils.handleParseError(this.activity, parseException);
            return;
        }
        this.activity.finishLogin();
    }

    public WelcomeSaveCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
