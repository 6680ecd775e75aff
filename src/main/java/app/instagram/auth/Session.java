package app.instagram.auth;

import java.util.ArrayList;
import java.util.List;

public class Session {
  public SessionCallback callback;

  public List<String> permissions;

  /**
   * Creates new session holding a copy of the given permissions and the callback.
   *
   * @param permissions - requested permissions
   */
  public Session(List<String> permissions, SessionCallback callback) {
    // Copies the list so later changes by the caller do not alter the session. A null list throws
    // NullPointerException.
    this.permissions = new ArrayList<>(permissions);
    this.callback = callback;
  }
}
