package auth.callbacks;

import android.view.View;

import com.galtevio.fameapp.auth.WelcomeActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int requestCode = WelcomeActivity.requestCode;
    }
}
