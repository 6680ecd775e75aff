package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import app.models.ChatMessage;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteButtonController controller;

    @Override
    public final void onClick(View view) {
        // No second favorite while this one is saved. The icon changes before the save finishes
        // and is not reverted if the save fails.
        this.controller.activity.favoriteButton.setEnabled(false);
        this.controller.activity.favoriteButton.setImageResource(R.drawable.ic_profile_favorite_added);
        ChatMessage favorite = new ChatMessage();
        favorite.setFromProfile(this.controller.activity.currentProfile);
        favorite.setToProfile(this.controller.activity.otherProfile);
        favorite.put("type", "FAVORITE");
        FavoriteSaveCallback callback = new FavoriteSaveCallback(this.controller, favorite);
        // The callback runs on the main thread, so it can read activity state directly.
        favorite.saveInBackground(callback);
    }

    public FavoriteClickListener(FavoriteButtonController controller) {
        this.controller = controller;
    }
}
