/*
 * Runs one Alipay purchase with blocking network and payment calls, so run has to execute off the
 * UI thread. It POSTs the token, order type, calculation count and pay type, then reads OrderId
 * and OrderInfo from the JSON reply and hands OrderInfo to PayTask.payV2. The result map and order
 * id go to activity.handler as a what = 1 message with arg1 as the order id and obj as the map.
 * Any exception is passed, with this task, to a runnable posted on the UI thread.
 */
package com.tellevan.minghuicalc;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import app.AppState;

public final class OrderInfoTask implements Runnable {
        public final BuyActivity activity;
        public final int orderType;
        public final int calcTimes;
        public OrderInfoTask(BuyActivity activity, int orderType, int calcTimes) {
            this.activity = activity;
            this.orderType = orderType;
            this.calcTimes = calcTimes;
        }

        @Override
        public void run() {
            try {
                // 向服务器请求支付宝订单信息
                String args = "token="
                        + URLEncoder.encode(
                        AppState.userInfo.token,
                        StandardCharsets.UTF_8.toString());
                args += "&orderType=" + String.valueOf(orderType);
                args += "&calcTimes=" + String.valueOf(calcTimes);
                args += "&payType=1";

                URL url = new URL("https://pay.example:9010/appserver/api/alipay_orderinfo");
                HttpURLConnection httpUrlConn = (HttpURLConnection) url.openConnection();
                httpUrlConn.setRequestMethod("POST");
                httpUrlConn.setDoInput(true);
                httpUrlConn.setDoOutput(true);
                OutputStream os = httpUrlConn.getOutputStream();
                os.write(args.getBytes(StandardCharsets.UTF_8));
                byte[] responseBytes = AppState.readBody(httpUrlConn);

                String responseText = new String(responseBytes, StandardCharsets.UTF_8);
                JSONObject jObj = new JSONObject(responseText);
                // The data field holds JSON as a string, so it is parsed a second time; a missing
                // key or a reply that is not JSON throws JSONException, which the catch handles.
                JSONObject dataObject = new JSONObject(jObj.getString("data"));
                int orderId = dataObject.getInt("OrderId");
                String orderInfo = dataObject.getString("OrderInfo");
                // 调起支付宝支付
                PayTask payTask = new PayTask(activity);
                // payV2 blocks this thread until the payment flow returns its result map.
                Map<String, String> payResult = payTask.payV2(orderInfo, true);

                // 把支付结果交给handler处理
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = orderId;
                msg.obj = payResult;
                activity.handler.sendMessage(msg);
            } catch (Exception e) {
                activity.runOnUiThread(new androidx.appcompat.widget.j_2(11, this, e));
            }
        }
}
