/*
 * Turns the background login answer into UI on the main thread. It clears the pending or visible
 * wait dialog and parses the reply JSON. It then either shows a failure or confirmation dialog or,
 * on success, fills AppState.userInfo, writes two SharedPreferences files and opens MainActivity.
 * Because the owner is held weakly, a message that arrives after the owner has been collected is
 * dropped.
 */
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tellevan.minghuicalc.DialogClickListener;
import com.tellevan.minghuicalc.LoginActivity;
import com.tellevan.minghuicalc.LoginConfirmListener;
import com.tellevan.minghuicalc.MainActivity;
import com.tellevan.minghuicalc.UpdateChecker;
import com.tellevan.minghuicalc.UserInfo;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppState;

/**
 * Main-thread handler of two owners, held weakly in b. For a LoginActivity it reads the login
 * answer that j_2 kind 15 posts: what=1 with the decrypted reply text in obj, what=2 when the
 * request failed. For an UpdateChecker it hands UpdateTask's messages on (1 progress, 2 download
 * finished, 3 newer version found).
 */
public final class g_2 extends Handler {
    public final WeakReference b;

    public g_2(Object owner) {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // created the handler, so the dialog and view calls below are allowed.
        super(Looper.getMainLooper());
        this.b = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object owner = b.get();
        // Update messages are checked first; only msg.what is passed on, and msg.obj is ignored
        // for them.
        if (owner instanceof UpdateChecker) {
            ((UpdateChecker) owner).onUpdateMessage(msg.what);
            return;
        }
        // A null owner passes the cast and returns just below. Any owner other than UpdateChecker
        // or LoginActivity throws ClassCastException.
        LoginActivity activity = (LoginActivity) owner;
        if (activity == null) {
            return;
        }

        // 取消加载圈（尚未显示时取消延迟显示）
        if (activity.handler != null && activity.waitDialogTask != null) {
            activity.handler.removeCallbacks(activity.waitDialogTask);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field lets later checks see that no dialog is open.
            activity.progressDialog = null;
        }

        // LoginRequest answers "" when the request or the decryption failed
        JSONObject reply = null;
        // A what other than 1, or text that is not a JSON object, leaves reply null and leads to
        // the generic network-failure dialog.
        if (msg.what == 1) {
            try {
                reply = new JSONObject((String) msg.obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (reply == null) {
            showLoginFailed(activity, "登陆失败, 请检查您的手机网络状况或稍后再试");
            return;
        }

        // optBoolean gives false when "success" is missing, so such a reply counts as a failure.
        if (!reply.optBoolean("success")) {
            String message = reply.optString("message");
            // optInt gives 0 when "code" is missing. The two buttons hand this handler to
            // DialogClickListener with choice index 0 or 1.
            if (reply.optInt("code") == 2) {
                // 账号已绑定其他手机：确认后强制切换到本机登陆
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogClickListener(this, 0))
                        .setNegativeButton("取消", new DialogClickListener(this, 1))
                        .show();
            } else {
                // optString gives "" for a missing message, and blank text is replaced by the
                // fixed failure title.
                showLoginFailed(activity, message.trim().isEmpty() ? "登陆失败" : message);
            }
            return;
        }

        // 登陆成功：记录用户信息（授权状态按服务器的应答保存）
        UserInfo userInfo = AppState.userInfo;
        // Missing fields fall back to defaults: userId -1, isTrialUser and isLicenseDue true,
        // canCalcAllItem and isVipPrice false.
        userInfo.userId = reply.optInt("userId", -1);
        userInfo.userName = reply.optString("username");
        String phoneNo = reply.optString("phoneNo");
        // The phone number wins; nickName is used only when phoneNo is empty or absent.
        userInfo.name = phoneNo.isEmpty() ? reply.optString("nickName") : phoneNo;
        userInfo.token = reply.optString("token");
        userInfo.deviceId = AppState.getDeviceId();
        userInfo.isTrialUser = reply.optBoolean("isTrialUser", true);
        userInfo.isLicenseDue = reply.optBoolean("isLicenseDue", true);
        userInfo.canCalcAllItem = reply.optBoolean("canCalcAllItem", false);
        userInfo.licenseDueTimeStr = reply.optString("licenseDueTimeStr");
        userInfo.isVipPrice = reply.optBoolean("isVipPrice", false);

        // 保存登陆信息，下次启动时恢复
        SharedPreferences.Editor data = activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        // On an auto-login the stored login mode and identifiers keep their earlier values; only a
        // manual login rewrites them. Worked example: lastPhoneMode true stores LoginMode 0 and
        // PhoneNo, and false stores 1 and Username.
        if (!activity.lastAutoLogin) {
            // 用户点击登录：记录登陆方式及录入的手机号/用户名
            data.putInt("LoginMode", activity.lastPhoneMode ? 0 : 1);
            if (activity.lastPhoneMode) {
                data.putString("PhoneNo", activity.lastPhoneNo);
            } else {
                data.putString("Username", activity.lastUsername);
            }
        }
        boolean rememberPassword = activity.rememberPasswordCheck.isChecked();
        data.putBoolean("RememberPassword", rememberPassword);
        // Unticked removes the saved password. Ticked with an empty lastPassword leaves any
        // earlier stored value untouched.
        if (!rememberPassword) {
            data.remove("Password");
        } else if (!activity.lastPassword.isEmpty()) {
            data.putString("Password", activity.lastPassword);
        }
        boolean autoLogin = activity.autoLoginCheck.isChecked();
        data.putBoolean("AutoLogin", autoLogin);
        data.putString("AutoLoginUsername", userInfo.userName);
        // The token is kept only while auto-login is ticked, and is removed otherwise.
        if (autoLogin) {
            data.putString("AutoLoginToken", userInfo.token);
        } else {
            data.remove("AutoLoginToken");
        }
        // commit writes synchronously, so the values are on disk before MainActivity starts.
        data.commit();

        // 与 MainApplication 读取的内容一致
        SharedPreferences.Editor global = activity.getSharedPreferences("GlobalData", Context.MODE_PRIVATE).edit();
        global.putString("Username", userInfo.userName);
        global.putString("Token", userInfo.token);
        global.putBoolean("IsTrialUser", userInfo.isTrialUser);
        global.putBoolean("IsLicenseDue", userInfo.isLicenseDue);
        global.putBoolean("CanCalcAllItem", userInfo.canCalcAllItem);
        global.commit();

        // MainActivity is started first and then LoginActivity is finished, so the login screen
        // does not stay on the back stack.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /** The login stays on screen; confirming the message runs the update check once. */
    private void showLoginFailed(LoginActivity activity, String message) {
        // The dialog cannot be cancelled, so only its single button closes it.
        new AlertDialog.Builder(activity)
                .setTitle("登陆失败")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new LoginConfirmListener(this, false))
                .show();
    }
}
