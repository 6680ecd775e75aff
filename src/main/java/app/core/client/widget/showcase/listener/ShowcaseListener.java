package app.core.client.widget.showcase.listener;

import android.view.View;

/** Told when a showcase that points at the target view is dismissed. */
public interface ShowcaseListener {
    void onDismiss(View target);
}
