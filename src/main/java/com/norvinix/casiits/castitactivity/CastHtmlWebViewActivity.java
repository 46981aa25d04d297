/*
 * Shows a single web page in a full-screen WebView: onCreate reads the "link" extra into cLinkStr,
 * then initialCastVGPlusWebView sets up the WebView and loads that address. The Back key walks the
 * WebView's history before closing the activity, and onResume, onPause and onDestroy pass the
 * activity lifecycle on to the WebView. cWebView is assigned only in initialCastVGPlusWebView, so
 * the key and lifecycle handlers rely on onCreate having run it first.
 */
package com.norvinix.casiits.castitactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinix.casiits.R;

public class CastHtmlWebViewActivity extends AppCompatActivity {

    /**
     * Stays null when the intent carries no "link" extra or its value is null, and is passed to
     * loadUrl unchanged either way.
     */
    private String cLinkStr = null;
    private WebView cWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castactivity_cast_web_view_data);

        // getSupportActionBar can return null when the theme has no action bar; the catch keeps
        // that from stopping onCreate.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the WebView setup, because that setup loads cLinkStr straight away.
        doReadExtra();

        initialCastVGPlusWebView();
    }

    private void doReadExtra() {
        if (getIntent().hasExtra("link")) {
            if (getIntent().getExtras().getString("link") != null)
                cLinkStr = getIntent().getExtras().getString("link");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is handled here; key releases and every key other than Back fall through
        // to the superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (cWebView.canGoBack()) {
                        cWebView.goBack();
                    } else {
                        finish();
                    }
                    // Returning true marks the press as consumed, so the default Back handling
                    // does not also run.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public void initialCastVGPlusWebView() {
        cWebView = findViewById(R.id.cast_webview);
        CookieManager.getInstance().setAcceptCookie(true);
        cWebView.getSettings().setJavaScriptEnabled(true);
        cWebView.getSettings().setUseWideViewPort(true);
        cWebView.getSettings().setLoadWithOverviewMode(true);
        cWebView.getSettings().setDomStorageEnabled(true);
        cWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        cWebView.setWebChromeClient(new WebChromeClient());
        cWebView.setVisibility(View.VISIBLE);
        // Both overrides just defer to WebViewClient, so links followed on the page keep loading
        // inside this WebView instead of opening another app.
        cWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        cWebView.loadUrl(cLinkStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replacing the page with a blank one stops the loaded page's scripts and media, and
        // destroying the WebView releases its renderer once the activity is gone.
        cWebView.loadUrl("about:blank");
        cWebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the WebView resume the processing it paused in onPause.
        cWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's processing while the activity is not in the foreground.
        cWebView.onPause();
    }
}
