/*
 * Makes the button invisible when run; INVISIBLE keeps its layout space, unlike GONE, so
 * neighbouring views do not shift.
 */
package app.live.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public final class HideButtonRunnable implements Runnable {
    public final AppCompatButton button;

    public HideButtonRunnable(final AppCompatButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setVisibility(View.INVISIBLE);
    }
}
