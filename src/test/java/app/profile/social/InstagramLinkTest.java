/*
 * Runs the Instagram sign-in from the uploads screen's Instagram tab against a local MockWebServer
 * and the app backend. Before each test the server is bound to the port of the instagram_api_url
 * resource and answers a four-step token and media exchange keyed on the code and tokens it hands
 * out; after each test it is shut down. signIn picks up the auth activity that the login button
 * started and feeds its web view the redirect. The tests then check the fragment's photo list and
 * the user fields saved on the server.
 */
package app.profile.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.galtevio.fameapp.Backend;
import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.galtevio.fameapp.modules.instagram.InstagramAuthActivity;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import app.data.model.UserProfile;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Instagram answers come from a local stand-in server at the address the settings name. */
@RunWith(RobolectricTestRunner.class)
public class InstagramLinkTest {
    /**
     * Each test instance has its own server; it is bound and released in the setup and teardown
     * methods below.
     */
    private final MockWebServer instagram = new MockWebServer();
    /** An Instagram account of this run only: the server links one account to one user. */
    private final String instagramId = String.valueOf(System.currentTimeMillis());

    @Before
    public void startInstagram() throws Exception {
        // Routes each request by path and by the code or token it carries, so the chain only moves
        // on when the previous answer was passed along; any other request gets a 400 with an empty
        // JSON body.
        instagram.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only the code "the-code" in the posted body is exchanged; the second test sends
                // "wrong", which falls through to the 400.
                if (path.startsWith("/oauth/access_token") && request.getBody().readUtf8().contains("code=the-code")) {
                    return new MockResponse().setBody("{\"access_token\":\"short-token\",\"user_id\":\"" + instagramId + "\"}");
                }
                if (path.startsWith("/graph/access_token") && path.contains("access_token=short-token")) {
                    return new MockResponse().setBody("{\"access_token\":\"long-token\"}");
                }
                if (path.startsWith("/graph/me?fields=id") && path.contains("access_token=long-token")) {
                    return new MockResponse().setBody("{\"id\":\"" + instagramId + "\"}");
                }
                // Two media items come back, one image and one video; the first test expects a
                // single photo item, the image, so the video is not listed.
                if (path.startsWith("/graph/me/media") && path.contains("access_token=long-token")) {
                    return new MockResponse().setBody("{\"data\":[{\"id\":\"1\",\"media_type\":\"IMAGE\",\"media_url\":\"http://127.0.0.1/1.jpg\"},"
                            + "{\"id\":\"2\",\"media_type\":\"VIDEO\",\"media_url\":\"http://127.0.0.1/2.mp4\"}]}");
                }
                return new MockResponse().setResponseCode(400).setBody("{}");
            }
        });
        // Reading the port from the same resource the app uses lets the app's requests reach this
        // server on the loopback address.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.instagram_api_url)).getPort();
        instagram.start(InetAddress.getByName("127.0.0.1"), port);
        // The storage and camera permissions are granted to the application before any activity is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopInstagram() throws Exception {
        // Releasing the port lets the next test bind the same fixed port again.
        instagram.shutdown();
    }

    private static InstagramFragment instagramTab(UploadsActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.upload_tabs);
        // Tab index 1 holds the Instagram source, shown in the upload_source container.
        tabs.getTabAt(1).select();
        return (InstagramFragment) activity.getSupportFragmentManager().findFragmentById(R.id.upload_source);
    }

    private static InstagramAuthActivity signIn(String redirect) {
        // The login click started the auth activity through the application, so its intent is
        // taken from there and checked before use.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InstagramAuthActivity.class.getName(), intent.getComponent().getClassName());
        InstagramAuthActivity auth = Robolectric.buildActivity(InstagramAuthActivity.class, intent).setup().get();
        // Calls the web view client's URL hook directly with the redirect, in place of a page
        // load, so the activity sees the redirect and its code.
        shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, redirect);
        return auth;
    }

    @Test
    public void signInLinksTheAccountAndLoadsItsPhotos() throws Exception {
        UserProfile user = Backend.signUp("insta", "pw");
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class).setup().get();
        InstagramFragment fragment = instagramTab(activity);
        fragment.loginButton.performClick();
        InstagramAuthActivity auth = signIn(activity.getString(R.string.instagram_redirect_uri) + "?code=the-code");
        Backend.waitFor("photos loaded", () -> fragment.photoItems.size() == 1);
        assertTrue(auth.isFinishing());
        assertEquals("http://127.0.0.1/1.jpg", fragment.photoItems.get(0).url);
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        assertEquals(instagramId, stored.getString("instaId"));
        assertEquals("long-token", stored.getString("instaToken"));
        // Reads the user row through the REST API, sending a GET as a POST through _method, to
        // check that the account id is also kept in authData under instagram.
        String withAuthData = Backend.rest("POST", "users/" + user.getObjectId(), "{\"_method\":\"GET\"}", null);
        assertEquals(instagramId, new org.json.JSONObject(withAuthData).getJSONObject("authData").getJSONObject("instagram").getString("id"));
    }

    @Test
    public void refusedCodeEndsTheSignInWithoutLinking() throws Exception {
        UserProfile user = Backend.signUp("instafail", "pw");
        UploadsActivity activity = Robolectric.buildActivity(UploadsActivity.class).setup().get();
        InstagramFragment fragment = instagramTab(activity);
        fragment.loginButton.performClick();
        InstagramAuthActivity auth = signIn(activity.getString(R.string.instagram_redirect_uri) + "?code=wrong");
        // A refused code still ends the sign-in, and neither a token nor photos are kept.
        Backend.waitFor("sign-in ended", auth::isFinishing);
        ParseUser stored = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
        assertEquals(null, stored.getString("instaToken"));
        assertEquals(0, fragment.photoItems.size());
    }
}
