package app.client.core.data.auth;

/** The Instagram token and user id of the last sign-in. */
public class InstagramCredentials {
    public static String accessToken;
    public static String userId;
}
