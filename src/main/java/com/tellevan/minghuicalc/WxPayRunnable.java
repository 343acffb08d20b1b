/*
 * Handles the server's answer to a WeChat order request. On success it reads paySign from the
 * response data and builds a PayReq from the stored prepay id, nonce and timestamp. It then
 * records intResult as the BuyActivity's pendingResult and sends the request through
 * AppState.wxApi. If sendReq returns false, or paySign cannot be read, it hides the progress
 * dialog, reports the failure to the server and shows a message dialog. If the server reported
 * failure, it logs that and shows a message.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import app.ApiClient;
import app.AppState;

public final class WxPayRunnable implements Runnable {
    public final int intResult;
    public final BaseResponse response;
    public final String prepayId;
    public final String nonceStr;
    public final long timeStamp;
    public final androidx.appcompat.widget.j_2 activity;

    public WxPayRunnable(int intResult, long timeStamp, androidx.appcompat.widget.j_2 activity, BaseResponse response, String prepayId, String nonceStr) {
        this.intResult = intResult;
        this.response = response;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int intResult = this.intResult;
        final BaseResponse response = this.response;
        // Read once up front; each failure branch takes ids, names or the token from user.
        final UserInfo user = AppState.userInfo;
        if (response.getSucdess()) {
            try {
                JSONObject obj = new JSONObject(response.getData().toString());
                String signature = obj.getString("paySign");

                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                req.prepayId = prepayId;
                // The signature comes as-is from the server's paySign, so the client signs nothing
                // itself.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                // PayReq holds the timestamp as a String, so the long is sent in its decimal form.
                req.timeStamp = String.valueOf(timeStamp);
                req.sign = signature;

                BuyActivity activity2 = (BuyActivity) activity.primary;
                // Set before sendReq, so it is already recorded even when sending then fails.
                activity2.pendingResult = intResult;
                // false means the request was not handed to WeChat, so the flow is unwound here:
                // the dialog is hidden, the failure is reported with "-100" and a message is
                // shown.
                if (!AppState.wxApi.sendReq(req)) {
                    if (activity2.confirmDialog != null) {
                        try {
                            // If hide throws, the error is swallowed and confirmDialog keeps its
                            // reference, because the line clearing it is skipped.
                            activity2.confirmDialog.hide();
                            activity2.confirmDialog = null;
                        } catch (Exception ignored) {
                        }
                    }
                    ApiClient.getService().reportPayFailure(user.token, intResult, 0, "-100")
                            .subscribe(new ResultConsumer(12), new ResultConsumer(13));
                    AppState.showMessageDialog(activity2, "\u63d0\u793a", "\u652f\u4ed8\u5931\u8d25", null);
                }
            } catch (JSONException e) {
                // A data payload that is not a JSON object, or one without paySign, ends up here;
                // the exception message and stack trace go to the server log.
                BuyActivity activity2 = (BuyActivity) activity.primary;
                if (activity2.confirmDialog != null) {
                    try {
                        activity2.confirmDialog.hide();
                        activity2.confirmDialog = null;
                    } catch (Exception ignored) {
                    }
                }
                ApiClient.getService().logClientEvent(System.currentTimeMillis(), 1, 1, "\u8c03\u7528\u5fae\u4fe1\u5728\u7ebf\u652f\u4ed8\u65f6\u53d1\u751f\u5f02\u5e38\uff1a " + e.getMessage() + "\n" + AppState.getStackTraceString(e), user.userId, user.userName, user.name, AppState.getDeviceId(), AppState.versionName)
                        .subscribe(new ResultConsumer(14), new ResultConsumer(15));
                AppState.showMessageDialog(activity2, "\u652f\u4ed8\u5931\u8d25", "\u89e3\u6790\u5fae\u4fe1\u652f\u4ed8\u7b7e\u540d\u4fe1\u606f\u5931\u8d25", null);
            }
        } else {
            // The server did not supply signature data: a fixed text is logged and a message
            // dialog is shown on the BuyActivity.
            ApiClient.getService().logClientEvent(System.currentTimeMillis(), 1, 1, "\u670d\u52a1\u5668\u83b7\u53d6\u5fae\u4fe1\u652f\u4ed8\u7b7e\u540d\u4fe1\u606f\u5931\u8d25", user.userId, user.userName, user.name, AppState.getDeviceId(), AppState.versionName)
                    .subscribe(new ResultConsumer(16), new ResultConsumer(17));
            AppState.showMessageDialog((BuyActivity) activity.primary, "\u652f\u4ed8\u5931\u8d25", "\u670d\u52a1\u5668\u751f\u6210\u5fae\u4fe1\u652f\u4ed8\u7b7e\u540d\u4fe1\u606f\u5931\u8d25", null);
        }
    }
}
