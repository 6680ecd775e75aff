/*
 * Hides the soft keyboard when the watched view loses focus, using that view's window token;
 * gaining focus does nothing.
 */
package auth.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHideFocusListener implements View.OnFocusChangeListener {
    public final Context context;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, and then the keyboard is left as it is.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public KeyboardHideFocusListener(Context context) {
        this.context = context;
    }
}
