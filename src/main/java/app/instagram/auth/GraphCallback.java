/*
 * Handles the HTTP reply to the graph token request on OkHttp's callback thread and posts each
 * outcome as a runnable to the activity's UI thread. A successful body is parsed as JSON. Its
 * access_token and the userId given at construction are written to InstagramCredentials' static
 * fields, and GraphLinkRunnable then links the account. An unsuccessful status, a parse error and
 * a transport failure each go to their own runnable, which stops loading and shows an error.
 */
package app.instagram.auth;

import android.util.Log;

import com.galtevio.fameapp.modules.instagram.InstagramAuthActivity;

import app.client.core.data.auth.InstagramCredentials;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the graph access token response and stores the received credentials.
 */
public class GraphCallback implements Callback {
  public final InstagramAuthActivity activity;
  public final String userId;

  public GraphCallback(InstagramAuthActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (!response.isSuccessful()) {
      // The response is handed over unread so the runnable can log its error body.
      activity.runOnUiThread(new GraphErrorResponseRunnable(this, response));
      return;
    }

    final String bodyString = response.body().string();

    Log.v("Instagram graph", "Access token response received");

    try {
      JSONObject jsonResponse = new JSONObject(bodyString);
      // A missing access_token key throws JSONException and takes the failure branch.
      String accessToken = jsonResponse.getString("access_token");
      InstagramCredentials tokenHolder = new InstagramCredentials();
      InstagramCredentials.accessToken = accessToken;
      InstagramCredentials.userId = userId;
      activity.runOnUiThread(new GraphLinkRunnable(this, tokenHolder));
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("Instagram error3", e.getMessage());
      activity.runOnUiThread(new GraphFailureRunnable(this));
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    activity.runOnUiThread(new GraphIoFailureRunnable(this, e));
  }
}
