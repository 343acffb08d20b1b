/*
 * A WebViewClient that only stores a target and a kind; it overrides no callbacks, so every page
 * event gets the base class's handling.
 */
package web;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the purchase page: with a client set, the page's links open inside the WebView
 * instead of a browser.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final Object target;
    public final int kind;

    public WebViewClientImpl(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
