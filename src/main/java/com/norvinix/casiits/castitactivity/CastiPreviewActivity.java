package com.norvinix.casiits.castitactivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.norvinix.casiits.R;

import java.net.InetAddress;

/**
 * Start-up gate that loads a remote landing page once a connection is confirmed. Checknet checks
 * for an active network and a DNS lookup in the background; on success the WebView is shown and
 * loadpage runs, otherwise the retry panel is shown and its button runs the check again. loadpage
 * puts the device's ANDROID_ID in the page's query string, registers the WebView with
 * AdjustBridge, and hands links that use the app's own scheme to the system before closing this
 * screen. The Back key is ignored here.
 */
public class CastiPreviewActivity extends AppCompatActivity {
    private LinearLayout checkclick;
    private Button retry;
    private WebView castiwebview;
    private Context casticontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castiactivity_preview);
        casticontext = this;
        retry = findViewById(R.id.retryclick);
        checkclick = findViewById(R.id.checkclick);
        castiwebview = findViewById(R.id.castiwebview);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new check, and each successful one calls loadpage again,
                // which sets up the WebView anew and reloads the page.
                new Checknet().execute();
            }
        });
        new Checknet().execute();
    }

    public void loadpage() {
        castiwebview.getSettings().setJavaScriptEnabled(true);
        castiwebview.setWebChromeClient(new WebChromeClient());
        castiwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs containing the app_scheme string followed by the three characters
                // built from codes 58 and 47 go out as an ACTION_VIEW intent, after which this
                // screen closes; returning false lets every other URL load in the WebView.
                if (url.contains(casticontext.getResources().getString(R.string.app_scheme) + (char) 58 + (char) 47 + (char) 47)) {
                    Intent sCastIntent = new Intent(Intent.ACTION_VIEW);
                    sCastIntent.setData(Uri.parse(url));
                    startActivity(sCastIntent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        AdjustBridge.registerAndGetInstance(getApplication(), castiwebview);
        try {
            // The ID makes up the whole query string rather than a named parameter; when it is
            // empty the URL ends in a bare '?'.
            castiwebview.loadUrl("https://landing.example/page.html?" + getDeviceIdFromDevice(casticontext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceIdFromDevice(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A non-empty ID is returned as is, and both null and empty come back as an empty string,
        // so callers never receive null.
        if (android_id != null && !android_id.isEmpty()) {

            return android_id;
        }
        return android_id == null ? "" : android_id;

    }

    /**
     * The body is empty, so Back does nothing while this screen is shown.
     */
    @Override
    public void onBackPressed() {

    }

    class Checknet extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs off the main thread because the DNS lookup below blocks.
            ConnectivityManager ccm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = ccm.getActiveNetworkInfo();
            Boolean hasConnect = false;
            if (activeNetworkInfo != null && ccm.getActiveNetworkInfo().isConnected()) {
                try {
                    // A successful name lookup counts as a working connection; a thrown exception
                    // leaves hasConnect false.
                    InetAddress ipAddr = InetAddress.getByName("google.com");
                    hasConnect = true;
                    if (ipAddr.equals(""))
                        hasConnect = false;
                } catch (Exception e) {

                }

            }
            return hasConnect;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread, so it can change view visibility directly.
            if (aBoolean) {
                castiwebview.setVisibility(View.VISIBLE);
                checkclick.setVisibility(View.GONE);
                loadpage();
            } else {
                castiwebview.setVisibility(View.GONE);
                checkclick.setVisibility(View.VISIBLE);
            }
        }
    }
}
