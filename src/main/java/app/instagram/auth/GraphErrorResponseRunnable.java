package app.instagram.auth;

import android.util.Log;

import okhttp3.Response;

import java.io.IOException;

import lombok.AllArgsConstructor;

/**
 * Runs on the UI thread when the token request returns an unsuccessful response.
 */
@AllArgsConstructor
public final class GraphErrorResponseRunnable implements Runnable {
  public final GraphCallback host;
  public final Response response;

  @Override
  public void run() {
    try {
      // The error body is read here on the UI thread only for logging. A read failure is printed,
      // and the error is still shown afterwards.
      Log.e("Instagram error2", response.body().string());
    } catch (IOException e) {
      e.printStackTrace();
    }
    host.activity.setLoading(false);
    host.activity.showError(new Throwable("Failed to get access token."));
  }
}
