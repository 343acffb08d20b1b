/*
 * Registration screen. onClick checks the username, password, confirmation and agreement checkbox
 * in a fixed order, and stops with a dialog at the first failure. It then encodes the password and
 * runs a LoginRequest against the register endpoint on its own thread. A second thread waits for
 * that result and hands it to the UI thread. There a success reply saves the username and encoded
 * password in the "data" preferences and opens the login screen; any other outcome shows the
 * server message or a generic failure. The view fields are bound in onCreate, so onClick relies on
 * that having run.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.AppState;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Bound in onCreate and null before it; onClick reads all four.
     */
    public CheckBox agreeCheckBox;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Closes the screen and returns RESULT_OK with an empty intent, whether or not anything was
     * registered.
     */
    public void onBtnBackClick(View view) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Each check shows its own dialog and returns, so only the first problem is reported. The
     * order is: empty username, username pattern, phone-number username, empty password, empty
     * confirmation, mismatch, password pattern, encoding, agreement.
     */
    public void onClick(View v) throws Exception {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the username field's window token before any dialog
        // appears.
        inputMethodManager.hideSoftInputFromWindow(usernameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String username = androidx.activity.e_2.e(usernameEdit);
        String password = androidx.activity.e_2.e(passwordEdit);
        String confirmPassword = androidx.activity.e_2.e(confirmPasswordEdit);
        if (username == null || username.isEmpty()) {
            AppState.showMessageDialog(this, "用户注册", "用户名不能空, 请输入用户名", null);
            return;
        }
        // Allows 3 to 30 characters drawn from ASCII letters, digits, underscore and CJK
        // ideographs U+4E00 to U+9FA5; the two lookaheads reject a leading or trailing underscore.
        // For example "ab_c" passes, while "_abc" and "ab" fail.
        if (!Pattern.matches("^(?!_)(?!.*?_$)[a-zA-Z0-9_\\u4e00-\\u9fa5]{3,30}$", username)) {
            AppState.showMessageDialog(this, "用户注册", "用户名不符合要求, 用户名由3到30个字符组成, 字符可以是字母、数字、汉字及下划线, 开头及结尾不能是下划线，不能含有空格。", null);
            return;
        }
        // Matches 11 digits starting with 1 followed by 3 to 9, such as 13912345678. Such names
        // have already passed the pattern above, so they need this separate rejection.
        if (username.matches("^1[3-9][0-9][0-9]{8}$")) {
            AppState.showMessageDialog(this, "用户注册", "您录入的用户名是手机号码, 可以在登陆页面直接\"验证码登陆\"方式直接登陆，不需要注册", null);
            return;
        }
        if (password == null || password.isEmpty()) {
            AppState.showMessageDialog(this, "用户注册", "密码不能空, 请输入密码", null);
            return;
        }
        if (confirmPassword == null || confirmPassword.isEmpty()) {
            AppState.showMessageDialog(this, "用户注册", "确认密码不能空, 请输入确认密码", null);
            return;
        }
        // The mismatch check runs before the pattern check below, so two different invalid
        // passwords are reported as a mismatch.
        if (!confirmPassword.equals(password)) {
            AppState.showMessageDialog(this, "用户注册", "两次输入的密码不一致, 请重新输入密码及确认密码", null);
            return;
        }
        // Only letters, digits and underscore, 6 to 30 of them; "abc12" fails for being too short.
        if (!Pattern.matches("^[a-zA-Z0-9_]{6,30}$", password)) {
            AppState.showMessageDialog(this, "用户注册", "密码不符合要求, 密码由6到30个字符组成, 字符可以是字母、数字、及特殊字符, 不能含有空格。", null);
            return;
        }
        String encryptedPassword;
        try {
            // Only the encoded form is passed to the request and later stored in preferences; if
            // encoding throws, registration stops with a generic failure.
            encryptedPassword = AppState.encodePassword(password);
        } catch (Exception e) {
            AppState.showMessageDialog(this, "用户注册", "操作失败", null);
            return;
        }
        // The agreement is checked only after every field is valid, so field errors are shown
        // first.
        if (!agreeCheckBox.isChecked()) {
            AppState.showMessageDialog(this, "用户注册", "请先勾选同意用户协议和隐私政策", null);
            return;
        }
        String versionName;
        try {
            // The version name is sent with the request; if the package lookup fails, the literal
            // "error" is sent instead.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "error";
        }
        // Wraps the request callable, which returns the raw response text, so its result can be
        // collected later with get().
        FutureTask<String> future = new FutureTask<>(new LoginRequest(
            username,
            encryptedPassword,
            AppState.getDeviceId(),
            versionName,
            "https://www.vendor.example:9010/appserver/api/register"
        ));
        // The network call runs off the UI thread, so onClick returns straight away.
        new Thread(future).start();
        // This waiter thread blocks until the request finishes, then moves handling to the UI
        // thread; the UI thread itself never blocks on get().
        new Thread(() -> {
            try {
                future.get();
            } catch (Exception ignored) {
                // get() below throws it again, where it is reported
            }
            // Toasts, dialogs and starting activities must run on the UI thread.
            runOnUiThread(() -> {
                try {
                    // The request runs on its own thread and the reply is handled here once it arrives;
                    // this handler has already returned by then.
                    String responseString = future.get();
                    System.out.println(responseString);
                    JSONObject responseJson = new JSONObject(responseString);
                    // getBoolean throws when "success" is absent or not a boolean, which leads to
                    // the catch below.
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        // Saves into the same "data" file that SettingsActivity edits on logout;
                        // "RememberPassword" is set to false for the new account.
                        SharedPreferences sharedPreferences = this.getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
                        preferenceEditor.putString("Username", username);
                        preferenceEditor.putString("Password", encryptedPassword);
                        preferenceEditor.putBoolean("RememberPassword", false);
                        // commit writes synchronously, so the values are stored before
                        // LoginActivity starts.
                        preferenceEditor.commit();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        // Removes the registration screen, so back from login does not return
                        // here.
                        finish();
                    } else {
                        // getString throws when "message" is missing, which also ends in the
                        // generic failure dialog.
                        String errMsg = responseJson.getString("message");
                        // A blank or whitespace-only server message is replaced with the generic
                        // failure text.
                        if (errMsg.trim().isEmpty()) {
                            errMsg = "注册失败";
                        }
                        AppState.showMessageDialog(this, "用户注册", errMsg, null);
                    }

                } catch (Exception exception) {
                    // Request failures, non-JSON replies or a missing "success" key end here, and are
                    // reported as a failed registration.
                    exception.printStackTrace();
                    AppState.showMessageDialog(this, "用户注册", "注册失败", null);
                }
            });
        }).start();
    }

    /**
     * Binds the views that onClick reads; the ids must exist in activity_register.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        usernameEdit = findViewById(R.id.edtUsername);
        passwordEdit = findViewById(R.id.edtPassword);
        confirmPasswordEdit = findViewById(R.id.edtConfirmPassword);
        agreeCheckBox = findViewById(R.id.chkAgreePolicy);
    }

    /**
     * Opens the privacy policy in WebPageActivity. No canZoom or canRotate extras are passed, so
     * that page gets no zoom and no rotate button.
     */
    public void onTvPrivacyPolicyClick(View v) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", "https://www.vendor.example/policy/privacy_policy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    /**
     * Opens the user agreement in WebPageActivity the same way, with zoom and rotation off.
     */
    public void onTvUserProtocolClick(View view) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", "https://www.vendor.example/policy/user_agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }
}
