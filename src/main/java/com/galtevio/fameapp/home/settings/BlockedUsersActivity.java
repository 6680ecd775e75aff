/*
 * Lists the current user's blocked users in a simple list. References whose data is missing are
 * fetched in the background; each entry then shows its name, or its object id if its data is still
 * unavailable.
 */
package com.galtevio.fameapp.home.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import app.data.model.UserProfile;

/** The users that the signed-in user blocked. */
public class BlockedUsersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        ListView list = findViewById(R.id.blockedList);
        // The empty view shows while the list has no adapter or no rows, which covers the time
        // before the fetch returns.
        list.setEmptyView(findViewById(R.id.emptyText));
        List<UserProfile> blocked = UserProfile.getCurrentUser().getBlockedUsers();
        // The callback builds the rows whether or not the fetch failed, and it reads the original
        // list rather than the returned one, so any unfetched entry falls back to its id.
        ParseObject.fetchAllIfNeededInBackground(blocked, (users, e) -> {
            List<String> names = new ArrayList<>();
            for (UserProfile user : blocked) {
                names.add(user.isDataAvailable() ? user.getName() : user.getObjectId());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        });
    }
}
