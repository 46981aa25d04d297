/*
 * Stand-in for the Adjust SDK's web bridge, which no registry here serves. The attribution
 * service is not rebuilt: this only registers the bridge on the WebView as a JavaScript
 * interface, so the page's scripts can reach it, as CastiPreviewActivity expects.
 */
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public class AdjustBridge {

    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        AdjustBridge bridge = new AdjustBridge();
        webView.addJavascriptInterface(bridge, "AdjustBridge");
        return bridge;
    }
}
