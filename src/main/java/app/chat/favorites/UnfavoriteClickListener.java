/*
 * Tap handler that removes the favorite it was created with and returns the button to its add
 * state.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import app.models.ChatMessage;

public final class UnfavoriteClickListener implements View.OnClickListener {
    public final FavoriteButtonController controller;
    public final ChatMessage favorite;

    @Override
    public final void onClick(View view) {
        this.controller.activity.favoriteButton.setEnabled(true);
        this.controller.activity.favoriteButton.setImageResource(R.drawable.ic_profile_favorite);
        // deleteEventually queues the delete, so the button resets at once even offline;
        // onUnfavorited then installs a fresh FavoriteClickListener in place of this one.
        this.favorite.deleteEventually();
        this.controller.onUnfavorited();
    }

    public UnfavoriteClickListener(FavoriteButtonController controller, ChatMessage favorite) {
        this.controller = controller;
        this.favorite = favorite;
    }
}
