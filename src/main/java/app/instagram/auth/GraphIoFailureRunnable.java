package app.instagram.auth;

import android.util.Log;

import java.io.IOException;

import lombok.AllArgsConstructor;

/**
 * Class represents execution logic that will be performed when some exception occurs in callback.
 */
@AllArgsConstructor
public final class GraphIoFailureRunnable implements Runnable {
  public final GraphCallback host;
  public final IOException exception;

  @Override
  public void run() {
    // Logs the network failure, then hands the exception itself to showError rather than a fixed
    // message.
    Log.e("Instagram error1", String.valueOf(exception.getMessage()));
    host.activity.setLoading(false);
    host.activity.showError(exception);
  }
}
