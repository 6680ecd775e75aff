/*
 * Shared no-op listener for emoji popup dismissal, used through the single static instance when
 * nothing must happen.
 */
package app.chat.favorites;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/**
 * Default listener for emoji events
 */

public final class EmojiListenerDefault implements OnEmojiPopupDismissListener {
    public static final EmojiListenerDefault instance = new EmojiListenerDefault();

    @Override
    public void onEmojiPopupDismiss() {
    }
}
