package app.chat.favorites;

import android.view.View;

import com.galtevio.fameapp.modules.expansionpanel.ExpansionLayout;

/**
 * Shows the line under the connections header while the filter panel is open.
 */
public final class ExpansionToggleListener implements ExpansionLayout.Listener {
    public final ConnectionsFragment fragment;

    public ExpansionToggleListener(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
        fragment.lineView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
