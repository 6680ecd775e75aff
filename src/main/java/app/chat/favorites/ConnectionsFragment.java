/*
 * Shows the current user's connections screen: a horizontal spotlight list and a vertical
 * conversation list of ChatMessage records loaded from Parse. Filters cover all connections,
 * chats, visits and favorites. Each load method sets exactly one showing flag, may show the
 * loading view, and starts a cache-then-network query whose result goes to a callback holding this
 * fragment. onResume loads matched chats and reads the unread and favorite counts. It also
 * subscribes a live query on records to or from the user and reloads whichever filter the flags
 * name. onPause unsubscribes, and onDestroy disconnects the client. Queries read currentUser,
 * which onCreateView sets.
 */
package app.chat.favorites;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.modules.expansionpanel.ExpansionLayout;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import app.home.lists.ConversationAdapter;
import app.home.lists.SpotlightAdapter;
import app.models.ChatMessage;
import app.data.model.UserProfile;
import app.prefs.CounterPrefs;
import app.utils.AppUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;

public class ConnectionsFragment extends Fragment {

    /**
     * Both adapters are built in onCreate over chatList and connectionList, so callbacks must
     * change those lists in place and then notify the adapter.
     */
    public ConversationAdapter connectionsAdapter;
    public SpotlightAdapter spotlightAdapter;

    /**
     * chatList backs the spotlight row and connectionList the conversation list; neither list is
     * ever reassigned after onCreate.
     */
    public ArrayList<ChatMessage> chatList;
    public ArrayList<ChatMessage> connectionList;



    public RecyclerView connectionsRv;
    public ExpansionLayout expansionLayout;
    public LinearLayout chatsLayout, onlineLayout, visitsLayout, likesLayout, favoritesLayout;
    public ImageView headerIcon, clearHeader, headerIndicator;
    public TextView counterText, connectionTypeText, chatsCounterText, favoritesCounterText;
    public ImageView clearChats, clearOnline, clearVisits, clearFavorites;
    public LinearLayout emptyView, emptyLayout, loadingLayout;
    public TextView emptyBrief, emptyTitle;
    public ImageView emptyImage;
    public View lineView;

    public String requestType = "";
    public UserProfile currentUser;

    public boolean isLoading;
    public boolean isLastPage;

    /**
     * The load methods keep exactly one of the first four flags true and clear showingOnline.
     * onResume reads the flags to pick which filter to reload, and ChatListCallback drops its
     * results unless showingOnline is set.
     */
    public boolean showingConnections = true;
    public boolean showingChats = false;
    public boolean showingVisits = false;

    public boolean showingFavorites = false;
    public boolean showingOnline = false;
    public boolean hasLoaded;
    public boolean needsRefresh;
    public String searchText;

    public CounterPrefs counterPrefs;
    /**
     * Badge counts are read from preferences in onCreate, before onCreateView writes zero back to
     * the stored values.
     */
    public int messagesCounter;
    public int favoritesCounter;

    //Live Query
    public ParseQuery<ChatMessage> connectionsQuery;
    /**
     * Kept so onPause can unsubscribe the same query and handling that onResume subscribed.
     */
    public ParseQuery<ChatMessage> liveQuery;
    public ParseLiveQueryClient liveQueryClient;
    public SubscriptionHandling<ChatMessage> subscriptionHandling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lists and adapters are created once per fragment instance, not per view, and are shared
        // with the query callbacks.
        chatList = new ArrayList<>();
        spotlightAdapter = new SpotlightAdapter(getActivity(), chatList);
        connectionList = new ArrayList<>();
        connectionsAdapter = new ConversationAdapter(getActivity(), connectionList);

        Context activity = getActivity();
        counterPrefs = new CounterPrefs(activity);
        // Both reads open the preferences file named application_preferences; a missing key gives
        // 0.
        counterPrefs.preferences = activity.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
        messagesCounter = counterPrefs.preferences.getInt("COUNTER_MESSAGES", 0);
        counterPrefs.preferences = counterPrefs.context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
        favoritesCounter = counterPrefs.preferences.getInt("COUNTER_FAVORITES", 0);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_connections, container, false);


        // Every query in this fragment filters on this user, so it must be set before
        // loadConnections runs below.
        currentUser = (UserProfile) ParseUser.getCurrentUser();

        RecyclerView spotlightRv = view.findViewById(R.id.spotlight_rv);
        connectionsRv = view.findViewById(R.id.connections_rv);

        expansionLayout = view.findViewById(R.id.expansionLayout);


        chatsLayout = view.findViewById(R.id.chats_layout);
        onlineLayout = view.findViewById(R.id.online_layout);
        visitsLayout = view.findViewById(R.id.vitits_layout);
        likesLayout = view.findViewById(R.id.likes_layout);
        favoritesLayout = view.findViewById(R.id.favorites_layout);

        headerIcon = view.findViewById(R.id.icon_header);
        counterText = view.findViewById(R.id.counter_txt);
        connectionTypeText = view.findViewById(R.id.connection_type);
        headerIndicator = view.findViewById(R.id.headerIndicator);
        clearHeader = view.findViewById(R.id.clear_header);



        chatsCounterText = view.findViewById(R.id.chats_counter_txt);
        favoritesCounterText = view.findViewById(R.id.favorites_counter_txt);

        clearChats = view.findViewById(R.id.clear_chats);
        clearOnline = view.findViewById(R.id.clear_online);
        clearVisits = view.findViewById(R.id.clear_visits);
        clearFavorites = view.findViewById(R.id.clear_favorites);

        emptyView = view.findViewById(R.id.empty_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        loadingLayout = view.findViewById(R.id.loading);

        emptyImage = view.findViewById(R.id.image);
        emptyTitle = view.findViewById(R.id.title);
        emptyBrief = view.findViewById(R.id.brief);

        lineView = view.findViewById(R.id.line_view);



        clearChats.setOnClickListener(clearClickListener);
        clearOnline.setOnClickListener(clearClickListener);
        clearVisits.setOnClickListener(clearClickListener);
        clearFavorites.setOnClickListener(clearClickListener);
        clearHeader.setOnClickListener(clearClickListener);


        // The online row starts hidden, yet onResume can still run its listener through
        // performClick.
        onlineLayout.setVisibility(View.GONE);


        //Change content header title and counter
        if(getActivity() != null) {

            ((HomeActivity)getActivity()).setHeader(AppUtils.getConnectionsMenuIcon(currentUser), 0, "CONNECTIONS");

        }


        setHasOptionsMenu(true);

        // The spotlight list scrolls horizontally. Both lists cache 12 off-screen item views and
        // declare a fixed size.
        LinearLayoutManager spotlightLayoutManager = new LinearLayoutManager(getActivity());
        spotlightLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        spotlightRv.setAdapter(spotlightAdapter);
        spotlightRv.setItemViewCacheSize(12);
        spotlightRv.setHasFixedSize(true);
        spotlightRv.setNestedScrollingEnabled(true);
        spotlightRv.setBackgroundResource(R.color.white);
        spotlightRv.setBackgroundColor(Color.WHITE);
        spotlightRv.setLayoutManager(spotlightLayoutManager);

        LinearLayoutManager connectionsLayoutManager = new LinearLayoutManager(getActivity());
        connectionsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        connectionsRv.setAdapter(connectionsAdapter);
        connectionsRv.setItemViewCacheSize(12);
        connectionsRv.setHasFixedSize(true);
        connectionsRv.setNestedScrollingEnabled(true);
        connectionsRv.setBackgroundResource(R.color.white);
        connectionsRv.setBackgroundColor(Color.WHITE);
        connectionsRv.setLayoutManager(connectionsLayoutManager);



        // The stored counters are zeroed as soon as the screen opens, but updateCounters below
        // still shows the values read in onCreate.
        counterPrefs.setCounter("COUNTER_MESSAGES", 0);
        counterPrefs.setCounter("COUNTER_FAVORITES", 0);

        // The first load uses the all-connections filter with the loading view.
        loadConnections(true);

        updateCounters(messagesCounter, favoritesCounter);

        // Each filter row gets its own listener object that holds this fragment.
        expansionLayout.addListener(new ExpansionToggleListener(this));




        chatsLayout.setOnClickListener(new ChatsFilterClickListener(this));

        onlineLayout.setOnClickListener(new OnlineFilterClickListener(this));

        visitsLayout.setOnClickListener(new VisitsFilterClickListener(this));

        likesLayout.setOnClickListener(new LikesClickListener(this));

        favoritesLayout.setOnClickListener(new FavoritesClickListener(this));


        return view;


    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }




    /**
     * Combines five queries with OR: messages sent or received, favorites either way, and visits
     * received, with the newest update first.
     */
    public final void loadConnections(boolean isMain) {

        showingConnections = true;
        showingChats = false;
        showingVisits = false;
        showingFavorites = false;
        showingOnline = false;
        if (isMain) {
            showLoading();
        }


        ParseQuery fromUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("type", "MESSAGE");

        ParseQuery toUser = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "MESSAGE");

        ParseQuery favoritesFromUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("type", "FAVORITE");

        ParseQuery favoritesToUser = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "FAVORITE");

        ParseQuery spotlightQuery = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "VISITOR");

        // The OR result is stored in connectionsQuery, replacing any query an earlier filter left
        // there.
        connectionsQuery = ParseQuery.or(Arrays.asList(toUser, fromUser, favoritesFromUser, favoritesToUser, spotlightQuery));

        connectionsQuery.orderByDescending("updatedAt");


        // The included pointers arrive filled in with each record, so rows can read both users,
        // the message and the call without further requests.
        connectionsQuery.include("fromUser");
        connectionsQuery.include("toUser");
        connectionsQuery.include("message");
        connectionsQuery.include("call");
        // With CACHE_THEN_NETWORK, Parse can call the callback twice, first with cached and then
        // with network results, so each delivery must replace the list.
        connectionsQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);



        connectionsQuery.findInBackground(new ConversationsFindCallback(this, isMain));


    }


    /**
     * Lists visitor records addressed to the user, newest created first. Only fromUser is
     * included, since the other side is always the current user.
     */
    public final void loadVisits(boolean isMain){

        showingConnections = false;
        showingChats = false;
        showingVisits = true;
        showingFavorites = false;
        showingOnline = false;
        if(isMain) {
            showLoading();
        }


        ParseQuery spotlightQuery = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "VISITOR");

        spotlightQuery.include("fromUser");
        spotlightQuery.orderByDescending("createdAt");
        spotlightQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);



        spotlightQuery.findInBackground(new VisitsLoadCallback(this, isMain));




    }


    /**
     * Loads message records either way, limited to messageType CHAT, with the newest update first.
     */
    public final void loadChats(boolean isMain){

        showingConnections = false;
        showingChats = true;
        showingVisits = false;
        showingFavorites = false;
        showingOnline = false;
        if(isMain) {
            showLoading();
        }


        ParseQuery fromUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("type", "MESSAGE");

        ParseQuery toUser = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "MESSAGE");

        connectionsQuery = ParseQuery.or(Arrays.asList(toUser, fromUser));
        // Conditions added to the OR query apply to the whole union, so only CHAT messages remain,
        // whether sent or received.
        connectionsQuery.whereEqualTo("messageType", "CHAT");
        connectionsQuery.whereEqualTo("type", "MESSAGE");

        connectionsQuery.orderByDescending("updatedAt");


        connectionsQuery.include("fromUser");
        connectionsQuery.include("toUser");
        connectionsQuery.include("message");
        connectionsQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);



        connectionsQuery.findInBackground(new ConversationsFindCallback(this, isMain));




    }

    /**
     * Loads favorites either way, ordered by creation time rather than update time. The query
     * stays local and does not replace connectionsQuery.
     */
    public final void loadFavorites(boolean isMain){

        showingConnections = false;
        showingChats = false;
        showingVisits = false;
        showingFavorites = true;
        showingOnline = false;
        if(isMain) {
            showLoading();
        }

        ParseQuery<ChatMessage> favoritesFromUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("type", "FAVORITE");

        ParseQuery<ChatMessage> favoritesToUser = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "FAVORITE");


        ParseQuery<ChatMessage> query = ParseQuery.or(Arrays.asList(favoritesFromUser, favoritesToUser))
                .whereEqualTo("type", "FAVORITE")
                .include("toUser")
                .include("fromUser")
                .orderByDescending("createdAt")
                .setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);


        query.findInBackground(new ConversationsFindCallback(this, isMain));

    }



    /**
     * Views are touched only while the fragment is added, because callbacks can arrive after it
     * has left its activity. Hiding emptyLayout also hides the loading view inside it.
     */
    public final void showList() {
        if(isAdded()) {
            this.emptyLayout.setVisibility(View.GONE);
            this.connectionsRv.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows emptyView and hides the list and the loading view. emptyLayout keeps the visibility
     * that showLoading gave it.
     */
    public final void showEmptyState(String title, String brief, int icon) {
        if(isAdded()) {
            this.emptyTitle.setText(title);
            this.emptyBrief.setText(brief);
            this.emptyImage.setImageResource(icon);
            this.emptyView.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
            this.connectionsRv.setVisibility(View.GONE);
        }
    }






    /**
     * Runs on every return to the screen. It refreshes matched chats and both counts, then
     * subscribes the live query and finally reloads the current filter.
     */
    @Override
    public void onResume() {
        super.onResume();

        ParseQuery firstUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser).whereEqualTo("type", "MESSAGE");

        ParseQuery secondUser = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("type", "MESSAGE");


        // Matched chats are MESSAGE records either way with messageType MATCHED in which both user
        // pointers exist; the results go to MatchedChatsCallback.
        ParseQuery actionsQuery = ParseQuery.or(Arrays.asList(secondUser,firstUser));
        actionsQuery.whereEqualTo("messageType", "MATCHED");
        actionsQuery.orderByDescending("updatedAt");
        actionsQuery.whereExists("fromUser");
        actionsQuery.whereExists("toUser");
        actionsQuery.include("fromUser");
        actionsQuery.include("toUser");
        actionsQuery.include("message");
        actionsQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);



        actionsQuery.findInBackground(new MatchedChatsCallback(this));

        // Counts unread MESSAGE records addressed to the user; UnreadCountCallback receives the
        // number.
        ParseQuery findUnReadChats = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).whereEqualTo("read", false).setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK).
                whereEqualTo("type", "MESSAGE");

        findUnReadChats.countInBackground(new UnreadCountCallback(this));

        // The favorites count covers only records addressed to the user, not favorites the user
        // made.
        ParseQuery findFavorites = ChatMessage.createQuery().whereEqualTo("toUser", currentUser).setCachePolicy( ParseQuery.CachePolicy.CACHE_THEN_NETWORK).
                whereEqualTo("type", "FAVORITE");

        findFavorites.countInBackground(new FavoritesCountCallback(this));


        if (getActivity() != null) {
            AppUtils.refreshBadges(getActivity());
        }


        //Connect with Live Query Server
        try {
            // The client is created once per fragment from the live-query URL resource. A
            // malformed URL is printed and not rethrown.
            if (liveQueryClient == null) {
                liveQueryClient = ParseLiveQueryClient.Factory.getClient(new URI(getString(R.string.parse_live_query_url)));
            }
            liveQueryClient.connectIfNeeded();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        ParseQuery toUser = ChatMessage.createQuery().whereEqualTo( "toUser", currentUser);
        ParseQuery fromUser = ChatMessage.createQuery().whereEqualTo("fromUser", currentUser);
        // The live query has no type condition, so it covers every record to or from the user.
        liveQuery = ParseQuery.or(Arrays.asList(toUser, fromUser));

        // A fresh subscription is made on each resume. onPause removes it using the saved
        // liveQuery and subscriptionHandling.
        subscriptionHandling = liveQueryClient.subscribe(liveQuery);

        // Creates and updates each get their own ConnectionsChangeHandler for this fragment; no
        // handler is set for deletes.
        subscriptionHandling.handleEvent(SubscriptionHandling.Event.CREATE, new ConnectionsChangeHandler(this));
        subscriptionHandling.handleEvent(SubscriptionHandling.Event.UPDATE, new ConnectionsChangeHandler(this));
        subscriptionHandling.handleUnsubscribe(new ConversationsUnsubscribeHandler(this));



        // The current filter is reloaded without the loading view, so the existing list stays
        // visible while fresh data arrives. The online filter is reloaded by clicking its row,
        // which reuses that row's listener.
        if(showingConnections){
            loadConnections(false);

        }else if(showingChats){
            loadChats(false);

        }else if(showingVisits){
            loadVisits(false);

        }else if(showingFavorites){
            loadFavorites(false);
        }else if(showingOnline){
            onlineLayout.performClick();
        }

    }



    /**
     * Example: 3 messages and 2 favorites show 3 and 2 on their rows and 5 in the header counter.
     */
    public final void updateCounters(int messages, int favorites) {
        this.chatsCounterText.setText(String.valueOf(messages));
        this.favoritesCounterText.setText(String.valueOf(favorites));
        updateTotalCounter(messages + favorites);
    }


    public final void updateTotalCounter(int count) {
        this.counterText.setText(String.valueOf(count));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume, so at most one subscription is active between
        // resume and pause.
        liveQueryClient.unsubscribe(liveQuery, subscriptionHandling);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveQueryClient != null) {
            liveQueryClient.disconnect(); // each visit of the tab makes a new fragment and client
        }
    }



    /**
     * Shows emptyLayout with loadingLayout inside it, and hides emptyView and the list. showList
     * or showEmptyState later replaces this state.
     */
    public final void showLoading() {
        if(isAdded()) {
            this.connectionsRv.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A single ClearClickListener serves all five clear buttons. It is created when the fragment
     * is constructed, before onCreate runs.
     */
    public View.OnClickListener clearClickListener = new ClearClickListener(this);
}
