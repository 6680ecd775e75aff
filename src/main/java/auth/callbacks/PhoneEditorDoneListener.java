package auth.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.galtevio.fameapp.auth.PhoneLoginActivity;

public final class PhoneEditorDoneListener implements TextView.OnEditorActionListener {
    public final PhoneLoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (actionId == 6) {
            phoneLoginActivity.submitCode();
        }
        return false;
    }

    public PhoneEditorDoneListener(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
