/*
 * Click listener that switches the connections screen to the online filter. It updates the header,
 * title and clear buttons, sets showingOnline as the only true filter flag, then builds a query
 * for conversations with recently seen users. The query result goes to a ChatListCallback.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;
import com.parse.ParseQuery;
import common.util.StringUtils;
import app.utils.AppUtils;
import app.models.ChatMessage;
import app.data.model.UserProfile;

import java.util.Arrays;

public final class OnlineFilterClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public OnlineFilterClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hasLoaded = true;
        fragment.needsRefresh = true;
        fragment.headerIcon.setImageResource(R.drawable.ic_connections_filter_online);
        fragment.expansionLayout.collapse(true);
        StringUtils.setTextRes(R.string.connection_online, fragment.connectionTypeText);
        // searchText takes the title just set, read back from the view.
        fragment.searchText = fragment.connectionTypeText.getText().toString();
        fragment.clearChats.setVisibility(View.GONE);
        fragment.clearOnline.setVisibility(View.VISIBLE);
        fragment.clearVisits.setVisibility(View.GONE);
        fragment.clearFavorites.setVisibility(View.GONE);

        fragment.showingConnections = false;
        fragment.showingChats = false;
        fragment.showingOnline = true;
        fragment.showingVisits = false;
        fragment.showingFavorites = false;
        fragment.showLoading();
        // Users count as online when their updatedAt is at or after AppUtils.getLastSeenDate().
        ParseQuery<UserProfile> onlineSubquery = UserProfile.getQuery();
        onlineSubquery.whereGreaterThanOrEqualTo("updatedAt", AppUtils.getLastSeenDate());
        ParseQuery<ChatMessage> outgoingQuery = ChatMessage.getQuery();
        outgoingQuery.whereEqualTo("fromUser", fragment.currentUser);
        outgoingQuery.whereEqualTo("type", "MESSAGE");
        outgoingQuery.whereMatchesQuery("toUser", onlineSubquery);
        ParseQuery<ChatMessage> incomingQuery = ChatMessage.getQuery();
        incomingQuery.whereEqualTo("toUser", fragment.currentUser);
        incomingQuery.whereEqualTo("type", "MESSAGE");
        incomingQuery.whereMatchesQuery("fromUser", onlineSubquery);
        // The two message queries cover both directions, sent to and received from an online user;
        // ParseQuery.or returns messages matching either, and the outer constraints then apply to
        // the combined set.
        fragment.connectionsQuery = ParseQuery.or(Arrays.asList(incomingQuery, outgoingQuery));
        fragment.connectionsQuery.whereEqualTo("messageType", "CHAT");
        fragment.connectionsQuery.whereEqualTo("type", "MESSAGE");
        fragment.connectionsQuery.orderByDescending("updatedAt");
        fragment.connectionsQuery.include("fromUser");
        fragment.connectionsQuery.include("toUser");
        fragment.connectionsQuery.include("message");
        // With CACHE_THEN_NETWORK the callback may be called twice, first with cached results and
        // then with network results.
        fragment.connectionsQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        fragment.connectionsQuery.findInBackground(new ChatListCallback(fragment));
    }
}
