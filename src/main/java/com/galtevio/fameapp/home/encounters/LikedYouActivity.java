/*
 * Lists the likes other users sent to the current user that are still unseen, in a two-column
 * staggered grid. onCreate binds a LikesAdapter to the likes list and shows the loading state.
 * Each onResume clears that list and reruns the Parse query. The results go to LikesQueryCallback,
 * which receives the activity, so it can reach the shared list, adapter and state methods.
 */
package com.galtevio.fameapp.home.encounters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galtevio.fameapp.R;
import com.parse.ParseQuery;

import androidx.appcompat.app.AppCompatActivity;

import app.home.lists.LikesAdapter;
import app.encounters.ui.LikesQueryCallback;
import app.data.model.Like;
import app.data.model.UserProfile;
import app.utils.AppUtils;

import java.util.ArrayList;

public class LikedYouActivity extends AppCompatActivity {

    public LinearLayout emptyLayout, emptyView, loadingView, headerView;
    /**
     * The adapter holds this same list instance, so the list must be refilled in place rather than
     * replaced.
     */
    public ArrayList<Like> likes;
    public LikesAdapter likesAdapter;
    public UserProfile currentUser;

    public ImageView image;
    public TextView titleText, briefText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked_you);
        Toolbar toolbar = findViewById(R.id.toolbar);
        likes = new ArrayList<>();
        likesAdapter = new LikesAdapter(likes);
        RecyclerView likesList = findViewById(R.id.rvChat);
        emptyView = findViewById(R.id.empty_view);
        emptyLayout = findViewById(R.id.empty_layout);
        loadingView = findViewById(R.id.loading);
        headerView = findViewById(R.id.header);
        image = findViewById(R.id.image);
        titleText = findViewById(R.id.title);
        briefText = findViewById(R.id.brief);
        currentUser = UserProfile.getCurrent();
        // The loading state is shown before the first query starts in onResume.
        showLoading();

        likesList.setAdapter(likesAdapter);
        // Two spans laid out vertically give the two-column grid.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Up to 12 off-screen item views are kept for rebinding without recreation.
        likesList.setItemViewCacheSize(12);
        likesList.setHasFixedSize(true);
        likesList.setNestedScrollingEnabled(true);
        likesList.setBackgroundResource(R.color.white);
        likesList.setBackgroundColor(Color.WHITE);
        likesList.setLayoutManager(manager);
        AppUtils.setStatusBarColor(this, R.color.white);
        AppUtils.setLightStatusBar(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setTitle(getString(R.string.activity_liked_you_title));
        getSupportActionBar().setElevation(3f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Clearing before each query keeps a return to this screen from appending duplicate likes.
        likes.clear();
        // Likes sent to the current user that have not been seen yet
        ParseQuery query = Like.query();
        query.whereEqualTo("to_user", currentUser);
        query.whereEqualTo("seen", false);
        // Including from_user fetches each sender along with the Like, so rows can show the sender
        // without another query.
        query.include("from_user");
        query.findInBackground(new LikesQueryCallback(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    /**
     * With false, emptyView is shown and the header hidden; emptyLayout keeps the VISIBLE state
     * that showLoading gave it. With true, emptyLayout is hidden and the header shown. Both cases
     * hide the loader.
     */
    public final void showEmptyState(boolean enable) {
        if(!enable) {
            emptyView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
        }

        loadingView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.GONE);
    }
}
