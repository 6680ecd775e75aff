package app.chat.favorites;

import android.view.View;

public final class EmptyEmojiClickListener implements e.m.a.w.a {

    /**
     * The listener has no state, so one shared instance serves every caller.
     */
    public static final EmptyEmojiClickListener instance = new EmptyEmojiClickListener();

    @Override
    public void a(View emoji) {
        // Intentionally does nothing.
    }
}
