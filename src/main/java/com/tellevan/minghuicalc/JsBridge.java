/*
 * Exposes three methods to page JavaScript through @JavascriptInterface: the app version name,
 * opening the user agreement page, and starting an order. Such calls arrive on a background thread
 * rather than the UI thread. For that reason submitOrder only builds a PayProgressTask and posts
 * it with runOnUiThread.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public final class JsBridge {
    public final BuyActivity activity;

    public JsBridge(BuyActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getAppVersion() {
        // If the package is not found, the empty string is returned instead of an exception
        // reaching JavaScript.
        String ret = "";
        try {
            ret = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return ret;
    }

    @JavascriptInterface
    public int showUserAgreement() {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", "https://www.app-vendor.example/policy/user_agreement.html");
        intent.putExtra("title", "\u7528\u6237\u670d\u52a1\u534f\u8bae");
        activity.startActivity(intent);
        return 0;
    }

    @JavascriptInterface
    public int submitOrder(int goodsId, int count, int payType, double totalPrice, double totalCost) {
        PayProgressTask runnable = new PayProgressTask(this, payType, goodsId, count);
        activity.runOnUiThread(runnable);
        // Returns 1 as soon as the task is posted, before any payment work has run.
        return 1;
    }
}
