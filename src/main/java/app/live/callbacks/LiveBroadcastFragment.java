/*
 * Home-screen fragment that lists live streams in a three-column grid under three tabs: popular,
 * nearby and following. Each tab runs a LiveStream query limited to streaming=true and sometimes
 * narrowed by authorFilter, and the result callbacks fill the shared streams list behind the
 * adapter. Tab selection and onResume choose the loader from tabPosition, and clearList decides
 * whether the list is emptied and the loading view shown. onResume also opens a Parse live-query
 * subscription whose create, update and unsubscribe events go to callbacks holding this fragment,
 * and onPause drops it again.
 */
package app.live.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.HomeActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import app.home.lists.StreamAdapter;
import app.data.models.FollowRelation;
import app.data.models.LiveStream;
import app.data.model.UserProfile;
import app.utils.AppUtils;
import app.home.permissions.PermissionHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

// For live_broadcast (EN VIVO) is a fragment intervene into the home_activity...
public class LiveBroadcastFragment extends Fragment
{
    /**
     * Unfiltered query used only for the live-query subscription. The same object is passed to
     * subscribe in onResume and to unsubscribe in onPause.
     */
    public ParseQuery<LiveStream> query = LiveStream.getQuery();
    public ParseLiveQueryClient liveQueryClient;
    /**
     * Replaced on every onResume, and onPause hands it back to the client to unsubscribe.
     */
    public SubscriptionHandling<LiveStream> subscription;
    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public LinearLayout loadingView;
    public LinearLayout emptyLayout;
    public TextView briefText;
    public TextView titleText;
    public ImageView image;
    public StreamAdapter adapter;
    /**
     * Shared by reference with the adapter; loaders clear it in place, so the adapter keeps seeing
     * the same list object.
     */
    public ArrayList<LiveStream> streams;
    /**
     * Read by DialogCancelListener, which cancels it only if it is showing.
     */
    public BottomSheetDialog dialog;
    public UserProfile currentUser;
    /**
     * 0 is popular, 1 nearby and 2 following, matching the order the tabs are added in
     * onCreateView; onResume reloads whichever tab is stored here.
     */
    public int tabPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        streams = new ArrayList<>();
        // Built in onCreate, before any view exists, so the adapter and its list outlive view
        // recreation and onCreateView only attaches them again.
        adapter = new StreamAdapter(getActivity(), streams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_live_broadcast, container,/* attachToRoot*/ false);
        // The cast expects the Parse current user to be a UserProfile; authorFilter later reads
        // gender, location and distance from it.
        currentUser = (UserProfile) ParseUser.getCurrentUser();
        tabLayout = rootView.findViewById(R.id.tab);
        refreshLayout = rootView.findViewById(R.id.streamingList_swipeRefresh);
        recyclerView = rootView.findViewById(R.id.streamingList_recycler);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        loadingView = rootView.findViewById(R.id.loading);
        image = rootView.findViewById(R.id.image);
        titleText = rootView.findViewById(R.id.title);
        briefText = rootView.findViewById(R.id.brief);
        AppCompatButton goLive = rootView.findViewById(R.id.streamingList_goLiveButton);

        // tabs de popular, nerby y following
        TabLayout.Tab tabPopular = tabLayout.newTab();
        // The order of addTab fixes positions 0, 1 and 2, which onTabSelected and onResume compare
        // against.
        tabPopular.setText(R.string.live_title_popular);
        tabLayout.addTab(tabPopular);
        TabLayout.Tab tabNearby = tabLayout.newTab();
        tabNearby.setText(R.string.live_title_nearby);
        tabLayout.addTab(tabNearby);
        TabLayout.Tab tabFollowing = tabLayout.newTab();
        tabFollowing.setText(R.string.live_title_following);
        tabLayout.addTab(tabFollowing);

        // init is repeated in onResume, so the helper is given the current activity each time the
        // fragment comes back.
        if (getActivity() !=null)
        PermissionHelper.INSTANCE.init(getActivity());

        if (getActivity() != null)
        {
            // The toolbar call casts the host to HomeActivity, so this fragment must be attached
            // to one.
            AppUtils.setupStatusBar(getActivity());
            ((HomeActivity) getActivity()).setupToolbar(R.drawable.ic_navigation_bar_wallet,R.drawable.ic_navigation_bar_filter,"STREAMING");
        }

        goLive.setOnClickListener(new GoLiveClickListener(this));

        refreshLayout.setRefreshing(false);
        StaggeredGridLayoutManager liveLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(12);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(liveLayoutManager);

        // The first load is always popular with the list cleared; onResume runs afterwards and
        // loads popular again without clearing.
        loadPopular(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener()
        {
            // Reselecting the current tab does nothing, so tapping it again does not refresh the
            // list.
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The position is stored before loading so a later onResume reloads the same tab;
                // every selection clears the list first.
                if (tab.getPosition() == 0)
                {
                    tabPosition = 0;
                    loadPopular(true);
                }
                else if (tab.getPosition() == 1)
                {
                    tabPosition = 1;
                    loadNearby(true);
                }
                else if (tab.getPosition() == 2)
                {
                    tabPosition = 2;
                    loadFollowing(true);
                }
            }
        };
        // registra el listener solo una vez
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (getActivity() != null)
        {
            AppUtils.setupStatusBar(getActivity());
            PermissionHelper.INSTANCE.init(getActivity());
        }

        // These reloads keep the current items and show no loading view while the query runs.
        if (tabPosition == 0)
        {
            loadPopular(false);
        }
        else if (tabPosition == 1)
        {
            loadNearby(false);
        }
        else if (tabPosition == 2)
        {
            loadFollowing(false);
        }

        // live query
        try
        {
            // One client per fragment instance, reused across resumes; onDestroy disconnects it.
            if (liveQueryClient == null)
                liveQueryClient = ParseLiveQueryClient.Factory.getClient(new URI(getString(R.string.parse_live_query_url)));

            //Configuracion
            liveQueryClient.connectIfNeeded();
        }
        catch (URISyntaxException ex)
        {
            ex.printStackTrace();
        }

        // Suscribirse a la clase LiveStream
        subscription = liveQueryClient.subscribe(query);
        subscription.handleEvent(SubscriptionHandling.Event.CREATE, new StreamCreateEventCallback(this));
        subscription.handleEvent(SubscriptionHandling.Event.UPDATE, new StreamUpdateEventCallback(this));
        subscription.handleUnsubscribe(new StreamUnsubscribeCallback(this));
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pairs with the subscribe in onResume, so no live events reach the fragment while it is
        // paused.
        liveQueryClient.unsubscribe(query, subscription);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (liveQueryClient != null)
            liveQueryClient.disconnect();
    }

    // streams de personas que se encuentras en live, las cuales son tus "following"
    public final void loadFollowing(boolean clearList)
    {
        // Clearing and the loading view go together: a cleared reload empties the grid and shows
        // the spinner, while a plain reload changes neither.
        if (clearList)
        {
            streams.clear();
        }
        if (clearList)
            showLoading();
        // First query: relations where the current user is the follower; authorFilter(false)
        // narrows the followed side by gender only.
        ParseQuery<FollowRelation> followQuery = FollowRelation.getQuery();
        followQuery.whereEqualTo("from_author", currentUser);
        ParseQuery<UserProfile> authors = authorFilter(false);
        if (authors != null)
            followQuery.whereMatchesQuery("to_author", authors);
        // crea consultas tipo IN en la parte de "to_author"
        ParseQuery<LiveStream> contactsQuery = LiveStream.getQuery();
        contactsQuery.whereMatchesKeyInQuery("author", "to_author", followQuery);
        contactsQuery.whereEqualTo("streaming",true);
        // With CACHE_THEN_NETWORK, Parse can call the callback twice per load, once with cached
        // results and once with network results.
        contactsQuery.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        contactsQuery.include("author");
        contactsQuery.findInBackground(new FollowingStreamsCallback(this));

    }

    // muestra los streams que actualmente se estan difundiendo
    public final void loadNearby(boolean clearList)
    {
        if (clearList)
        {
            streams.clear();
        }
        if (clearList)
            showLoading();
        // This local query shadows the field, so the tab filters never change the subscription
        // query.
        ParseQuery<LiveStream> query = LiveStream.getQuery();
        query.whereEqualTo("streaming", true);
        // Only this tab calls authorFilter(true), so it is the only list narrowed by distance.
        ParseQuery<UserProfile> authors = authorFilter(true);
        if (authors != null)
            query.whereMatchesQuery("author", authors);
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.include("author");
        query.findInBackground(new NearbyStreamsCallback(this));
    }

    public final void loadPopular(boolean clearList)
    {
        if (clearList)
        {
            streams.clear();
        }
        if (clearList)
            showLoading();

        // No sort order is set here; popular differs from nearby only in having no distance filter
        // and in its callback.
        ParseQuery<LiveStream> query = LiveStream.getQuery();
        query.whereEqualTo("streaming", true);
        ParseQuery<UserProfile> authors = authorFilter(false);
        if (authors != null)
            query.whereMatchesQuery("author", authors);
        query.include("author");
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK);
        query.findInBackground(new PopularStreamsCallback(this));

    }


    // el filtro de genero del usuario (prefGender) y, en Nearby, su distancia
    private ParseQuery<UserProfile> authorFilter(boolean nearby)
    {
        // Returns null when there is nothing to filter, and each caller then skips
        // whereMatchesQuery.
        String gender = currentUser.getGender();
        // Only "male" or "female" narrow the authors. "both", null or any other value means no
        // gender filter, so popular with "both" returns null.
        boolean byGender = "male".equals(gender) || "female".equals(gender);
        // The location is read only for nearby, and a user with no stored point gets no distance
        // limit even there.
        ParseGeoPoint place = nearby ? currentUser.getGeoPoint() : null;
        if (!byGender && place == null)
            return null;
        ParseQuery<UserProfile> authors = UserProfile.getUserQuery();
        if (byGender)
            authors.whereEqualTo("gender", gender);
        if (place != null)
            authors.whereWithinKilometers("geopoint", place, currentUser.getDistanceFilter() > 0 ? currentUser.getDistanceFilter() : 100);
        return authors;
    }

    /**
     * Shows the container and spinner and hides the empty message; showEmptyState later turns the
     * spinner off.
     */
    public final void showLoading()
    {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * An error hides the whole empty container, while an empty result shows the message; the
     * spinner is hidden either way. After showLoading, showEmptyState(false) leaves emptyLayout
     * and emptyView visible and loading gone.
     */
    public final void showEmptyState(boolean ocurredError)
    {
        if (ocurredError)
            emptyLayout.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }
}
