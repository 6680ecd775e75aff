package app.instagram.auth;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

import app.profile.social.InstagramAuthListener;
import app.utils.AppUtils;

/**
 * Class is used for a authentication using instagram.
 */
public abstract class BaseInstagramActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate so the no-title feature is requested before any content is
    // added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
  }

  /**
   * Clears the session callback when the activity is destroyed.
   */
  @Override
  public void onDestroy() {
    // Clearing the callback releases the listener and its fragment from the session.
    super.onDestroy();
    if (getSession() != null) {
      getSession().callback = null;
    }
  }

  /**
   * If there's an error during the authentication, shows an error message, and finishes the
   * activity.
   *
   * @param error the error that occurred
   */
  public void showError(Throwable error) {
    // The message shows only when a session exists; the activity finishes either way. The callback
    // must be an InstagramAuthListener.
    if (getSession() != null) {
      InstagramAuthListener instagramAuthListener = (InstagramAuthListener) getSession().callback;
      AppUtils.showMessage(instagramAuthListener.fragment.getActivity(),
          instagramAuthListener.fragment.getString(R.string.insta_error), true);
    }
    finish();
  }

  /**
   * Returns the current session.
   *
   * @return session
   */
  public abstract Session getSession();
}
