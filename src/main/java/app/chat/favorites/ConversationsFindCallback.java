/*
 * Find callback that fills the connections list of a ConnectionsFragment with the conversations a
 * query returned. It first checks that the filter selected when the query started is still
 * selected, then on a non-empty result replaces the whole list and shows it. Empty results and
 * errors leave the list as it was and may show a hint instead.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import common.util.StringUtils;
import app.models.ChatMessage;
import app.utils.AppUtils;

import java.util.List;

/**
 * Parse callback for conversation retrieval
 */
public final class ConversationsFindCallback implements FindCallback<ChatMessage> {
    public final ConnectionsFragment fragment;
    public final boolean showEmptyHint;
    // The filter that asked (all, chats or favourites): the answer of a filter that is no longer
    // chosen leaves the list alone.
    private final boolean connections, chats, favorites;

    /**
     * Copies the fragment's filter flags at creation, so the instance must be built right before
     * the query starts.
     */
    public ConversationsFindCallback(ConnectionsFragment fragment, boolean showEmptyHint) {
        this.fragment = fragment;
        this.showEmptyHint = showEmptyHint;
        this.connections = fragment.showingConnections;
        this.chats = fragment.showingChats;
        this.favorites = fragment.showingFavorites;
    }

    @Override
    public void done(List<ChatMessage> messages, ParseException e) {
        // For example, a query started under chats that finishes after favourites was picked sees
        // showingChats false against the stored true and returns.
        if (fragment.showingConnections != connections || fragment.showingChats != chats
                || fragment.showingFavorites != favorites) {
            return;
        }
        if (e == null) {
            if (messages.size() > 0) {
                fragment.connectionList.clear();
                fragment.connectionList.addAll(messages);
                fragment.connectionsAdapter.notifyDataSetChanged();
                fragment.showList();
            } else {
                // Every hint here is shown only when showEmptyHint is set and the fragment is
                // still added to its activity.
                if (showEmptyHint && fragment.isAdded())
                    StringUtils.showHint(R.string.no_chat_yet_explain, fragment, StringUtils.getString(R.string.no_chat_yet), R.drawable.ic_tabbar_mess);
            }
        } else {
            if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                if (showEmptyHint && fragment.isAdded())
                    StringUtils.showHint(R.string.no_chat_yet_explain, fragment, StringUtils.getString(R.string.no_chat_yet), R.drawable.ic_tabbar_mess);
            } else if (e.getCode() == ParseException.CONNECTION_FAILED) {
                if (showEmptyHint && fragment.isAdded())
                    StringUtils.showHint(R.string.settings_no_inte, fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);
            } else if (e.getCode() == ParseException.CACHE_MISS) {
                // A cache miss shows the no-internet hint only when the network is unavailable;
                // with a network present it does nothing.
                if (!AppUtils.isNetworkAvailable(fragment.getContext())) {
                    if (showEmptyHint && fragment.isAdded())
                        StringUtils.showHint(R.string.settings_no_inte, fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);
                }
            } else {
                if (showEmptyHint && fragment.isAdded())
                    StringUtils.showHint(R.string.error_ocurred, fragment, e.getLocalizedMessage(), R.drawable.ic_close);
            }
        }
    }
}
