package app.instagram.auth;

/**
 * Callback held by a session and notified about the authentication result.
 */
public interface SessionCallback {
}
