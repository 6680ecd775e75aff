package auth.callbacks;

import com.galtevio.fameapp.auth.WelcomeActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

public final class WelcomeSaveCallback implements SaveCallback {
    public final WelcomeActivity activity;

    @Override
    public final void done(ParseException parseException) {
        this.activity.finishLogin();
    }

    public WelcomeSaveCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
