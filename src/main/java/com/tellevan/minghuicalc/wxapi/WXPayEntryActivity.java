/*
 * Android entry screen for the WeChat SDK. It lets IWXAPI parse the launching intent, copies the
 * response type and error code into a PayResult in AppState, then closes.
 */
package com.tellevan.minghuicalc.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellevan.minghuicalc.PayResult;
import com.tellevan.minghuicalc.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.AppState;

/**
 * Receives WeChat's answer to a PayReq. The result is left in AppState.payResult and read by
 * BuyActivity.onResume once this screen has closed.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        // The API object is created once per activity instance and reused by onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running screen is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayResult result = new PayResult();
        // status receives the response type, not a success flag; errCode carries the outcome.
        result.status = resp.getType();
        result.errCode = resp.errCode;
        AppState.payResult = result;
        finish();
    }
}
