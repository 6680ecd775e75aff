package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import app.models.ChatMessage;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteButtonController holder;

    @Override
    public final void onClick(View view) {
        // No second favorite while this one is saved. The icon changes before the save finishes
        // and is not reverted if the save fails.
        this.holder.activity.favoriteButton.setEnabled(false);
        this.holder.activity.favoriteButton.setImageResource(R.drawable.ic_profile_favorite_added);
        ChatMessage favorite = new ChatMessage();
        favorite.setFromProfile(this.holder.activity.currentProfile);
        favorite.setToProfile(this.holder.activity.otherProfile);
        favorite.put("type", "FAVORITE");
        FavoriteSaveCallback callback = new FavoriteSaveCallback(this.holder, favorite);
        // The callback runs on the main thread, so it can read activity state directly.
        favorite.saveInBackground(callback);
    }

    public FavoriteClickListener(FavoriteButtonController holder) {
        this.holder = holder;
    }
}
