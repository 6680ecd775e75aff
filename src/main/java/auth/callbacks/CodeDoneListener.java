/*
 * Lets the keyboard's Done key on the code field submit the SMS code by calling submitCode on the
 * activity.
 */
package auth.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galtevio.fameapp.auth.PhoneLoginActivity;

public final class CodeDoneListener implements TextView.OnEditorActionListener {
    public final PhoneLoginActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitCode();
        }
        // False leaves the action unconsumed, so the default Done handling still runs.
        return false;
    }

    public CodeDoneListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }
}
