package app.instagram.auth;

import android.util.Log;

import com.galtevio.fameapp.modules.instagram.InstagramAuthActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is responsible for handling the access token response from the api.
 */
public class AuthCallback implements Callback {
  public final InstagramAuthActivity activity;

  public AuthCallback(InstagramAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    // When the response is not successful, the body is closed unread and the failure is posted to the
    // UI thread.
    if (!response.isSuccessful()) {
      response.close();
      activity.runOnUiThread(new TokenFailureRunnable(this));
      return;
    }

    final String bodyString = response.body().string();

    Log.v("Instagram", "Access token response received");

    try {
      JSONObject jsonResponse = new JSONObject(bodyString);
      // A missing access_token or user_id throws JSONException, which leads to the fallback
      // runnable.
      String accessToken = jsonResponse.getString("access_token");
      String userId = jsonResponse.getString("user_id");
      // Called directly on this callback's thread, not through runOnUiThread.
      activity.onLoginSuccess(accessToken, userId);
    } catch (JSONException e) {
      e.printStackTrace();
      activity.runOnUiThread(new TokenFailureFallbackRunnable(this));
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    activity.runOnUiThread(new ExchangeFailureRunnable(this, e));
  }
}
