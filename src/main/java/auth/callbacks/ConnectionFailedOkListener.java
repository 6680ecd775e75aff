package auth.callbacks;

import android.view.View;

/** The OK of the e-mail login's Snackbar: the Snackbar closes itself, nothing else happens. */
public final class ConnectionFailedOkListener implements View.OnClickListener {
    public static final ConnectionFailedOkListener instance = new ConnectionFailedOkListener();

    @Override
    public final void onClick(View view) {
    }
}
