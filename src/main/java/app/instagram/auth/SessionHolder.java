/*
 * Process-wide holder of the current Instagram session, shared through INSTANCE.
 */
package app.instagram.auth;

public class SessionHolder {
  public static final SessionHolder INSTANCE = new SessionHolder();

  public Session session;
}
