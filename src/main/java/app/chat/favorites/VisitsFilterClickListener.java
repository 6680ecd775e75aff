/*
 * Click listener that switches the connections screen to the visits filter: it marks the fragment
 * loaded and due for refresh, sets the header icon and title, and collapses the filter panel.
 */
package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.R;
import common.util.StringUtils;

/**
 * Click listener for visits filter button in connections
 */

public final class VisitsFilterClickListener implements View.OnClickListener {
    public final ConnectionsFragment fragment;

    public VisitsFilterClickListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hasLoaded = true;
        fragment.needsRefresh = true;
        fragment.headerIcon.setImageResource(R.drawable.ic_navigation_bar_visible);
        fragment.expansionLayout.collapse(true);
        StringUtils.setTextRes(R.string.connection_visits, fragment.connectionTypeText);
        fragment.searchText = fragment.connectionTypeText.getText().toString();
        // Only the visits clear button stays visible before loadVisits(true) fetches the list.
        fragment.clearChats.setVisibility(View.GONE);
        fragment.clearOnline.setVisibility(View.GONE);
        fragment.clearVisits.setVisibility(View.VISIBLE);
        fragment.clearFavorites.setVisibility(View.GONE);
        fragment.loadVisits(true);
    }
}
