/*
 * On a tap, switches the connections screen to favourites. It sets the load flags, header icon and
 * label, and stores the shown label as searchText. It leaves only the favourites clear button
 * visible, shows the favourites count and loads favourites.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import common.util.StringUtils;

/**
 * Switches the connections screen to the favourites (mine and of me).
 */
public final class FavoritesClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public FavoritesClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hasLoaded = true;
        fragment.needsRefresh = true;
        fragment.headerIcon.setImageResource(R.drawable.ic_profile_favorite);
        fragment.expansionLayout.collapse(true);
        StringUtils.setTextRes(R.string.connection_favorites, fragment.connectionTypeText);
        // Read back after setTextRes, so searchText holds the label as shown in the current
        // language rather than a resource id.
        fragment.searchText = fragment.connectionTypeText.getText().toString();
        fragment.clearChats.setVisibility(View.GONE);
        fragment.clearOnline.setVisibility(View.GONE);
        fragment.clearVisits.setVisibility(View.GONE);
        fragment.clearFavorites.setVisibility(View.VISIBLE);
        // Only the favourites count is shown here, not the messages-plus-favourites sum used for
        // all connections.
        fragment.updateTotalCounter(fragment.favoritesCounter);
        fragment.loadFavorites(true);
    }
}
