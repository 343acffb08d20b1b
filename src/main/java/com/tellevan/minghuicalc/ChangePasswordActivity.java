/*
 * Changes the user's password. onClick checks the three fields in turn and stops at the first
 * problem with a dialog. It then encodes both passwords with AppState.encodePassword and sends
 * them through ChangePasswordTask on a background thread. A helper thread waits for the task, and
 * the UI thread parses the JSON reply. On success, the encoded new password replaces the value
 * stored in the "data" preferences and a dialog with ActionHandler code 3 is shown.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.e_2;
import androidx.appcompat.app.AppCompatActivity;

import app.ActionHandler;
import app.AppState;

import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        oldPasswordEdit = findViewById(R.id.edtOldPassword);
        newPasswordEdit = findViewById(R.id.edtNewPassword);
        confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
    }

    public void onBtnBackClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before any validation dialog can appear.
        imm.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String oldPassword = e_2.e(oldPasswordEdit);
        String newPassword = e_2.e(newPasswordEdit);
        String confirmPassword = e_2.e(confirmPasswordEdit);

        // The checks run in order: empty old password, empty new, empty confirmation, mismatch,
        // then format. Only the first failing check is reported.
        if (oldPassword == null || oldPassword.isEmpty()) {
            AppState.showMessageDialog(this, "修改用户密码", "原密码不能为空, 请输入原密码", null);
            return;
        }

        if (newPassword == null || newPassword.isEmpty()) {
            AppState.showMessageDialog(this, "修改用户密码", "新密码不能为空, 请输入新密码", null);
            return;
        }

        if (confirmPassword == null || confirmPassword.isEmpty()) {
            AppState.showMessageDialog(this, "修改用户密码", "确认密码不能为空, 请输入确认密码", null);
            return;
        }

        // The match is checked before the format, so "abc" typed twice passes here and then fails
        // the pattern.
        if (!confirmPassword.equals(newPassword)) {
            AppState.showMessageDialog(this, "修改用户密码", "新密码与确认密码不一致, 请重新输入密码及确认密码", null);
            return;
        }

        // Accepts only ASCII letters, digits and underscores, 6 to 30 of them: "pass_123" passes,
        // while "abc12" (5 characters) and "abc 1234" (a space) fail.
        if (!Pattern.matches("^[a-zA-Z0-9_]{6,30}$", newPassword)) {
            AppState.showMessageDialog(this, "修改用户密码",
                    "密码不符合要求, " + "密码由6到30个字符组成, " + "字符可以是字母、数字、及特殊字符, " + "不能含有空格。",
                    null);
            return;
        }

        String encryptedOldPassword;
        String encryptedNewPassword;
        // Any exception while encoding stops the change with a generic failure dialog before
        // anything is sent.
        try {
            encryptedOldPassword = AppState.encodePassword(oldPassword);
            encryptedNewPassword = AppState.encodePassword(newPassword);
        } catch (Exception e) {
            AppState.showMessageDialog(this, "修改用户密码", "操作失败", null);
            return;
        }

        String versionName;
		try {
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Unlike in CancelAccountActivity, a failed lookup here still sends the request, with
			// "error" as the version.
			versionName = "error";
		}

        FutureTask<String> futureTask = new FutureTask<>(new ChangePasswordTask(AppState.userInfo.userName,
                encryptedOldPassword, encryptedNewPassword, AppState.getDeviceId(), versionName));
        // The task runs on its own thread and a second thread waits for it, so the click returns
        // at once.
        Thread requestThread = new Thread(futureTask);
        requestThread.start();

        new Thread(() -> {
            try {
                futureTask.get();
            } catch (Exception ignored) {
                // get() below throws it again, where it is reported
            }
            runOnUiThread(() -> {
                try {
                    // Runs on the UI thread once ChangePasswordTask has returned; the click did not wait.
                    String result = futureTask.get();
                    System.out.println(result);

                    JSONObject jo = new JSONObject(result);
                    if (jo.getBoolean("success")) {
                        SharedPreferences sp = this.getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();

                        // Stores the encoded form, the same value that was sent as the new
                        // password.
                        editor.putString("Password", encryptedNewPassword);

                        // commit writes synchronously on the UI thread, before the success dialog
                        // is shown.
                        editor.commit();

                        AppState.showMessageDialog(this, "修改用户密码", "密码修改成功", new ActionHandler(this, 3));
                    }
                    else {
                        String message = jo.getString("message");
                        if (message.trim().isEmpty()) {
                            // A blank server message is replaced by a generic failure text.
                            message = "密码修改失败";
                        }

                        AppState.showMessageDialog(this, "修改用户密码", message, null);
                    }
                } catch (Exception e) {
                    // JSON and task failures are reported as a failed change.
                    e.printStackTrace();
                    AppState.showMessageDialog(this, "修改用户密码", "密码修改失败", null);
                }
            });
        }).start();
    }
}
