/*
 * Runs the login screen. It restores saved fields from the private "data" SharedPreferences,
 * switches between phone-code mode and username/password mode by showing or hiding table rows, and
 * sends login or verification-code requests as LoginRequest tasks wrapped in a FutureTask on a new
 * thread. onCreate decides on auto-login from the AutoLogin launch extra plus either a saved
 * username and token or a saved password. It then asks for policy consent first, or goes straight
 * to onPolicyAccepted, which either auto-logs in or starts the update check. doLogin picks its
 * credentials from whichever source applies, records them in the last* fields and then sends them.
 */
package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.concurrent.FutureTask;

import app.ApiClient;
import app.AppState;
import callback.PendingLogin;

public class LoginActivity extends AppCompatActivity {
    /**
     * Built in onCreate around this activity.
     */
    public androidx.appcompat.app.g_2 replyHandler;

    public EditText usernameInput;
    public EditText passwordInput;
    public EditText verifCodeInput;
    public EditText phoneNoInput;

    public CheckBox rememberPasswordCheck;
    public CheckBox autoLoginCheck;
    public CheckBox agreePolicyCheck;

    public Button registerButton;
    public TextView firstUserTips;
    public TextView verifCodeModeText;
    public TextView passwordModeText;
    public TextView sendVerifCodeButton;

    public TableRow phoneNoRow;
    public TableRow verifCodeRow;
    public TableRow usernameRow;
    public TableRow passwordRow;

    /**
     * Set only when an update check is started, in onCreate or in onPolicyAccepted; permission
     * results are passed on to it.
     */
    public UpdateChecker updateChecker;

    // 是否自动登陆（由启动参数 AutoLogin 决定，默认为 true）
    public boolean autoLoginEnabled = true;
    // 本地保存的密码（已解密）
    public String savedPassword = null;
    // 最近一次登陆请求使用的 用户名/密码（已加密）、手机号、登陆方式
    public String lastUsername = null;
    /**
     * Holds the value after AppState.encodePassword, or an empty string for token and phone-code
     * logins.
     */
    public String lastPassword = null;
    // 本地保存的自动登录用户名和 Token
    public String autoLoginUsername = "";
    public String autoLoginToken = "";
    /**
     * Empty unless the most recent doLogin ran in phone-code mode.
     */
    public String lastPhoneNo = "";
    public boolean lastAutoLogin = false;
    public boolean lastPhoneMode = false; // true=手机验证登录，false=密码登录
    /**
     * Set to the autoLogin argument at the very start of every doLogin call, before any check can
     * return.
     */
    public boolean usingSavedCredentials = false;
    // 加载圈相关
    public Handler handler = null;
    /**
     * Replaced on each doLogin call by a new task that is posted through handler.
     */
    public androidx.activity.f_2 waitDialogTask = null;
    /**
     * Hidden and set back to null in doLogin's failure path.
     */
    public AlertDialog progressDialog = null;

    /**
     * Builds a consent dialog that cannot be cancelled and whose message embeds two tappable
     * titles. Agreeing hands loginCB to PrivacyAgreeListener, and refusing goes to
     * PrivacyRefuseListener. Width and button styling need the real window and buttons, so they
     * are applied after show().
     */
    private void showPrivacyPolicyDialog(LoginCallback loginCB) {
        // 创建 AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // -- Title --
        TextView tv_title=new TextView(this);
        tv_title.setText(Html.fromHtml("用户协议和隐私政策", Html.FROM_HTML_MODE_COMPACT));
        tv_title.setPadding(0,30,0,15);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        tv_title.setTextColor(Color.parseColor("#3C3C3C"));
        tv_title.getPaint().setFakeBoldText(true);

        // -- Message --
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
        messageBuilder.append("我们非常重视您的个人信息和隐私保护，为了给您提供更好的服务，保护您的个人信息安全，请您在使用前仔细阅读");

        SpannableString spannableTitle1 = new SpannableString("《用户协议》");
        // Both spans cover the whole bracketed title, from 0 to its length, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableTitle1.setSpan(new UserAgreementSpan(LoginActivity.this), 0, spannableTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle1.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), 0, spannableTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageBuilder.append(spannableTitle1);

        messageBuilder.append("和");

        SpannableString spannableTitle2 = new SpannableString("《隐私政策》");
        spannableTitle2.setSpan(new PrivacyPolicySpan(LoginActivity.this), 0, spannableTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle2.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), 0, spannableTitle2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageBuilder.append(spannableTitle2);

        messageBuilder.append("条款，同意后开启我们的服务。");

        TextView textView1=new TextView(this);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans set in the
        // message.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        textView1.setText(messageBuilder);//设置内容
        // Sets the color drawn behind a span while it is being pressed.
        textView1.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        textView1.setPadding(40,30,40,20);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Adds 8 extra pixels between lines and keeps the multiplier at 1.
        textView1.setLineSpacing(8,1);
        textView1.setTextColor(Color.parseColor("#5C5C5C"));

        // -- Custom Background --
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);   //矩形
        gradientDrawable.setCornerRadius(30);// 设置圆角半径
        gradientDrawable.setColor(0xFFFFFFFF);//设置颜色

        // The refusal button goes in the neutral slot, which is why the styling code below fetches
        // it as BUTTON_NEUTRAL.
        builder.setCustomTitle(tv_title)
                .setView(textView1)
                .setCancelable(false)
                .setPositiveButton("同意", new PrivacyAgreeListener(this, loginCB))
                .setNeutralButton("不同意", new PrivacyRefuseListener(this));

        AlertDialog dialog = builder.create();
        //设置白色圆角背景
        dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        // 用户不能随意取消用户协议和隐私政策弹框
        dialog.setCancelable(false);
        // show() has to come first, because AlertDialog creates its buttons during show and
        // getButton below would return null before that.
        dialog.show();

        // 设置宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives 864; the int cast drops any fraction.
        params.width = (int)(this.getResources().getDisplayMetrics().widthPixels * 0.8); //宽度为屏幕的 80%
        dialog.getWindow().setAttributes(params);

        // 设置按钮样式
        // 1) 同意
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btnPositive.setTextColor(Color.parseColor("#2196F3"));
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER_HORIZONTAL;
        // Both buttons get the same weight of 10, so the button bar splits its spare width equally
        // between them.
        positiveButtonLL.weight = 10;
        btnPositive.setLayoutParams(positiveButtonLL);
        // 2) 不同意
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btnNegative.setTextColor(Color.parseColor("#5C5C5C"));
        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) btnNegative.getLayoutParams();
        negativeButtonLL.gravity = Gravity.CENTER_HORIZONTAL;
        negativeButtonLL.weight = 10;
        btnNegative.setLayoutParams(negativeButtonLL);
    }

    /**
     * Used only as getInt's fallback. Because the key is checked for first, the saved value
     * decides, and any value other than 1 selects code mode.
     */
    public static final int DEFAULT_LOGIN_MODE = 0; /* 默认登陆方式：0=验证码登录，1=密码登录 */

    /**
     * "发送验证码" 按钮点击事件：发送验证码
     */
    public void btnSendVerifCodeClick(View v) {
        String sendVerifCodeText = sendVerifCodeButton.getText().toString();
        // Clicks are ignored unless the button shows exactly this label, so any other text on it
        // blocks a resend.
        if (!sendVerifCodeText.equals("发送验证码")) return;

        // 校验手机号
        String phoneNo = androidx.activity.e_2.e(phoneNoInput);
        if (phoneNo.isEmpty()) {
            AppState.showMessageDialog(this, "提示", "请输入您的手机号码", null);
            return;
        }
        else if (!phoneNo.matches("^1[3-9][0-9][0-9]{8}$")) {
            AppState.showMessageDialog(this, "提示", "您录入的手机号码不正确，请重新输入", null);
            return;
        }
        // 校验用户是否同意了用户协议和隐私政策
        if (!agreePolicyCheck.isChecked()) {
            AppState.showMessageDialog(this, "提示", "请先勾选同意用户协议和隐私政策", null);
            return;
        }

        sendVerifCodeButton.setEnabled(false); // 在请求发出/响应之前禁用"发送验证码"按钮

        // 获取当前版本号
        String versionName;
        // If the package lookup fails, the request still goes out with the version "error".
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "error";
        }

        // 发请求
        LoginRequest loginRequest = new LoginRequest(
                false, false,
                "", "", androidx.activity.e_2.e(phoneNoInput), "",
                "",
                AppState.getDeviceId(), false,
                versionName, "https://www.calcserver.example:9010/appserver/api/send_verification_code");
        // 使用 FutureTask 在新线程中发送请求
        FutureTask<String> future = new FutureTask<>(loginRequest);
        // The FutureTask result is not read here, and the method returns without waiting for the
        // response.
        Thread thread = new Thread(future);
        thread.start();

        // 开启倒计时
        verifCodeInput.getText().clear();
        CodeCountDownTimer timer = new CodeCountDownTimer(this);
        timer.start();
    }

    /**
     * "登录" 按钮点击事件：登录
     */
    public void onBtnLoginClick(View v) {
        this.doLogin(false, false);
    }

    /**
     * 点击“立即注册”
     */
    public void onBtnRegisterClick(View v) {
        Intent registerPage = new Intent(this, RegisterActivity.class);
        this.startActivity(registerPage);
    }

    /**
     * “自动登录”复选框点击事件：勾选时同时勾选“保存密码”
     */
    public void onChkAutoLoginClick(View v) {
        if (autoLoginCheck.isChecked()) {
            rememberPasswordCheck.setChecked(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_login);
        androidx.appcompat.app.r_2.n();

        // 获取启动参数
        Intent launch = this.getIntent();
        if (launch != null) {
            // Defaults to true when the extra is missing, so a plain launch tries auto-login
            // whenever saved credentials allow it.
            this.autoLoginEnabled = launch.getBooleanExtra("AutoLogin", true);
        }

        replyHandler = new androidx.appcompat.app.g_2(this);

        // These AppState flags are static and are reset each time the activity is created;
        // onPolicyAccepted reads updateCheckStarted so that it does not start a second check.
        AppState.webServerCheckVersionFinished = false;
        AppState.updateCheckStarted = false;

        // 非自动登陆时立即执行检查
        if (!this.autoLoginEnabled) {
            // Only a launch without auto-login checks right away; with auto-login on, nothing is
            // started here.
            updateChecker = new UpdateChecker(this, true);
            updateChecker.check(false);
            AppState.updateCheckStarted = true; // 设置已处理标志
        }

        // Initialize components
        usernameInput = (EditText) this.findViewById(R.id.edtUsername);
        passwordInput = (EditText) this.findViewById(R.id.edtPassword);
        phoneNoInput = (EditText) this.findViewById(R.id.edtPhoneNo);
        verifCodeInput = (EditText) this.findViewById(R.id.edtVerifCode);
        rememberPasswordCheck = (CheckBox) this.findViewById(R.id.chkRememberPassword);
        autoLoginCheck = (CheckBox) this.findViewById(R.id.chkAutoLogin);
        agreePolicyCheck = (CheckBox) this.findViewById(R.id.chkAgreePolicy);
        Button btnLogin = (Button) this.findViewById(R.id.btnLogin);
        registerButton = (Button) this.findViewById(R.id.btnRegister);
        firstUserTips = (TextView) this.findViewById(R.id.tvFirstUserTips);
        phoneNoRow = (TableRow) this.findViewById(R.id.trPhoneNo);
        verifCodeRow = (TableRow) this.findViewById(R.id.trVerifCode);
        usernameRow = (TableRow) this.findViewById(R.id.trUsername);
        passwordRow = (TableRow) this.findViewById(R.id.trPassword);
        verifCodeModeText = (TextView) this.findViewById(R.id.tvVerifCodeLoginMode);
        passwordModeText = (TextView) this.findViewById(R.id.tvPasswordLoginMode);
        sendVerifCodeButton = (TextView) this.findViewById(R.id.btnSendVerifCode);

        // 从本地保存中获取数据，恢复状态
        SharedPreferences settings = this.getSharedPreferences("data", Context.MODE_PRIVATE);

        // 1. 用户名
        if (settings.contains("Username")) {
            usernameInput.setText(settings.getString("Username", ""));
        }

        // 1.1 手机号
        if (settings.contains("PhoneNo")) {
            phoneNoInput.setText(settings.getString("PhoneNo", ""));
        }

        // 已保存自动登陆用户名时，隐藏新用户提示文本
        if (settings.contains("AutoLoginUsername")) {
            // Must run before the mode switch below, because both mode methods leave firstUserTips
            // alone once it is GONE.
            firstUserTips.setVisibility(View.GONE);
        }

        // 2. 登陆方式
        if (settings.contains("LoginMode")) {
            // For example, a saved LoginMode of 1 picks password mode, and 0 or any other value
            // picks code mode.
            if (settings.getInt("LoginMode", DEFAULT_LOGIN_MODE) == 1)
                this.tvPasswordLoginModeClick(null); // 是密码登录，则切换到密码登录
            else
                this.tvVerifCodeLoginModeClick(null); // 否则切换到验证码登录
        }
        else {
            // 登陆输入框不为空，切换到密码登陆 （否则 验证码登陆）
            if (!usernameInput.getText().toString().isEmpty()) {
                this.tvPasswordLoginModeClick(null);
            } else {
                this.tvVerifCodeLoginModeClick(null);
            }
        }

        // 3. “保存密码”
        if (this.autoLoginEnabled) {
            rememberPasswordCheck.setChecked(true);
        } else {
            if (settings.contains("RememberPassword")) {
                rememberPasswordCheck.setChecked(settings.getBoolean("RememberPassword", false));
            }
        }

        // 4. 密码
        if (settings.contains("Password") && rememberPasswordCheck.isChecked()) {
            final String savedPassword = settings.getString("Password", "");
            try {
                // The decrypted, trimmed password stays only in memory, and the field shows a
                // fixed placeholder that doLogin later swaps back for it. A blank result or any
                // decrypt exception leaves savedPassword null and the field unchanged.
                String passwd = AppState.decrypt(savedPassword).trim();
                if (!passwd.isEmpty()) {
                    this.savedPassword = passwd;
                    passwordInput.setText("*********"); // 占位字符，代表已保存密码
                }
            }
            catch (Exception e) {
                // 解密出错，则忽略保存的密码
            }
        }

        // 5. “自动登陆”
        if (this.autoLoginEnabled) {
            autoLoginCheck.setChecked(true);
        } else {
            if (settings.contains("AutoLogin")) {
                autoLoginCheck.setChecked(settings.getBoolean("AutoLogin", false));
            }
        }

        // 6. 自动登陆用户名 + Token。
        // 仅当启用自动登陆时，才从本地保存中获取
        autoLoginUsername = "";
        autoLoginToken = "";
        if (this.autoLoginEnabled) {
            if (settings.contains("AutoLoginUsername")) {
                autoLoginUsername = settings.getString("AutoLoginUsername", "");
            }
            if (settings.contains("AutoLoginToken")) {
                autoLoginToken = settings.getString("AutoLoginToken", "");
            }
        }

        // 7. 是否已同意用户协议和隐私政策
        boolean agreePolicyFlag = false;
        if (settings.contains("AgreePrivacyPolicy")) {
            agreePolicyFlag = settings.getBoolean("AgreePrivacyPolicy", false);
        }

        // Text changed listeners
        usernameInput.addTextChangedListener(new InputWatcher(this, 0));
        passwordInput.addTextChangedListener(new InputWatcher(this, 1));

        checkInputsEmpty();

        // 自动登陆时，判断是否具备（自动登陆用户名/Token）或（用户名/已保存密码）
        boolean autoLoginFlag = autoLoginEnabled;
        // Example: with a token saved but no AutoLoginUsername, the first test is true. Auto-login
        // then survives only if e_2.y on the username field is false and the password field still
        // holds the placeholder restored in step 4.
        if (autoLoginEnabled) {
            // （用户名/Token）有一项为空，且用户名为空或没有保存的密码，则不进行自动登陆
            if ((autoLoginUsername.isEmpty() || autoLoginToken.isEmpty()) &&
                    (androidx.activity.e_2.y(usernameInput) || !passwordInput.getText().toString().trim().equals("*********"))) {
                autoLoginFlag = false;
            }
        }

        // 检查用户是否已同意协议和政策
        if (!agreePolicyFlag) {
            showPrivacyPolicyDialog(new PendingLogin(this, autoLoginFlag));
        } else {
            onPolicyAccepted(autoLoginFlag);
        }
    }

    /**
     * Runs once consent is settled, either directly from onCreate or with the flag carried through
     * the dialog. It refreshes AppState.versionName, then either logs in with the saved
     * credentials or starts the update check if no check has started yet.
     */
    public final void onPolicyAccepted(boolean autoLoginFlag) {
        // 获取当前版本号
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            AppState.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 执行自动登录
        if (autoLoginFlag) {
            // Calls doLogin with autoLogin true, which skips the consent-checkbox test and uses
            // the saved token or password.
            this.doLogin(true, false);
        }
        else {
            if (!AppState.updateCheckStarted) { // 尚未执行过检查
                updateChecker = new UpdateChecker(this, true);
                updateChecker.check(false);
                AppState.updateCheckStarted = true;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to the update checker built by one of the check paths.
        updateChecker.onPermissionResult(requestCode, grantResults);
    }

    /**
     * 恢复已保存的密码
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only savedPassword is refreshed, under the same checkbox and decrypt rules as step 4 of
        // onCreate; the password field's text is not touched here.
        super.onRestoreInstanceState(savedInstanceState);
        SharedPreferences settings = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (settings.contains("Password") && rememberPasswordCheck.isChecked()) {
            final String savedPassword = settings.getString("Password", "");
            try {
                String passwd = AppState.decrypt(savedPassword).trim();
                if (!passwd.isEmpty()) {
                    this.savedPassword = passwd;
                }
            }
            catch (Exception e) {
                // 解密出错，则忽略保存的密码
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 点击“用户协议”
     */
    public void onTvUserProtocolClick(View v) {
        // Opens WebPageActivity with the page address and a title passed as extras.
        Intent webPageIntent = new Intent(this, WebPageActivity.class);
        webPageIntent.putExtra("url", "https://www.calcserver.example/policy/user_agreement.html");
        webPageIntent.putExtra("title", "用户协议");
        this.startActivity(webPageIntent);
    }

    /**
     * 点击“隐私政策”
     */
    public void onTvPrivacyPolicyClick(View v) {
        Intent webPageIntent = new Intent(this, WebPageActivity.class);
        webPageIntent.putExtra("url", "https://www.calcserver.example/policy/privacy_policy.html");
        webPageIntent.putExtra("title", "隐私政策");
        this.startActivity(webPageIntent);
    }

    /**
     * Gathers credentials from one of three sources (saved token, saved password, or the visible
     * form), encodes any password, records the attempt in the last* fields and sends it on a
     * background thread. forceChangeDevice is handed to the request unchanged.
     */
    public final void doLogin(boolean autoLogin, boolean forceChangeDevice) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usernameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        usingSavedCredentials = autoLogin;

        // 非自动登陆时，校验用户是否同意了用户协议和隐私政策
        if (!autoLogin && !agreePolicyCheck.isChecked()) {
            AppState.showMessageDialog(this, "提示", "请先勾选同意用户协议和隐私政策", null);
            return;
        }

        // 获取当前版本号
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            AppState.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String loginUsername    = "";
        String loginPhoneNo     = "";
        String loginPassword    = "";
        String loginVerifCode   = "";
        String loginToken       = "";
        boolean loginByPhoneNo = false;

        // 记录登陆使用的 用户名/密码 & 手机号 & 登陆方式
        if (autoLogin) {
            // The token wins when both values are saved. Otherwise the username field and the
            // decrypted savedPassword are used, so an empty token means a password login with the
            // stored password.
            if (!autoLoginUsername.isEmpty() && !autoLoginToken.isEmpty()) {
                // 使用自动登陆用户名 + Token
                loginUsername = autoLoginUsername;
                loginToken = autoLoginToken;
            }
            else {
                // 使用本地保存的 用户名/密码
                loginUsername = androidx.activity.e_2.e(usernameInput);
                loginPassword = savedPassword;
            }
        }
        else {
            // 用户点击登录按钮
            loginByPhoneNo = phoneNoRow.getVisibility() == View.VISIBLE; // “使用手机号验证码”登陆模式 则 使用验证码，否则使用密码

            if (loginByPhoneNo) {
                // 验证码登录
                loginPhoneNo = androidx.activity.e_2.e(phoneNoInput);
                loginVerifCode = androidx.activity.e_2.e(verifCodeInput);
            } else {
                // 密码登录：使用录入的 用户名/密码，占位字符则替换为已保存的密码
                loginUsername = androidx.activity.e_2.e(usernameInput);
                loginPassword = androidx.activity.e_2.e(passwordInput);
                // If the field still shows the placeholder and a password was restored, the real
                // password is swapped in; typed text is used as it is.
                if (loginPassword.equals("*********")) {
                    if (savedPassword != null && !savedPassword.isEmpty()) {
                        loginPassword = savedPassword;
                    }
                }
            }
        }

        // Token and phone-code logins leave the password empty and skip encoding; an encoding
        // error stops here, before any request is sent.
        if (!loginPassword.isEmpty()) {
            try {
                loginPassword = AppState.encodePassword(loginPassword);
            }
            catch (Exception e) {
                AppState.showMessageDialog(this, "操作失败", "程序运行异常", null);
                return;
            }
        }

        // 登录接口地址
        String url = "https://www.calcserver.example:9010/appserver/api/login";

        // 获取当前版本号
        String currentVersion;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersion = "error";
        }

        // lastAutoLogin stores the autoLogin argument, and lastPhoneMode stores the mode.
        // lastPassword holds the encrypted form.
        lastAutoLogin = autoLogin;
        lastPhoneMode = loginByPhoneNo;
        // lastUsername is always taken from the username field, even for token or phone-code
        // logins.
        lastUsername = androidx.activity.e_2.e(usernameInput);
        lastPassword = loginPassword;
        lastPhoneNo = loginPhoneNo;

        // 发送登录请求
        LoginRequest loginRequest = new LoginRequest(
                autoLogin, loginByPhoneNo,
                loginUsername, loginPassword, loginPhoneNo, loginVerifCode,
                loginToken,
                AppState.getDeviceId(), forceChangeDevice,
                currentVersion, url);
        // 使用 FutureTask 在新线程中发送登录请求
        FutureTask<String> future = new FutureTask<>(loginRequest);
        Thread thread = new Thread(future);
        thread.start();

        // Both helpers are given 15; the monitor thread gets the future, and the Handler task runs
        // on the looper of the thread calling doLogin.
        try {
            // 监控任务执行
            Thread taskMonitor = new Thread(new androidx.appcompat.widget.j_2(15, this, future));
            taskMonitor.start();

            handler = new Handler();
            // The delay follows the launch-time autoLoginEnabled field, not the autoLogin argument
            // of this call.
            waitDialogTask = new androidx.activity.f_2(this, 15);
            // 自动登陆启动时延迟 100ms，否则延迟 2s
            handler.postDelayed(waitDialogTask, autoLoginEnabled ? 100 : 2 * 1000);
        }
        catch (Exception e) {
            // On failure the error and its stack trace are uploaded, any progress dialog is
            // hidden, and the user sees a network-failure message.
            e.printStackTrace();
            // 写日志
            ApiClient.getInstance().uploadLog(System.currentTimeMillis(), 1, 1, "发送登陆请求时异常： " + e.getMessage() + "\n" + AppState.getStackTraceString(e),
                    -1, loginUsername, loginPhoneNo, AppState.getDeviceId(), AppState.versionName).subscribe(new ResultConsumer(22), new ResultConsumer(23));
            // 取消加载圈
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog = null;
            }
            // 弹出提示框
            String errMsg = "登陆失败, 请检查您的手机网络状况或稍后再试";
            AppState.showMessageDialog(this, "登陆失败", errMsg, null);
        }
    }

    public final void checkInputsEmpty() {
        boolean usernameEmpty = usernameInput.getText().toString().trim().isEmpty();
        boolean passwordEmpty = passwordInput.getText().toString().trim().isEmpty();
    }

    /** 切换到密码登录模式 */
    public void tvPasswordLoginModeClick(View v) {
        // 切换登录模式按钮
        verifCodeModeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        verifCodeModeText.setTextColor(Color.BLACK);
        passwordModeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        passwordModeText.setTextColor(Color.parseColor("#2196F3"));

        // 显示用户名、密码
        phoneNoRow.setVisibility(View.GONE);
        verifCodeRow.setVisibility(View.GONE);
        usernameRow.setVisibility(View.VISIBLE);
        passwordRow.setVisibility(View.VISIBLE);
        registerButton.setVisibility(View.VISIBLE);
        // GONE is sticky: once onCreate sets it for a returning user, neither mode brings the tip
        // back. Otherwise it is shown here and turned INVISIBLE in code mode.
        if (firstUserTips.getVisibility() != View.GONE) { // 如果不是GONE，则显示
            firstUserTips.setVisibility(View.VISIBLE);
        }
    }

    /** 切换到手机验证码登录模式 */
    public void tvVerifCodeLoginModeClick(View v) {
        // 切换登录模式按钮
        verifCodeModeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        verifCodeModeText.setTextColor(Color.parseColor("#2196F3"));
        passwordModeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        passwordModeText.setTextColor(Color.BLACK);

        // 显示手机号、验证码
        phoneNoRow.setVisibility(View.VISIBLE);
        verifCodeRow.setVisibility(View.VISIBLE);
        usernameRow.setVisibility(View.GONE);
        passwordRow.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the register button's space, so the layout does not
        // shift between modes.
        registerButton.setVisibility(View.INVISIBLE);
        if (firstUserTips.getVisibility() != View.GONE) { // 如果不是GONE，则隐藏（保留占位）
            firstUserTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 点击“拨打电话”
     */
    public void tvPhoneNoClick(View v) {
        try {
            TextView tv = (TextView) this.findViewById(R.id.tvPhoneNo);
            String tel = tv.getText().toString().trim();
            // ACTION_DIAL only opens the dialer with the number filled in; any failure, such as no
            // app handling the Intent, is swallowed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            this.startActivity(intent);
        }
        catch (Exception e) {}
    }

    /**
     * 点击“复制微信号”
     */
    public void tvWechatNoClick(View v) {
        TextView tv = (TextView) this.findViewById(R.id.tvWechatNo);
        String wechatNo = tv.getText().toString().trim();
        // 获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("label", wechatNo);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this.getApplicationContext(), "微信号已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
