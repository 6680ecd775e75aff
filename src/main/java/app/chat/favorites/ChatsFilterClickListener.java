/*
 * Switches the connections fragment to the chats filter when tapped: it marks the list stale,
 * collapses the filter panel, shows only the chats clear control, updates the counter and reloads
 * chats.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;

import common.util.StringUtils;

public final class ChatsFilterClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    @Override
    public final void onClick(View view) {

        // Both flags are reset before loadChats runs, so it sees the list as not loaded and in
        // need of a refresh.
        this.fragment.hasLoaded = false;
        this.fragment.needsRefresh = true;

        this.fragment.expansionLayout.collapse(true);
        StringUtils.setText(R.string.connection_chats, this.fragment.connectionTypeText);
        // searchText takes the label just set, so it matches the chats heading text.
        this.fragment.searchText = this.fragment.connectionTypeText.getText().toString();
        this.fragment.clearChats.setVisibility(View.VISIBLE);
        this.fragment.clearOnline.setVisibility(View.GONE);

        this.fragment.clearVisits.setVisibility(View.GONE);
        this.fragment.clearFavorites.setVisibility(View.GONE);

        this.fragment.updateTotalCounter(this.fragment.messagesCounter);
        this.fragment.loadChats(true);

    }

    public ChatsFilterClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }
}
