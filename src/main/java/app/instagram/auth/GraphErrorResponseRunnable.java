package app.instagram.auth;

import android.util.Log;

import i.e0;

import java.io.IOException;

import lombok.AllArgsConstructor;

/**
 * Runs on the UI thread when the token request returns an unsuccessful response.
 */
@AllArgsConstructor
public final class GraphErrorResponseRunnable implements Runnable {
  public final GraphCallback host;
  public final e0 response;

  @Override
  public void run() {
    try {
      // keeps the IOException handler valid around the body read
      if (false) {
        throw (IOException) null;
      }
      // The error body is read here on the UI thread only for logging. A read failure is printed,
      // and the error is still shown afterwards.
      Log.e("Instagram error2", response.j.f());
    } catch (IOException e) {
      e.printStackTrace();
    }
    host.activity.setLoading(false);
    host.activity.showError(new Throwable("Failed to get access token."));
  }
}
