package app.instagram.auth;

import lombok.AllArgsConstructor;

/**
 * Runs on the UI thread when the access token response cannot be parsed.
 */
@AllArgsConstructor
public final class TokenFailureFallbackRunnable implements Runnable {
  public final AuthCallback host;

  /**
   * Posted when the token body is not valid JSON or lacks access_token or user_id.
   */
  @Override
  public void run() {
    host.activity.setLoading(false);
    host.activity.showError(new Throwable("Failed to get access token."));
  }
}
