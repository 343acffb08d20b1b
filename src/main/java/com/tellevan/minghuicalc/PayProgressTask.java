/*
 * Runs on the UI thread after page JavaScript asks for an order. It shows a progress dialog that
 * cannot be cancelled, stores it as the activity's confirmDialog and then starts the payment
 * request. payType 1 runs an OrderInfoTask on a new thread. Any other value creates and registers
 * a WeChat API object in AppState, then asks the server to create an order and sends the outcome
 * to ActivityDispatchConsumer instances.
 */
package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ApiClient;
import app.AppState;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class PayProgressTask implements Runnable {
    public final JsBridge bridge;
    public final int payType;
    public final int goodsId;
    public final int count;

    public PayProgressTask(JsBridge bridge, int payType, int goodsId, int count) {
        this.bridge = bridge;
        this.payType = payType;
        this.goodsId = goodsId;
        this.count = count;
    }

    @Override
    public void run() {
        bridge.activity.confirmDialog = null;
        AlertDialog.Builder alert2 = new AlertDialog.Builder(bridge.activity);
        View progressBar = LayoutInflater.from(bridge.activity).inflate(R.layout.progress_wait, null);
        TextView status = (TextView) progressBar.findViewById(R.id.tvStatus);
        if (payType == 1) {
            status.setText("\u6b63\u5728\u53d1\u8d77\u652f\u4ed8\u5b9d\u652f\u4ed8\u8bf7\u6c42...");
        } else {
            status.setText("\u6b63\u5728\u53d1\u8d77\u5fae\u4fe1\u652f\u4ed8\u8bf7\u6c42...");
        }
        alert2.setView(progressBar);
        bridge.activity.confirmDialog = alert2.create();
        // The dialog cannot be cancelled, so it stays up until payment code such as WxPayRunnable
        // hides it.
        bridge.activity.confirmDialog.setCancelable(false);
        bridge.activity.confirmDialog.show();

        //发起支付请求
        if (payType == 1) {
            BuyActivity activity2 = bridge.activity;
            OrderInfoTask payTask = new OrderInfoTask(activity2, goodsId, count);
            // The separate thread keeps the UI thread free while OrderInfoTask runs.
            new Thread(payTask).start();
        } else {
            BuyActivity activity2 = bridge.activity;
            // The API object is kept in AppState because WxPayRunnable later sends the pay request
            // through AppState.wxApi.
            AppState.wxApi = WXAPIFactory.createWXAPI(activity2, "YOUR_WECHAT_APP_ID", true);
            AppState.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Success and error both go to ActivityDispatchConsumer, told apart by its second
            // argument, 0 or 1.
            ApiClient.getService().createOrder(AppState.userInfo.userId, goodsId, count, 2, 1)
                    .subscribe(new ActivityDispatchConsumer(activity2, 0), new ActivityDispatchConsumer(activity2, 1));
        }
    }
}
