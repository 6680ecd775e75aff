package auth.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.galtevio.fameapp.auth.PhoneLoginActivity;

public final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneLoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (actionId == 6) {
            phoneLoginActivity.submitPhoneNumber();
        }
        return false;
    }

    public PhoneEditorActionListener(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
