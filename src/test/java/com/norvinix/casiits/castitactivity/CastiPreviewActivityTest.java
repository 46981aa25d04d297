/*
 * Checks the preview activity's three paths. When online, it shows the web view, registers a
 * JavaScript bridge and loads a landing link whose query is the device's Android ID. When offline,
 * it hides the web view behind a retry panel that back does not dismiss. A page link in the app's
 * own scheme is sent on as a VIEW intent that resolves to the home board, while other links stay
 * in the web view. The Before hook inlines AsyncTask work, and each test idles the main looper
 * after opening or retrying before it reads the views.
 */
package com.norvinix.casiits.castitactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvinix.casiits.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The test JVM resolves google.com to 127.0.0.1 through src/test/hosts. */
@RunWith(RobolectricTestRunner.class)
public class CastiPreviewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runChecksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private CastiPreviewActivity open() {
        CastiPreviewActivity activity = Robolectric.buildActivity(CastiPreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void connectedShowsLandingPageWithBridge() {
        // Set before the activity opens, because the landing link checked below ends with this ID
        // after a question mark.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        CastiPreviewActivity activity = open();

        WebView web = activity.findViewById(R.id.castiwebview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkclick).getVisibility());
        assertNotNull(shadowOf(web).getJavascriptInterface("AdjustBridge"));
        assertEquals("https://landing.example/page.html?a1b2c3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsRetryPanelThatChecksAgain() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The real network info is kept first so the retry step can restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CastiPreviewActivity activity = open();

        WebView web = activity.findViewById(R.id.castiwebview);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkclick).getVisibility());
        // Back on the retry panel leaves the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry repeats the check; once idled, the online result swaps the panel for the web view.
        activity.findViewById(R.id.retryclick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkclick).getVisibility());
    }

    @Test
    public void appSchemeUrlOpensHomeBoardOtherUrlsStay() {
        CastiPreviewActivity activity = open();
        WebView web = activity.findViewById(R.id.castiwebview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning false lets the web view load an ordinary link itself, with no intent started
        // and the activity left open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://landing.example/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        String url = activity.getString(R.string.app_scheme) + "://home";
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(url, sent.getDataString());
        // Resolving the sent intent checks that the manifest routes the app scheme to the home
        // board, and the preview finishes after sending it.
        ResolveInfo target = app.getPackageManager().resolveActivity(sent, 0);
        assertEquals(CastItHomeBoardActivity.class.getName(), target.activityInfo.name);
        assertTrue(activity.isFinishing());
    }
}
