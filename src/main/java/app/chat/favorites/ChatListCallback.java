/*
 * Handles the result of a ChatMessage search for a ConnectionsFragment, and acts only while that
 * fragment's online filter is set. A non-empty result replaces the fragment's connection list,
 * refreshes its adapter and shows the list. An empty result, or an object-not-found error, shows
 * the no-chats empty state. A connection failure shows the no-internet state, and any other error
 * shows its localized message.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.models.ChatMessage;
import common.util.StringUtils;
import app.utils.AppUtils;

public final class ChatListCallback implements FindCallback<ChatMessage> {

	public final ConnectionsFragment fragment;

	public ChatListCallback(ConnectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void done(List<ChatMessage> chatMessages, ParseException e) {
		if (!fragment.showingOnline) {
			return; // another filter was chosen meanwhile: its own answer fills the list
		}
		if (e == null) {
			if (chatMessages.size() > 0) {
				// The list is cleared before adding, so a second delivery replaces the rows
				// instead of appending duplicates.
				fragment.connectionList.clear();
				fragment.connectionList.addAll(chatMessages);
				fragment.connectionsAdapter.notifyDataSetChanged();
				fragment.showList();

			} else {
				StringUtils.showEmpty(R.string.no_chat_yet_explain, fragment, StringUtils.getString(R.string.no_chat_yet), R.drawable.ic_tabbar_mess);
			}
		} else {
			int code = e.getCode();
			if (code == ParseException.OBJECT_NOT_FOUND) {
				StringUtils.showEmpty(R.string.no_chat_yet_explain, fragment, StringUtils.getString(R.string.no_chat_yet), R.drawable.ic_tabbar_mess);
			} else if (code == ParseException.CONNECTION_FAILED) {
				StringUtils.showEmpty(R.string.settings_no_inte, fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);
			} else if (code == ParseException.CACHE_MISS) {
				// A cache miss shows the no-internet state only when the device reports no
				// network; otherwise nothing is shown here.
				if (!AppUtils.isNetworkAvailable(fragment.getContext())) {
					StringUtils.showEmpty(R.string.settings_no_inte, fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);
				}
			} else {
				StringUtils.showEmpty(R.string.error_ocurred, fragment, e.getLocalizedMessage(), R.drawable.ic_close);
			}

		}
	}
}
