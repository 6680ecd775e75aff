package com.galtevio.fameapp.home.settings;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galtevio.fameapp.R;

/** Shows the web page whose address is in the extra WEB_URL_TYPE (help, terms, privacy). */
public class WebUrlsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_urls);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("WEB_URL_TYPE"));
    }
}
