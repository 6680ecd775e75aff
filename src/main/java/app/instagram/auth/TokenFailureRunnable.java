package app.instagram.auth;

import lombok.AllArgsConstructor;

/**
 * Runs on the UI thread when the access token response is unsuccessful.
 */
@AllArgsConstructor
public final class TokenFailureRunnable implements Runnable {
  public final AuthCallback host;

  /**
   * Loading is turned off first; the fixed message carries no response details.
   */
  @Override
  public void run() {
    host.activity.setLoading(false);
    host.activity.showError(new Throwable("Failed to get access token."));
  }
}
