package app.chat.favorites;

/**
 * Default listener for emoji events
 */

public final class EmojiListenerDefault implements e.m.a.w.e_2 {
    /**
     * Adds no members. One shared instance serves every caller.
     */
    public static final EmojiListenerDefault instance = new EmojiListenerDefault();
}
