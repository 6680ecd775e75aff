/*
 * Signs the user in to Instagram in three steps. onCreate loads the authorization page in a web
 * view. onRedirect catches the redirect address and posts its code to the token endpoint, with
 * AuthCallback receiving the answer. onLoginSuccess sends a token to the graph endpoint for the
 * long-lived exchange, with GraphCallback receiving the answer together with the user id. Every
 * address and key comes from the instagram_* string resources.
 */
package com.galtevio.fameapp.modules.instagram;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galtevio.fameapp.R;

import app.instagram.auth.AuthCallback;
import app.instagram.auth.BaseInstagramActivity;
import app.instagram.auth.GraphCallback;
import app.instagram.auth.Session;
import app.instagram.auth.SessionHolder;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Instagram sign-in: the authorization page in a web view; its redirect carries a code, which is
 * exchanged for a token and then for a long-lived one (addresses and app keys: the instagram_*
 * settings).
 */
public class InstagramAuthActivity extends BaseInstagramActivity {
    /**
     * The same client sends both the code exchange and the token exchange.
     */
    private final OkHttpClient client = new OkHttpClient();
    public WebView webView;
    public ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_auth);
        webView = findViewById(R.id.instagram_web);
        progress = findViewById(R.id.instagram_progress);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each address the web view is about to load goes through onRedirect, and the web
                // view only loads it itself when onRedirect returns false.
                return onRedirect(url);
            }
        });
        Session session = getSession();
        // With no session the scope is empty; otherwise the session's permissions are joined with
        // commas, so two permissions a and b give "a,b".
        String scope = session == null ? "" : String.join(",", session.permissions);
        webView.loadUrl(Uri.parse(getString(R.string.instagram_api_url) + "oauth/authorize").buildUpon()
                .appendQueryParameter("client_id", getString(R.string.instagram_client_id))
                .appendQueryParameter("redirect_uri", getString(R.string.instagram_redirect_uri))
                .appendQueryParameter("scope", scope)
                .appendQueryParameter("response_type", "code")
                .build().toString());
    }

    /** The redirect address ends the web part: its code is exchanged, its error ends the sign-in. */
    public boolean onRedirect(String url) {
        if (!url.startsWith(getString(R.string.instagram_redirect_uri))) {
            // Addresses that do not start with the redirect address load normally in the web view.
            return false;
        }
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        if (code == null) {
            // A redirect without a code ends the sign-in, with the error parameter as the message,
            // which is null if that parameter is absent too.
            showError(new Throwable(uri.getQueryParameter("error")));
            return true;
        }
        // The progress bar is shown before the request is sent.
        setLoading(true);
        FormBody body = new FormBody.Builder()
                .add("client_id", getString(R.string.instagram_client_id))
                .add("client_secret", getString(R.string.instagram_client_secret))
                .add("grant_type", "authorization_code")
                .add("redirect_uri", getString(R.string.instagram_redirect_uri))
                .add("code", code)
                .build();
        // enqueue sends the request in the background, and AuthCallback receives the answer on an
        // OkHttp worker thread, not the main thread.
        client.newCall(new Request.Builder().url(getString(R.string.instagram_api_url) + "oauth/access_token")
                .post(body).build()).enqueue(new AuthCallback(this));
        return true;
    }

    /** The short-lived token is exchanged for a long-lived one. */
    public void onLoginSuccess(String accessToken, String userId) {
        // A GET request whose query parameters are encoded by the HttpUrl builder.
        HttpUrl url = HttpUrl.get(getString(R.string.instagram_graph_url) + "access_token").newBuilder()
                .addQueryParameter("grant_type", "ig_exchange_token")
                .addQueryParameter("client_secret", getString(R.string.instagram_client_secret))
                .addQueryParameter("access_token", accessToken)
                .build();
        // The user id is not part of the request; it only goes to GraphCallback.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new GraphCallback(this, userId));
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Session getSession() {
        // The session comes from the shared SessionHolder instance, not from this activity.
        return SessionHolder.INSTANCE.session;
    }
}
