package app.core.client.widget.showcase;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galtevio.fameapp.R;

import app.core.client.widget.showcase.listener.ShowcaseListener;

/**
 * A first-run hint about one view of the screen: a title and a text that a tap dismisses, after
 * which the listener is told.
 */
public class Showcase extends Dialog {
    public final View target;

    public Showcase(Activity activity, View target, String title, String text, ShowcaseListener listener) {
        super(activity);
        this.target = target;
        setContentView(R.layout.layout_showcase);
        ((TextView) findViewById(R.id.showcase_title)).setText(title);
        ((TextView) findViewById(R.id.showcase_text)).setText(text);
        findViewById(R.id.showcase_root).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> listener.onDismiss(target));
    }
}
