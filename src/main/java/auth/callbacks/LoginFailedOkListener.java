package auth.callbacks;

import android.view.View;

/** The OK of the e-mail login's Snackbar: the Snackbar closes itself, nothing else happens. */
public final class LoginFailedOkListener implements View.OnClickListener {
    public static final LoginFailedOkListener instance = new LoginFailedOkListener();

    @Override
    public final void onClick(View view) {
    }
}
