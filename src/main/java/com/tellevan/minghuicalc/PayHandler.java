/*
 * Turns payment outcomes into BuyActivity UI. A what = 1 message carries an Alipay result map and
 * what = 2 a PayResult, both with the order id in arg1. Each case first closes
 * activity.confirmDialog. On success it shows a non-cancelable "confirming" dialog, records
 * lastPurchaseDate and starts BuyActivity.queryPayResult. On failure it reports the failure
 * through the payment API with the user token and shows an error. Other what values are ignored.
 */
package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import app.ApiClient;
import app.AppState;

public final class PayHandler extends Handler {
        /**
         * In the what = 2 case, an errCode equal to this value is the only success.
         */
        public static final int EMPTY_CODE = 0;
        public final BuyActivity activity;

        public PayHandler(BuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Read once per message; only its token is used, in the failure reports.
            UserInfo userInfo = AppState.userInfo;
            switch (msg.what) {
                case 1: {
                    // 关闭正在显示的对话框
                    if (activity.confirmDialog != null) {
                        try {
                            // If hide throws, confirmDialog keeps its old value and the payment
                            // result is still processed.
                            activity.confirmDialog.hide();
                            activity.confirmDialog = null;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Map<String, String> payResult = (Map<String, String>) msg.obj;

                    // 支付宝返回的数据
                    String resultInfo = null;
                    String resultStatus = null;
                    String memo = null;

                    // A null map leaves resultStatus null, which fails the check below and takes
                    // the failure branch.
                    if (payResult != null) {
                        Set<String> keys = payResult.keySet();
                        for (String key : keys) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = (String) payResult.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                resultInfo = (String) payResult.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                memo = (String) payResult.get(key);
                            }
                        }
                    }

                    int orderId = msg.arg1;

                    // TextUtils.equals accepts null, so a missing status counts as a failure
                    // instead of throwing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功,等待服务器确认交易
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View dialogView = inflater.inflate(R.layout.progress_wait, null);
                        TextView tvStatus = dialogView.findViewById(R.id.tvStatus);
                        tvStatus.setText("正在确认交易...");
                        builder.setView(dialogView);
                        activity.alertDialog = builder.create();
                        // The dialog cannot be cancelled by the user; it stays until code holding
                        // activity.alertDialog closes it.
                        activity.alertDialog.setCancelable(false);
                        activity.alertDialog.show();
                        activity.lastPurchaseDate = new Date();
                        BuyActivity.queryPayResult(activity, orderId);
                    } else {
                        // 向服务器上报支付失败
                        ApiClient.paymentApi().queryPayment(
                                userInfo.token,
                                orderId,
                                3,
                                resultStatus).subscribe(
                                new ResultConsumer(2),
                                new ResultConsumer(3));
                        // String.format prints a null memo or status as "null", giving
                        // "null(null)" when the map was null.
                        AppState.showMessageDialog(activity, "支付失败", String.format("%s(%s)", memo, resultStatus), null);
                    }
                    break;
                }
                case 2: {
                    // 关闭正在显示的对话框
                    if (activity.confirmDialog != null) {
                        try {
                            activity.confirmDialog.hide();
                            activity.confirmDialog = null;
                        }
                        catch (Exception e) {
                        }
                    }

                    // obj must be a PayResult, otherwise a ClassCastException is thrown; a null
                    // obj throws NullPointerException at errCode.
                    PayResult payResult = (PayResult) msg.obj;

                    int orderId2 = msg.arg1;

                    if (payResult.errCode == EMPTY_CODE) {
                        // 支付成功,等待服务器确认交易
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View dialogView = inflater.inflate(R.layout.progress_wait, null);
                        TextView tvStatus = dialogView.findViewById(R.id.tvStatus);
                        tvStatus.setText("正在确认交易...");
                        builder.setView(dialogView);
                        activity.alertDialog = builder.create();
                        activity.alertDialog.setCancelable(false);
                        activity.alertDialog.show();
                        activity.lastPurchaseDate = new Date();
                        BuyActivity.queryPayResult(activity, orderId2);
                    } else {
                        // 向服务器上报支付失败
                        ApiClient.paymentApi().queryPayment(
                                        userInfo.token,
                                        orderId2,
                                        3,
                                        String.valueOf(payResult.errCode)).subscribe(
                                new ResultConsumer(4),
                                new ResultConsumer(5));
                        // errCode −2 is still reported to the server but shows no dialog; every
                        // other non-zero code shows a generic failure message.
                        if (payResult.errCode != -2)
                            AppState.showMessageDialog(activity, "", "支付失败", null);
                    }

                    break;
                }
            }
        }
}
