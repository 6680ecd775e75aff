// PLACEHOLDER-FOR-MERGE: owned by issue 6 (stands here so that common.util.StringUtils compiles;
// take issue 6's version, or the first commit's file, at merge)
package app.chat.favorites;

import androidx.fragment.app.Fragment;

public class ConnectionsFragment extends Fragment {
    public void showEmptyState(String title, String brief, int drawableRes) {
    }
}
