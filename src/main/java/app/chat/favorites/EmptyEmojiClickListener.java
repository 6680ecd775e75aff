/*
 * Backspace listener for the emoji keyboard that does nothing, shared through one static instance
 * where a listener must be given.
 */
package app.chat.favorites;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

public final class EmptyEmojiClickListener implements OnEmojiBackspaceClickListener {

    public static final EmptyEmojiClickListener instance = new EmptyEmojiClickListener();

    @Override
    public void onEmojiBackspaceClick(View emoji) {
        // Intentionally does nothing.
    }
}
