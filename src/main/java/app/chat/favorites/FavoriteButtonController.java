/*
 * Keeps the chat activity's favorite button in step with the favorite state: a saved favorite
 * turns the button into an unfavorite toggle, and an unfavorite turns it back. Each listener it
 * installs carries this controller, so every later tap reports back here.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.connections.ChatActivity;
import com.parse.ParseException;

import app.models.ChatMessage;

public class FavoriteButtonController implements ChatMessage.FavoriteCallback {
    public final ChatActivity activity;

    @Override
    public void onSuccess(ChatMessage favorite) {

        this.activity.favoriteButton.setEnabled(true);
        this.activity.favoriteButton.setImageResource(R.drawable.ic_profile_favorite_added);
        // The new listener keeps the saved favorite object, so a later tap deletes that exact
        // record.
        this.activity.favoriteButton.setOnClickListener(new UnfavoriteClickListener(this, favorite));

    }

    @Override
    public void onFailure(ParseException e) {

        // After a failure the button stays disabled until onSuccess or onUnfavorited enables it
        // again.
        this.activity.favoriteButton.setEnabled(false);
    }

    @Override
    public void onUnfavorited() {

        this.activity.favoriteButton.setEnabled(true);
        this.activity.favoriteButton.setImageResource(R.drawable.ic_profile_favorite);
        this.activity.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
    }


    public FavoriteButtonController(ChatActivity activity) {
        this.activity = activity;
    }
}
