package auth.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galtevio.fameapp.auth.CountryActivity;

public final class KeyboardHideFocusListener implements View.OnFocusChangeListener {
    public final Context context;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Context context = this.context;
        int requestCode = CountryActivity.requestCode;
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }

    public KeyboardHideFocusListener(Context context) {
        this.context = context;
    }
}
