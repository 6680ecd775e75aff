/*
 * Volley error listener for Instagram requests: it logs the error, ends the Instagram fragment's
 * loading state and shows the Instagram error message.
 */
package app.profile.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.galtevio.fameapp.R;

import app.startup.AppConstants;
import app.utils.AppUtils;

public final class InstagramErrorListener implements Response.ErrorListener {
    public final InstagramFragment fragment;

    public InstagramErrorListener(final InstagramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        VolleyLog.d(AppConstants.TAG, "Error: " + error.getMessage());
        // Loading is ended before the message is shown, so the fragment is not left in its loading
        // state.
        this.fragment.setLoading(false, false);
        AppUtils.showMessage(this.fragment.getActivity(), this.fragment.getString(R.string.insta_error), true);
    }
}
