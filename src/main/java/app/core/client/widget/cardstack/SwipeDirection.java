package app.core.client.widget.cardstack;

/** Where a card of the card stack leaves to, or comes back from. */
public enum SwipeDirection {
    Left, Right, Top, Bottom
}
