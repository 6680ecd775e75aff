package app.instagram.auth;

import java.io.IOException;

import lombok.AllArgsConstructor;

/**
 * Class represents execution logic that will be performed when some exception occurs in callback.
 */
@AllArgsConstructor
public final class ExchangeFailureRunnable implements Runnable {
  public final AuthCallback host;
  public final IOException exception;

  /**
   * Passes the network IOException itself to showError instead of the fixed message the other
   * token failures use.
   */
  @Override
  public void run() {
    host.activity.setLoading(false);
    host.activity.showError(exception);
  }
}
