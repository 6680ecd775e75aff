package app.home.listeners;

import com.galtevio.fameapp.home.HomeActivity;
import com.parse.GetCallback;
import com.parse.ParseException;

import app.data.model.UserProfile;
import app.utils.AppUtils;
import app.utils.DialogUtils;

/**
 * Handles the result of a user fetch. When MESSAGES is the current tab the chat opens; otherwise
 * the profile dialog opens. The progress dialog is dismissed on both success and error.
 */
public final class FetchCallback implements GetCallback {
  public final HomeActivity activity;

  public FetchCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public final void done(Object firstObject, Throwable e) {
    // A result that is not a UserProfile, or an error that is not a ParseException, throws
    // ClassCastException here.
    UserProfile profile = (UserProfile) firstObject;
    ParseException parseException = (ParseException) e;

    if (parseException == null) {
      if (activity.currentTab.equals("MESSAGES")) {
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
