package app.instagram.auth;

import lombok.AllArgsConstructor;

/**
 * Class represents execution logic that will be performed when some exception occurs in callback.
 */
@AllArgsConstructor
public final class GraphFailureRunnable implements Runnable {
  public final GraphCallback host;

  /**
   * Posted when the graph body is not valid JSON or lacks access_token.
   */
  @Override
  public void run() {
    host.activity.setLoading(false);
    host.activity.showError(new Throwable("Failed to get access token."));
  }
}
