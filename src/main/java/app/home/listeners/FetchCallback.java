package app.home.listeners;

import com.galtevio.fameapp.home.HomeActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.model.UserProfile;
import app.utils.AppUtils;
import app.utils.DialogUtils;

/**
 * Handles the result of a user fetch. When CONNECTIONS is the current tab the chat opens; otherwise
 * the profile dialog opens. The progress dialog is dismissed on both success and error.
 */
public final class FetchCallback implements GetCallback<UserProfile> {
  public final HomeActivity activity;

  public FetchCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void done(UserProfile profile, ParseException parseException) {
    if (parseException == null) {
      if (activity.currentTab.equals("CONNECTIONS")) {
        AppUtils.openChat(activity, profile);
      } else {
        DialogUtils.showProfile(activity, profile, false);
      }
      AppUtils.dismissProgressDialog(activity);
    } else {
      AppUtils.showError(activity, parseException);
      AppUtils.dismissProgressDialog(activity);
    }
  }
}
