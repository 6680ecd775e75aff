package app.instagram.auth;

import android.util.Log;

import com.galtevio.fameapp.modules.instagram.InstagramAuthActivity;

import i.e0;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is responsible for handling the access token response from the api.
 */
public class AuthCallback implements i.e_2 {
  public final InstagramAuthActivity activity;

  public AuthCallback(InstagramAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(i.d_2 call, e0 response) {
    // When response.d() is false, the body is never read and the failure is posted to the UI
    // thread.
    if (!response.d()) {
      activity.runOnUiThread(new TokenFailureRunnable(this));
      return;
    }

    final String bodyString = response.j.f();

    Log.v("Instagram", "Access token response received");

    try {
      JSONObject jsonResponse = new JSONObject(bodyString);
      // A missing access_token or user_id throws JSONException, which leads to the fallback
      // runnable.
      String accessToken = jsonResponse.getString("access_token");
      String userId = jsonResponse.getString("user_id");
      // Called directly on this callback's thread, not through runOnUiThread.
      InstagramAuthActivity.onLoginSuccess(activity, accessToken, userId);
    } catch (JSONException e) {
      e.printStackTrace();
      activity.runOnUiThread(new TokenFailureFallbackRunnable(this));
    }
  }

  @Override
  public void b(i.d_2 call, IOException e) {
    activity.runOnUiThread(new ExchangeFailureRunnable(this, e));
  }
}
