/*
 * On a tap, returns the connections screen to no filter. It resets the load flags, restores the
 * messages header icon and the all-connections label, and hides all four clear buttons. It then
 * shows the message and favourite counts added together and reloads all connections.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import common.util.StringUtils;

/**
 * Drops the filter of the connections screen: back to all connections.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public ClearClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hasLoaded = false;
        fragment.needsRefresh = true;
        fragment.headerIcon.setImageResource(R.drawable.ic_tabbar_mess);
        fragment.expansionLayout.collapse(true);
        StringUtils.setTextRes(R.string.connection_all, fragment.connectionTypeText);
        // A null searchText marks no filter, whereas the chats and favourites filters store their
        // shown label here.
        fragment.searchText = null;
        fragment.clearChats.setVisibility(View.GONE);
        fragment.clearOnline.setVisibility(View.GONE);
        fragment.clearVisits.setVisibility(View.GONE);
        fragment.clearFavorites.setVisibility(View.GONE);
        // The counts are summed: 4 messages and 2 favourites show 6.
        fragment.updateTotalCounter(fragment.messagesCounter + fragment.favoritesCounter);
        fragment.loadConnections(true);
    }
}
