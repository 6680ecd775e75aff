package app.live.callbacks;

import androidx.appcompat.widget.AppCompatButton;

import com.galtevio.fameapp.home.live.LiveStreamingActivity;

// el live no se pudo terminar: el boton vuelve a funcionar
public final class ButtonRestoreTask implements Runnable {
    private final LiveStreamingActivity activity;
    private final AppCompatButton button;

    public ButtonRestoreTask(LiveStreamingActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void run() {
        button.setEnabled(true);
    }
}
