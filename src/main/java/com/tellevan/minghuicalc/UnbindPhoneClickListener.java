/*
 * Handles the confirm button of a PasswordDialog for unbinding the phone. It reads the entered
 * password, encodes it and builds an UnbindPhoneRequest from AppState.userInfo.userName, the
 * encoded password, the device id and the app's version name. The request runs on one worker
 * thread; a second thread waits for it and then posts the JSON reply to the UI thread, where
 * AppState.showMessageDialog reports success or failure. After dismissing the dialog, nothing more
 * happens unless okListener is set.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import app.AppState;
import app.ActionHandler;

public final class UnbindPhoneClickListener implements View.OnClickListener {
    public final PasswordDialog dialog;

    public UnbindPhoneClickListener(PasswordDialog passwordDialog) {
        this.dialog = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        PasswordDialog dialog = this.dialog;
        // The dialog is dismissed before any validation, so an empty or unencodable password
        // closes it and only shows a message.
        dialog.dismiss();
        ResultHandler resultHandler = dialog.okListener;
        if (resultHandler != null) {
            String textString = androidx.activity.e_2.e(dialog.passwordInput);
            // okListener must be a MainActivityBridge; any other ResultHandler makes this cast
            // throw ClassCastException.
            MainActivityBridge bridge = (MainActivityBridge) resultHandler;
            Context context = bridge.activity;
            if (textString != null && !textString.isEmpty()) {
                String str;
                try {
                    str = AppState.encodePassword(textString);
                } catch (Exception unused) {
                    AppState.showMessageDialog(context, "解绑手机", "操作失败", null);
                    return;
                }
                String str2;
                try {
                    // The version name is sent with the request; if the package lookup fails, the
                    // literal "error" is sent instead.
                    str2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    str2 = "error";
                }
                // The request runs on its own thread; another awaits the result and hands it to the
                // UI thread
                FutureTask task = new FutureTask<>(
                        new UnbindPhoneRequest(AppState.userInfo.userName, str, AppState.getDeviceId(), str2));
                new Thread(task).start();
                new Thread(() -> {
                    try {
                        // The blocking wait happens on this thread rather than the UI thread, so
                        // the runnable posted below finds the task already finished.
                        task.get();
                    } catch (Exception ignored) {
                        // get() below throws it again, where it is reported
                    }
                    bridge.activity.runOnUiThread(() -> {
                        try {
                            // This returns at once because the task is done. A failure inside the
                            // request surfaces here as an ExecutionException and ends in the
                            // generic failure message.
                            String result = (String) task.get();
                            System.out.println(result);
                            JSONObject object = new JSONObject(result);
                            // The reply must be a JSON object with a boolean "success". Unparsable
                            // text or a missing key throws a JSONException, which also reaches the
                            // catch below.
                            if (object.getBoolean("success")) {
                                AppState.showMessageDialog(context, "解绑手机",
                                        "解绑手机成功\n请在新手机上登陆，登陆成功后账号将自动绑定到新手机",
                                        new ActionHandler(bridge, 4));
                            } else {
                                String message = object.getString("message");
                                // A blank or whitespace-only server message is replaced by a fixed
                                // fallback text; a missing "message" key throws and reaches the
                                // catch.
                                AppState.showMessageDialog(context, "修改用户密码",
                                        message.trim().isEmpty() ? "密码修改失败" : message, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppState.showMessageDialog(context, "解绑手机", "操作失败", null);
                        }
                    });
                }).start();
            } else {
                AppState.showMessageDialog(context, "解绑手机", "密码不能为空", null);
            }
        }
    }
}
