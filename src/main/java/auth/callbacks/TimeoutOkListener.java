package auth.callbacks;

import android.view.View;

/** The OK of the e-mail login's Snackbar: the Snackbar closes itself, nothing else happens. */
public final class TimeoutOkListener implements View.OnClickListener {
    public static final TimeoutOkListener instance = new TimeoutOkListener();

    @Override
    public final void onClick(View view) {
    }
}
