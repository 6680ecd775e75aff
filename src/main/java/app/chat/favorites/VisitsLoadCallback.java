/*
 * Fills the connections fragment's list with visit records when a Parse find completes, or shows
 * an empty state chosen by the error code. Results are dropped if the fragment has left the visits
 * filter meanwhile. showErrors gates every empty state, so a quiet reload leaves the screen
 * unchanged.
 */
package app.chat.favorites;

import com.galtevio.fameapp.R;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

import app.models.ChatMessage;
import app.utils.AppUtils;
import common.util.StringUtils;

public final class VisitsLoadCallback implements FindCallback<ChatMessage> {
    public final ConnectionsFragment fragment;
    public final boolean showErrors;

    @Override
    public final void done(List<ChatMessage> results, ParseException e) {
        if (!this.fragment.showingVisits) {
            return; // another filter was chosen meanwhile: its own answer fills the list
        }

        if (e == null) {


            // A successful but empty result falls through to the no-visits empty state; a
            // non-empty one replaces the whole list.
            if (results.size() > 0) {


                // Clearing first makes the list hold exactly the returned rows: 3 old entries and
                // 2 results leave 2.
                this.fragment.connectionList.clear();
                this.fragment.connectionList.addAll(results);

                this.fragment.connectionsAdapter.notifyDataSetChanged();
                this.fragment.showList();

                return;
            }

            if (this.showErrors) {

                StringUtils.showEmptyState(R.string.no_visit_yet_explain,this.fragment, StringUtils.getString(R.string.no_visit_yet), R.drawable.ic_navigation_bar_visible);

            }
        } else {
            // Not found counts as no visits, a failed connection as no internet, and any other
            // code shows the error's own message.
            int code = e.getCode();
            if (code == ParseException.OBJECT_NOT_FOUND) {
                if (this.showErrors) {

                    StringUtils.showEmptyState(R.string.no_visit_yet_explain,this.fragment, StringUtils.getString(R.string.no_visit_yet), R.drawable.ic_navigation_bar_visible);
                }

            } else if (code == ParseException.CONNECTION_FAILED) {

                if (this.showErrors) {

                    StringUtils.showEmptyState(R.string.settings_no_inte,this.fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);

                }

            } else if (code == ParseException.CACHE_MISS) {
                // A cache miss shows the no-internet state only when the network is down and the
                // fragment is still attached; with the network up, nothing is shown.
                if (!AppUtils.isNetworkAvailable(this.fragment.getContext()) && (this.showErrors && this.fragment.isAdded())) {

                    StringUtils.showEmptyState(R.string.settings_no_inte,this.fragment, StringUtils.getString(R.string.not_internet_connection), R.drawable.ic_blocker_large_connection_grey1);
                }

            } else {

                if (this.showErrors) {
                    StringUtils.showEmptyState(R.string.error_ocurred,this.fragment, e.getLocalizedMessage(), R.drawable.ic_close);
                }
            }


        }
    }

    public VisitsLoadCallback(ConnectionsFragment fragment, boolean showErrors) {
        this.fragment = fragment;
        this.showErrors = showErrors;
    }
}
