/*
 * On a successful query, replaces the fragment's chatList with the found matches and redraws
 * spotlightAdapter. On an error the previous list stays as it was.
 */
package app.chat.favorites;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.models.ChatMessage;

/**
 * Fills the new-matches strip of the connections screen.
 */
public final class MatchedChatsCallback implements FindCallback<ChatMessage> {
    public final ConnectionsFragment fragment;

    public MatchedChatsCallback(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ChatMessage> matches, ParseException e) {
        if (e == null) {
            // Clearing before addAll keeps a reload from appending duplicates. The list is changed
            // in place, so anything holding this list object sees the new matches.
            fragment.chatList.clear();
            fragment.chatList.addAll(matches);
            fragment.spotlightAdapter.notifyDataSetChanged();
        }
    }
}
