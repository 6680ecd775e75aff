package com.galtevio.fameapp.modules.cardstackview;

import app.core.client.widget.cardstack.SwipeDirection;

/** Told when the top card of a card stack leaves or comes back. */
public interface CardStackListener {
    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();
}
