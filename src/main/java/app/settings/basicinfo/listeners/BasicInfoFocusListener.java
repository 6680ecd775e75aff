/*
 * Turns focus on a field into the name dialog. When the view gains focus, the keyboard is hidden
 * and the dialog opens; losing focus does nothing.
 */
package app.settings.basicinfo.listeners;

import android.view.View;

import com.galtevio.fameapp.home.settings.basicInfo.BasicInfoActivity;

public final class BasicInfoFocusListener implements View.OnFocusChangeListener {
    private final BasicInfoActivity activity;

    public BasicInfoFocusListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.hideKeyboard(view);
            activity.showNameDialog();
        }
    }
}
