/*
 * Runs on the UI thread once the graph token is stored, and links the Instagram account to the
 * signed-in user of the fragment kept by the session's InstagramAuthListener. The id and token are
 * read from InstagramCredentials' static fields, not from tokenHolder. If the user is already
 * linked, only a message is shown. Otherwise a background link starts, the id and token are copied
 * into the instaId and instaToken user fields, and the user is saved in the background.
 */
package app.instagram.auth;

import com.galtevio.fameapp.R;

import app.client.core.data.auth.InstagramCredentials;
import app.profile.social.InstagramAuthListener;
import app.profile.social.InstagramFragment;
import app.profile.social.InstagramSaveCallback;
import app.utils.AppUtils;

import java.util.HashMap;

import lombok.AllArgsConstructor;

/**
 * Runs on the UI thread after the access token was received and links the Instagram account
 * to the current user.
 */
@AllArgsConstructor
public final class GraphLinkRunnable implements Runnable {
  public final GraphCallback host;
  public final InstagramCredentials tokenHolder;

  @Override
  public void run() {
    host.activity.setLoading(false);
    if (host.activity.getSession() != null) {
      InstagramAuthListener instagramAuthListener = (InstagramAuthListener) host.activity
          .getSession().callback;
      InstagramFragment fragment = instagramAuthListener.fragment;
      fragment.showProgress(true, false);
      if (fragment.currentUser != null) {
        HashMap<String, String> authData = new HashMap<>();
        authData.put("api_type", "new_api");
        authData.put("id", InstagramCredentials.userId);
        authData.put("access_token", InstagramCredentials.accessToken);
        // An already linked account starts no link or save, so the progress shown above is turned
        // off here.
        if (fragment.currentUser.isLinked("instagram")) {
          fragment.showProgress(false, false);
          AppUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.account_link),
              true);
        } else {
          fragment.currentUser.linkWithInBackground("instagram", authData);
          // A null value removes the user field instead of storing null; the token is handled the
          // same way below.
          if (InstagramCredentials.userId == null) {
            fragment.currentUser.remove("instaId");
          } else {
            fragment.currentUser.put("instaId", InstagramCredentials.userId);
          }
          if (InstagramCredentials.accessToken == null) {
            fragment.currentUser.remove("instaToken");
          } else {
            fragment.currentUser.put("instaToken", InstagramCredentials.accessToken);
          }
          fragment.currentUser.saveInBackground(
              new InstagramSaveCallback(fragment));
        }
      }
    }
    // Reached whether or not linking ran, so the auth activity always closes here.
    host.activity.finish();
  }
}
