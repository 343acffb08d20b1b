/*
 * Drives the account screens under Robolectric against a local backend server started once for the
 * class. Tests share three pieces of state: the "data" preferences where the app keeps login
 * choices, the device's ANDROID_ID, and AppState.userInfo, which a login fills; most tests reset
 * the first two through newPhone. Click helpers idle the main looper so posted work runs, but
 * server replies are handled after a click returns, so results are polled with waitFor. started()
 * pops the next started intent from the shadow's queue, so each expected screen must be taken in
 * the order it was started.
 */
package com.tellevan.minghuicalc;

import static com.tellevan.minghuicalc.CalculationTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import stubs.StubServer;

/** The account jobs (issue 4), each from the screen the app opens it on, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Logout and cancellation must start the login screen with exactly these two flags; getFlags
     * is compared for equality, so any extra flag fails.
     */
    private static final int CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    /**
     * Suffix that keeps two names made in the same millisecond apart.
     */
    private static int seq;

    @BeforeClass
    public static void backend() {
        // The server is started once for the whole class, before any test runs.
        StubServer.start();
    }

    /** Accounts persist in target/stub-accounts.json: every run takes new names. */
    private static String unique() {
        // Example: at 1000 ms since the epoch with seq 0 this gives "acc" + "rs" + "0" = "accrs0".
        return "acc" + Long.toString(System.currentTimeMillis(), 36) + seq++;
    }

    private static SharedPreferences data() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** A phone that kept only the agreement (a fresh install, or another phone). */
    private static void newPhone(String deviceId) {
        // commit writes at once, so the next launch reads only the agreement flag.
        data().edit().clear().putBoolean("AgreePrivacyPolicy", true).commit();
        // The value set here is what AppState.userInfo.deviceId reports after a login on this
        // phone, as the binding test checks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as work a click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // May still be a dialog from an earlier step, so callers compare identities to notice a
        // new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        // Gives null while no dialog has been shown yet, otherwise the message as text.
        return dialog() == null ? null : String.valueOf(shadowOf(dialog()).getMessage());
    }

    private static void press(int button) {
        // The latest dialog must have this button; getButton returns null for a button it lacks.
        dialog().getButton(button).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        // Idling after the click lets handlers that post work finish before the caller checks the
        // screen.
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks the row showing this text (rows with an onClick but no id). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is clicked; no match throws on get(0), and a view without a click
        // listener fails the assertion.
        assertTrue(text, found.get(0).performClick());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped; getNextStartedActivity
        // removes it from the queue, so each started screen is checked once.
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Builds the started screen with the very intent the app sent and takes it through setup,
        // so its extras and flags reach onCreate.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The app's start, as the launcher makes it. */
    private static LoginActivity launch() {
        Context c = RuntimeEnvironment.getApplication();
        // The launcher intent carries the main action and launcher category that a real start
        // would.
        Intent start = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        return Robolectric.buildActivity(LoginActivity.class, start).setup().get();
    }

    private static RegisterActivity register(String user, boolean agree) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edtUsername, user);
        type(reg, R.id.edtPassword, "secret1");
        type(reg, R.id.edtConfirmPassword, "secret1");
        ((CheckBox) reg.findViewById(R.id.chkAgreePolicy)).setChecked(agree);
        AlertDialog before = dialog();
        click(reg, R.id.buttonSignUp);
        // The wait result is not asserted: a registration the server refuses still shows a dialog,
        // and the caller checks its message.
        waitFor(() -> reg.isFinishing() || dialog() != before); // the reply is handled after the click
        // started screens queue per application: drop the login screen a registration opens
        while (shadowOf(reg).getNextStartedActivity() != null) {
        }
        return reg;
    }

    /** A registered account; the phone then forgets it (as if registered elsewhere). */
    private static String account() {
        // The account keeps the password secret1; newPhone then wipes the saved login so each test
        // types it again.
        String user = unique();
        register(user, true);
        newPhone("phone-a");
        return user;
    }

    /** The login screen in password mode, name and password typed, the agreement ticked. */
    private static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = launch();
        click(login, R.id.tvPasswordLoginMode);
        type(login, R.id.edtUsername, user);
        type(login, R.id.edtPassword, password);
        ((CheckBox) login.findViewById(R.id.chkAgreePolicy)).setChecked(true);
        return login;
    }

    private static MainActivity loggedIn(String user) {
        LoginActivity login = typeLogin(user, "secret1");
        click(login, R.id.btnLogin);
        return next(login, MainActivity.class);
    }

    /** Logs in by SMS code from the app's start; returns the login screen, which has started MainActivity. */
    static LoginActivity smsLogin(String phone) {
        LoginActivity login = launch();
        click(login, R.id.tvVerifCodeLoginMode);
        type(login, R.id.edtPhoneNo, phone);
        ((CheckBox) login.findViewById(R.id.chkAgreePolicy)).setChecked(true);
        click(login, R.id.btnSendVerifCode);
        // Sending the code is asynchronous, so the test polls until the server has issued one for
        // this phone.
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null));
        type(login, R.id.edtVerifCode, StubServer.lastCode(phone));
        click(login, R.id.btnLogin);
        // Only the start of MainActivity is checked; callers read the login state from AppState.
        started(login, MainActivity.class);
        return login;
    }

    /**
     * Clicks while the backend does not answer: a proxy in between holds each connection for two seconds, then
     * drops it. The click returns at once, and the failure shows once the connection drops.
     */
    private static void clickUnanswered(Runnable click, String failure) throws Exception {
        // Port 0 picks a free port on the loopback address; try-with-resources closes the socket,
        // which also ends the holding thread.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (!proxy.isClosed()) {
                    // Each accepted connection is held for 2000 ms without a reply, then closed;
                    // once the server socket closes, accept throws and the loop ends.
                    try (Socket held = proxy.accept()) {
                        Thread.sleep(2000);
                    } catch (Exception closed) {
                    }
                }
            }).start();
            // These JVM properties send HTTPS connections that use the default proxy selection to
            // the silent proxy.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            long start = System.nanoTime();
            click.run();
            // The 1 s limit sits below the 2 s hold, so a click that waited for the reply on the
            // calling thread would fail here.
            assertTrue("the click waited for the server", System.nanoTime() - start < 1_000_000_000L);
            assertTrue(failure, waitFor(() -> failure.equals(message())));
        } finally {
            // The properties are cleared even on failure, so later tests reach the server
            // directly.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void firstStartAsksForConsentBeforeTheLoginGoesOn() throws Exception {
        LoginActivity first = launch();
        // Pressing the neutral button refuses; the default of true makes a missing key fail, so
        // the refusal must be stored as false.
        press(AlertDialog.BUTTON_NEUTRAL); // 不同意
        assertFalse(data().getBoolean("AgreePrivacyPolicy", true));
        assertTrue(first.isFinishing());

        // a saved name and password make the next start an auto-login, held back by the dialog
        String user = unique();
        register(user, true);
        LoginActivity again = launch();
        assertNull(again.lastUsername); // doLogin has not run
        // The dialog body is a Spanned TextView; each clickable span must open the web page
        // screen, and the titles are compared as a set.
        TextView body = (TextView) shadowOf(dialog()).getView();
        Spanned spanned = (Spanned) body.getText();
        Set<String> pages = new HashSet<>();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            link.onClick(body);
            pages.add(started(again, WebPageActivity.class).getStringExtra("title"));
        }
        assertEquals(Set.of("用户协议", "隐私政策"), pages);
        // Agreeing both stores the flag and lets the held-back auto-login reach MainActivity.
        press(AlertDialog.BUTTON_POSITIVE); // 同意
        assertTrue(data().getBoolean("AgreePrivacyPolicy", false));
        started(again, MainActivity.class);
        assertEquals(user, AppState.userInfo.userName);
    }

    @Test
    public void passwordLoginSavesTheChoicesTheNextStartRestores() throws Exception {
        String user = account();
        LoginActivity login = typeLogin(user, "secret1");
        click(login, R.id.chkRememberPassword); // the start ticks both boxes; untick them
        click(login, R.id.chkAutoLogin);
        click(login, R.id.btnLogin);
        started(login, MainActivity.class);
        assertEquals(user, AppState.userInfo.userName);
        SharedPreferences global = login.getSharedPreferences("GlobalData", Context.MODE_PRIVATE);
        // The token the login handed out is also kept in the GlobalData preferences.
        assertEquals(AppState.userInfo.token, global.getString("Token", null));
        assertTrue(global.getBoolean("IsLicenseDue", false)); // the stand-in grants no licence
        assertEquals(1, data().getInt("LoginMode", -1)); // 1 = password
        assertEquals(user, data().getString("Username", null));
        // With both boxes unticked, each flag must be stored as false, since a missing key would
        // read as the default true, and neither saved secret may exist.
        assertFalse(data().getBoolean("RememberPassword", true) || data().contains("Password"));
        assertFalse(data().getBoolean("AutoLogin", true) || data().contains("AutoLoginToken"));

        LoginActivity again = launch(); // the name is back, in password mode; nothing to log in with
        assertEquals(user, text(again, R.id.edtUsername));
        assertEquals("", text(again, R.id.edtPassword));
        assertEquals(View.VISIBLE, again.findViewById(R.id.trPassword).getVisibility());
        assertNull(again.lastUsername);
    }

    @Test
    public void smsCodeLoginWithItsCountdown() {
        newPhone("phone-a");
        // "147" plus the last eight digits of the clock gives an 11-digit number that is new on
        // each run; 1234567890123 ms, for example, gives 14767890123.
        String phone = String.format("147%08d", System.currentTimeMillis() % 100000000L);
        TextView send = smsLogin(phone).findViewById(R.id.btnSendVerifCode);
        assertEquals("_" + phone, AppState.userInfo.userName); // the stand-in's account for a new number
        assertEquals(0, data().getInt("LoginMode", -1)); // 0 = code
        assertEquals(phone, data().getString("PhoneNo", null));
        // 60 s, a tick a second, showing the seconds left: 60 at once, 60 - 10 = 50 after 10 s
        assertFalse(send.isEnabled());
        assertEquals("重新发送(60s)", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重新发送(50s)", send.getText().toString());
        // 10 s plus 51 s makes 61 s, past the 60-second countdown, so the button is back to its
        // first label and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void autoLoginWithTheSavedToken() throws Exception {
        String user = account();
        loggedIn(user); // both boxes ticked, as the start leaves them
        String token = AppState.userInfo.token;
        // With auto-login ticked, the token and the name are saved for the next start.
        assertEquals(token, data().getString("AutoLoginToken", null));
        assertEquals(user, data().getString("AutoLoginUsername", null));

        data().edit().remove("Password").commit(); // only the token can log in now
        started(launch(), MainActivity.class);
        assertEquals(user, AppState.userInfo.userName);
        assertNotEquals(token, AppState.userInfo.token); // each login hands out a new token
    }

    @Test
    public void boundToAnotherPhoneAsksThenMovesTheAccount() throws Exception {
        String user = account();
        loggedIn(user);
        // Another device id and wiped login data make the second phone.
        newPhone("phone-b");
        LoginActivity b = typeLogin(user, "secret1");
        click(b, R.id.btnLogin);
        // The wait ends only once a dialog with a negative button is shown.
        assertTrue(waitFor(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_NEGATIVE) != null));
        assertEquals("该账号已绑定其他手机, 是否改为绑定本机?", message()); // the server's message
        press(AlertDialog.BUTTON_NEGATIVE); // 取消: stays
        assertNull(shadowOf(b).getNextStartedActivity());

        // The question dialog is kept so the next wait can tell when a new one appears after the
        // second login.
        AlertDialog asked = dialog();
        click(b, R.id.btnLogin);
        assertTrue(waitFor(() -> dialog() != asked));
        press(AlertDialog.BUTTON_POSITIVE); // 确定: log in again, moving the account here
        started(b, MainActivity.class);
        // The account now carries the second phone's device id.
        assertEquals("phone-b", AppState.userInfo.deviceId);
    }

    @Test
    public void registerReturnsToLoginWithTheNameFilledIn() throws Exception {
        newPhone("phone-a");
        LoginActivity login = launch();
        click(login, R.id.tvPasswordLoginMode);
        // The register button is reached from password mode.
        click(login, R.id.btnRegister);
        RegisterActivity reg = next(login, RegisterActivity.class);
        String user = unique();
        type(reg, R.id.edtUsername, user);
        type(reg, R.id.edtPassword, "secret1");
        type(reg, R.id.edtConfirmPassword, "secret1");
        // Here the box is clicked, so the test relies on it starting unticked.
        click(reg, R.id.chkAgreePolicy);
        click(reg, R.id.buttonSignUp);
        assertTrue(waitFor(reg::isFinishing));
        // Success is shown as a toast, and the screen finishes.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity back = next(reg, LoginActivity.class); // shows the name and the saved password
        assertEquals(user, text(back, R.id.edtUsername));
        // The password field shows nine asterisks rather than the saved password.
        assertEquals("*********", text(back, R.id.edtPassword));
        // The filled-in screen goes on to log in without a click.
        started(back, MainActivity.class);
        assertEquals(user, AppState.userInfo.userName);
    }

    @Test
    public void changePasswordFromTheMePage() throws Exception {
        MainActivity main = loggedIn(account());
        ((View) main.entries.get(4)).findViewById(R.id.tvChangePassword).performClick();
        ChangePasswordActivity cp = next(main, ChangePasswordActivity.class);
        // A wrong old password must be refused first, with the same new password kept for the
        // retry.
        type(cp, R.id.edtOldPassword, "wrong12");
        type(cp, R.id.edtNewPassword, "secret2");
        type(cp, R.id.edtConfirmPassword, "secret2");
        click(cp, R.id.btnOk);
        assertTrue(waitFor(() -> "原密码不正确".equals(message())));

        type(cp, R.id.edtOldPassword, "secret1");
        click(cp, R.id.btnOk);
        assertTrue(waitFor(() -> "密码修改成功".equals(message())));
        // The saved password is the encoded new one, as AppState.encodePassword gives it.
        assertEquals(AppState.encodePassword("secret2"), data().getString("Password", null));
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog closes the screen.
        assertTrue(cp.isFinishing());
    }

    @Test
    public void unbindDeviceFromTheMePage() throws Exception {
        String user = account();
        MainActivity main = loggedIn(user);
        // The row is found by its text, since it has no id.
        tap((View) main.entries.get(4), "解绑设备");
        PasswordDialog prompt = (PasswordDialog) ShadowDialog.getLatestDialog();
        // The dialog's OK button stays disabled until a password is typed.
        assertFalse(prompt.okButton.isEnabled());
        prompt.passwordInput.setText("secret1");
        assertTrue(prompt.okButton.isEnabled());
        prompt.okButton.performClick();
        assertTrue(waitFor(() -> "解绑手机成功\n请在新手机上登陆，登陆成功后账号将自动绑定到新手机".equals(message())));
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming the unbind message finishes the main screen.
        assertTrue(main.isFinishing());

        newPhone("phone-b"); // logs in without the bound-device question
        LoginActivity b = typeLogin(user, "secret1");
        click(b, R.id.btnLogin);
        started(b, MainActivity.class);
    }

    @Test
    public void cancelAccountFromSettingsReturnsToLogin() throws Exception {
        MainActivity main = loggedIn(account());
        tap((View) main.entries.get(3), "设置");
        SettingsActivity settings = next(main, SettingsActivity.class);
        // Settings rows are found by text on the window's view tree.
        tap(settings.getWindow().getDecorView(), "账户与安全");
        AccountActivity account = next(settings, AccountActivity.class);
        tap(account.getWindow().getDecorView(), "注销账户");
        CancelAccountActivity cancel = next(account, CancelAccountActivity.class);
        View apply = cancel.findViewById(R.id.btnApplyCancelAccount);
        // Applying stays disabled until the agreement box is ticked.
        assertFalse(apply.isEnabled());
        click(cancel, R.id.chkAgree);
        apply.performClick();
        assertTrue(waitFor(() -> "您的注销账号申请已提交成功，我们将在10个工作日内进行审核处理".equals(message())));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent out = started(cancel, LoginActivity.class);
        assertEquals(CLEAR_TASK, out.getFlags());
        // Cancellation removes both the saved name and password, so the new login screen starts
        // empty.
        assertFalse(data().contains("Username") || data().contains("Password"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, out).setup().get();
        assertEquals("", text(login, R.id.edtUsername));
    }

    @Test
    public void logoutAndTheOtherSettingsButtons() throws Exception {
        String user = account();
        MainActivity main = loggedIn(user);
        // The settings button handler is called directly, with null for its view argument.
        main.onBtnSettingsClick(null);
        SettingsActivity settings = next(main, SettingsActivity.class);
        tap(settings.getWindow().getDecorView(), "关于");
        started(settings, AboutActivity.class);
        click(settings, R.id.btnBack);
        assertTrue(settings.isFinishing());
        // Going back from settings finishes it with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        main.onBtnSettingsClick(null);
        settings = next(main, SettingsActivity.class);
        click(settings, R.id.btnLogout);
        Intent out = started(settings, LoginActivity.class);
        assertEquals(CLEAR_TASK, out.getFlags());
        // Logout keeps the name but drops the password and the auto-login token.
        assertEquals(user, data().getString("Username", null));
        assertFalse(data().contains("Password") || data().contains("AutoLoginToken"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, out).setup().get();
        assertEquals(user, text(login, R.id.edtUsername));
        assertNull(login.lastUsername); // no auto-login after a logout
    }

    @Test
    public void screensStayResponsiveWhileTheServerDoesNotAnswer() throws Exception {
        MainActivity main = loggedIn(account());
        // Each screen is built on its own, with the session logged in above, and must show its own
        // failure message once the held connection drops.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edtUsername, unique());
        type(reg, R.id.edtPassword, "secret1");
        type(reg, R.id.edtConfirmPassword, "secret1");
        click(reg, R.id.chkAgreePolicy);
        clickUnanswered(() -> click(reg, R.id.buttonSignUp), "注册失败");

        ChangePasswordActivity cp = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(cp, R.id.edtOldPassword, "secret1");
        type(cp, R.id.edtNewPassword, "secret2");
        type(cp, R.id.edtConfirmPassword, "secret2");
        clickUnanswered(() -> click(cp, R.id.btnOk), "密码修改失败");

        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        click(cancel, R.id.chkAgree);
        clickUnanswered(() -> click(cancel, R.id.btnApplyCancelAccount), "申请注销账户失败");

        tap((View) main.entries.get(4), "解绑设备");
        PasswordDialog prompt = (PasswordDialog) ShadowDialog.getLatestDialog();
        prompt.passwordInput.setText("secret1");
        clickUnanswered(prompt.okButton::performClick, "操作失败");
    }

    @Test
    public void refusalsEmptyFieldsAndTheAgreement() throws Exception {
        String user = account();
        LoginActivity login = typeLogin(user, "wrong12");
        click(login, R.id.chkAgreePolicy); // untick
        // With the agreement unticked, the refusal is shown at once, with no waitFor, and no
        // request is made.
        click(login, R.id.btnLogin);
        assertEquals("请先勾选同意用户协议和隐私政策", message());
        assertNull(login.lastUsername); // no request
        click(login, R.id.chkAgreePolicy);
        click(login, R.id.btnLogin);
        // Ticked again, the wrong password now reaches the server and is refused there.
        assertTrue(waitFor(() -> "用户名或密码不正确".equals(message())));
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.tvVerifCodeLoginMode);
        // An empty phone number is refused before any code is sent.
        click(login, R.id.btnSendVerifCode);
        assertEquals("请输入您的手机号码", message());

        // Each registration case checks the latest dialog: empty name, agreement unticked, then a
        // name already taken, which leaves the screen open.
        register("", true);
        assertEquals("用户名不能空, 请输入用户名", message());
        register(unique(), false);
        assertEquals("请先勾选同意用户协议和隐私政策", message());
        assertFalse(register(user, true).isFinishing());
        assertEquals("用户名已被注册", message());

        ChangePasswordActivity cp = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // With every field empty, the old password is checked first.
        click(cp, R.id.btnOk);
        assertEquals("原密码不能为空, 请输入原密码", message());
    }
}
