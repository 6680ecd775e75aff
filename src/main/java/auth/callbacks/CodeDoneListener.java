package auth.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galtevio.fameapp.auth.PhoneLoginActivity;

public final class CodeDoneListener implements TextView.OnEditorActionListener {
    public final PhoneLoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            phoneLoginActivity.submitCode();
        }
        return false;
    }

    public CodeDoneListener(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
