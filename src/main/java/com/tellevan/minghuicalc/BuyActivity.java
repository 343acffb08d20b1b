/*
 * Shows the VIP purchase page in a WebView. onCreate checks the layout views, reads the card and
 * track options from the Intent, loads the page with JavaScript on, exposes a JsBridge to the page
 * and logs the visit. Payment outcomes come back through AppState.payResult. onResume passes a
 * status-5 result to PayHandler as message 2, with pendingResult as arg1, and then clears it.
 * queryPayResult asks the server for a result and hands the reply and any error to
 * BuyResultConsumer instances.
 */
package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.z_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ApiClient;
import app.AppState;
import java.util.Date;
import androidx.viewbinding.ViewBindings;
import web.WebViewClientImpl;

public class BuyActivity extends AppCompatActivity {
    public static final int initialState = 0;

    /**
     * Built in onCreate; its f member is cast to WebView wherever the page is configured.
     */
    public z_2 binding;

    public AlertDialog alertDialog = null;
    public Date lastPurchaseDate = null;

    /** 是否选择计次卡类型. */
    public boolean selectTimesCardType = false;
    /** 轨道类型. */
    public int trackType = 1;
    /** 轨道总长度. */
    public double totalTrackLength = -1d;
    /** 轨道半径. */
    public double trackRadius = -1d;
    /** 购买完成后, 是否自动计算. */
    public boolean autoCalcWhenPaySuccess = false;

    /**
     * Sent as arg1 with a pay result passed on in onResume.
     */
    public int pendingResult = 0;

    public AlertDialog confirmDialog = null;

    /**
     * One handler for the life of the activity; onResume posts pay results to it.
     */
    public final PayHandler handler = new PayHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_buy, null, false);
        // 逐个检查布局中必需的控件, 缺少时抛出异常
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (btnBack != null) {
            id = R.id.llToolbar;
            LinearLayout llToolbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llToolbar != null) {
                id = R.id.tvBack;
                TextView tvBack = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvBack != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        id = R.id.webView;
                        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
                        if (webView != null) {
                            ConstraintLayout v = (ConstraintLayout) view;
                            binding = new z_2(v, btnBack, llToolbar, tvBack, tvTitle, webView, 2);
                            setContentView(v);

                            Intent intent = getIntent();
                            selectTimesCardType = intent.getBooleanExtra("selectTimesCardType", false);
                            // The field starts at 1, but a missing extra gives −1 here; the −1
                            // defaults for track length and radius likewise mark values that were
                            // not passed.
                            trackType = intent.getIntExtra("trackType", -1);
                            totalTrackLength = intent.getDoubleExtra("totalTrackLength", -1d);
                            trackRadius = intent.getDoubleExtra("trackRadius", -1d);
                            autoCalcWhenPaySuccess = intent.getBooleanExtra("autoCalcWhenPaySuccess", false);

                            // binding.f is cast to WebView at each use.
                            WebSettings webSettings = ((WebView) binding.f).getSettings();

                            // 开启js支持
                            webSettings.setJavaScriptEnabled(true);
                            // js调用window.open支持
                            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                            // 关闭webview中缓存
                            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                            // 加载的url,并使其随机,防止出现缓存
                            ((WebView) binding.f).loadUrl("https://www.vendor.example:9010/mhserver/vip/vip.html?random="
                                    + Math.round(Math.random() * 10000000000L));

                            ((WebView) binding.f).addJavascriptInterface(new JsBridge(this), "JSCallAndroidInterface");

                            // WebViewClient
                            ((WebView) binding.f).setWebViewClient(new WebViewClientImpl(this, 1));

                            // 记录日志
                            ApiClient.getApi().addLog(System.currentTimeMillis(), 1, 2, "进入VIP会员中心页面",
                                    AppState.userInfo.userId, AppState.userInfo.userName,
                                    AppState.userInfo.name,
                                    AppState.getDeviceId(), AppState.versionName)
                                    .subscribe(new ResultConsumer(0), new ResultConsumer(1));
                            // The page load and the visit log both run without waiting. For the
                            // log, the first ResultConsumer takes the reply and the second the
                            // error. Returning skips the missing-view exception, which is reached
                            // only when a lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Closes the screen with RESULT_OK and an empty Intent.
     */
    public void onBtnBackClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only status 5 is passed on; any other result stays in AppState.payResult untouched.
        if (AppState.payResult != null && AppState.payResult.status == 5) {
            // 发送消息
            Message message = new Message();
            // what = 2 marks the message as a pay result; obj carries the result itself.
            message.what = 2;
            message.arg1 = pendingResult;
            message.obj = AppState.payResult;
            handler.sendMessage(message);
            // Cleared after sending, so a later resume does not post the same result twice.
            AppState.payResult = null;
        }
    }

    /**
     * 查询支付结果的方法.
     */
    public static void queryPayResult(BuyActivity context, int result) {
        // Sends the signed-in user's token with result. Each consumer also gets result: the one
        // built with 0 takes the reply, the one built with 1 the error.
        ApiClient.getApi().queryPayResult(AppState.userInfo.token, result)
                .subscribe(new BuyResultConsumer(context, result, 0),
                        new BuyResultConsumer(context, result, 1));
    }
}
