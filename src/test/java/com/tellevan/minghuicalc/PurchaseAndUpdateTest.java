/*
 * Drives the purchase and update flows under Robolectric against StubServer. A purchase starts
 * from JsBridge.submitOrder, with the bridge taken from BuyActivity's WebView; login, openBuyPage
 * and bridge set this up, and waitForMessage waits for the dialog that ends each path. No WeChat
 * is present, so the WeChat path ends in failure; the paid-order test then marks the order paid in
 * the backend and plays WeChat's reply through WXPayEntryActivity. Update tests set the version
 * the backend reports, start the check from LoginActivity, AboutActivity or MainActivity, and
 * follow the dialog, the permission answer and the resulting install or chooser intent.
 */
package com.tellevan.minghuicalc;

import static com.tellevan.minghuicalc.CalculationTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellevan.minghuicalc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

/**
 * Buying on BuyActivity's page (JsBridge.submitOrder → PayProgressTask → Alipay or WeChat → PayHandler,
 * the order query → ShowResultRunnable) and the update check (UpdateChecker, UpdateCheckCallback → j_2).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndUpdateTest {
    @BeforeClass
    public static void backend() {
        StubServer.start();
    }

    @After
    public void restoreBackend() throws Exception {
        // Clears the version set by an update test so it does not carry into the next test.
        StubServer.setLatestVersion(null);
        // FileProvider keeps the roots it read in a static cache, but each test has its own external files folder
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void alipayPurchaseEndsUnpaidWithTheCodesMessage() {
        BuyActivity buy = openBuyPage();
        // Submitting drives the whole payment path, which ends in the dialog awaited below.
        bridge(buy).submitOrder(1, 1, 1, 30.0, 30.0); // the page's "月卡 支付宝支付"
        // PayHandler: "%s(%s)" of the stand-in PayTask's memo and resultStatus
        AlertDialog failed = waitForMessage("支付未完成(6001)");
        // This path's dialog carries a payment-failure title.
        assertEquals("支付失败", shadowOf(failed).getTitle().toString());
        assertNull(buy.confirmDialog);   // the wait dialog is closed
        assertNull(buy.lastPurchaseDate); // no order query: only 9000 counts as paid
    }

    @Test
    public void wechatPurchaseWithoutWechatEndsInTheFailurePath() {
        BuyActivity buy = openBuyPage();
        bridge(buy).submitOrder(1, 1, 2, 30.0, 30.0); // the page's "月卡 微信支付"
        // order and signature come from the stand-in; WeChat's SDK answers sendReq false (no WeChat)
        AlertDialog failed = waitForMessage("支付失败");
        assertEquals("提示", shadowOf(failed).getTitle().toString());
        assertNull(buy.confirmDialog);
        // pendingResult holds the order id, which must match the last order the backend created.
        assertEquals(StubServer.lastOrderId(), buy.pendingResult); // the order WxPayRunnable sent
    }

    @Test
    public void paidOrderReturnsToTheMainScreenWhichCalculatesAgain() {
        // Logging in with a fresh account makes the licence check refuse, which produces the
        // purchase prompt.
        login();
        MainActivity main = CalculationTest.calculate(CalculationTest.STANDARD_400);
        // The positive button starts BuyActivity for a result.
        CalculationTest.waitForPrompt("以后再说").getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 现在购买
        ShadowLooper.idleMainLooper(); // a dialog button's listener runs through the main looper
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Request code 100 identifies the purchase request. The intent carries track type 1 and
        // radius 36.5 from STANDARD_400.
        assertEquals(100, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("trackType", 0)); // the track's sizes go with it
        assertEquals(36.5, request.intent.getDoubleExtra("trackRadius", 0), 1e-9);
        assertTrue(request.intent.getBooleanExtra("autoCalcWhenPaySuccess", false));
        // BuyActivity is built from that exact intent, so it sees the auto-calculate flag and the
        // track sizes.
        ActivityController<BuyActivity> page = Robolectric.buildActivity(BuyActivity.class, request.intent).setup();
        BuyActivity buy = page.get();
        bridge(buy).submitOrder(2, 1, 2, 198.0, 198.0); // "年卡 微信支付"
        // Waiting for the failure ensures the order exists and pendingResult is set before it is
        // marked paid.
        waitForMessage("支付失败"); // sendReq without WeChat; the test plays WeChat's part below
        // Marks that order paid in the backend, so the later order query reports success.
        StubServer.setPaid(buy.pendingResult);

        // WeChat's answer arrives in WXPayEntryActivity (handleIntent takes only WeChat's own intents)
        page.pause();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(new PayResp()); // type 5 (pay), errCode 0 (ok)
        // The entry activity finishes itself after handling the reply.
        assertTrue(entry.isFinishing());
        page.resume(); // onResume hands AppState.payResult to PayHandler, which queries the order
        // Confirming the success dialog finishes BuyActivity with RESULT_OK.
        waitForMessage("支付成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());

        // the main screen asks again; the licence still refuses, whatever the order says
        shadowOf(main).receiveResult(request.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        CalculationTest.waitForPrompt("以后再说");
        assertTrue(main.resultItems.isEmpty());
    }

    @Test
    public void updateCheckAtLoginFindsANewerVersionAndDownloadsIt() throws Exception {
        // 1.0.1 is newer than the installed 1.0.0.
        StubServer.setLatestVersion("1.0.1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // first start: "同意" in the privacy dialog goes on to the automatic update check
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog offer = waitForMessage("有新版本 1.0.1\n1. 首个版本"); // the metadata's changeList
        assertEquals("立即更新", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The permissions are granted before the click, so the download path is taken instead of
        // the browser fallback.
        shadowOf(login.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE",
                "android.permission.INTERNET"); // the user allows storage access
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] install = new Intent[1];
        // The assignment inside the supplier keeps the intent it finds. peek leaves that intent
        // queued.
        assertTrue(waitFor(() -> (install[0] = shadowOf(login).peekNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // apkFile points into this test's external download folder, which is why restoreBackend
        // clears FileProvider's cache.
        assertEquals(new File(login.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk"), UpdateChecker.apkFile);
        // the file the stand-in serves at /server/upgrade/app-release.apk (the metadata's outputFile)
        assertArrayEquals(Files.readAllBytes(new File("stubs/www/server/upgrade/app-release.apk").toPath()),
                Files.readAllBytes(UpdateChecker.apkFile.toPath()));
        // The status text reads 100% once the download has finished.
        assertEquals("100%", login.updateChecker.statusText.getText().toString());
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        // dot-separated numbers compared part by part with the installed 1.0.0
        String[][] cases = {{"1.0.1", "有新版本 1.0.1\n1. 首个版本"}, // 0 < 1 in the third part: newer
                {"1.0.0", "已经是最新版本"},  // all parts equal
                {"0.9.9", "已经是最新版本"}}; // 1 > 0 in the first part: older
        for (String[] c : cases) {
            StubServer.setLatestVersion(c[0]);
            // A new AboutActivity for each case keeps the label state of one case from carrying
            // into the next.
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            TextView found = (TextView) about.binding.tvFoundNewVersion;
            ((View) found.getParent()).performClick(); // "检测更新" on the about screen
            // Dismissing the dialog ensures the next case waits for its own dialog.
            waitForMessage(c[1]).dismiss();
            boolean newer = c[0].equals("1.0.1");
            // The label is shown only when the version is newer, and it is empty otherwise.
            assertEquals(c[0], newer ? View.VISIBLE : View.GONE, found.getVisibility());
            assertEquals(c[0], newer ? "有新版本 1.0.1" : "", found.getText().toString());
        }
    }

    @Test
    public void newerVersionShownAtTheMainScreensStartAndTakenFromAbout() {
        StubServer.setLatestVersion("1.0.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's silent check only shows the label on the more page
        assertTrue(waitFor(() -> main.tvFoundNewVersion.getVisibility() == View.VISIBLE));
        assertEquals("有新版本 1.0.1", main.tvFoundNewVersion.getText().toString());

        // About → 检测更新 → 立即更新 → the storage prompt, allowed, then refused
        for (int answer : new int[] {0, -1}) {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            ((View) about.binding.tvFoundNewVersion.getParent()).performClick();
            waitForMessage("有新版本 1.0.1\n1. 首个版本").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The update button raised this request. The test answers it by calling
            // onRequestPermissionsResult directly with the same code and permissions.
            ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
            int[] results = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(results, answer);
            about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            Intent[] next = new Intent[1];
            // the permission prompt's own intent may be queued before the update's
            assertTrue(waitFor(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null
                    && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())));
            if (answer == 0) { // the download, then the installer
                // When allowed, the download completes and the installer intent follows.
                assertEquals("application/vnd.android.package-archive", next[0].getType());
            } else { // the browser, with its note
                // When refused, a chooser hands the download to a browser, and the note explaining
                // this is shown.
                assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
                waitForMessage("由于没有访问外部存储的权限，自动升级功能将交给浏览器进行下载并安装。");
            }
        }
    }

    // ---- helpers ----

    /** Logs in by SMS code; a new phone number each run (accounts persist in the stand-in). */
    static void login() {
        // nanoTime/1000 modulo 100000000 gives up to eight digits, zero-padded by %08d; for
        // example 12345 becomes "13900012345", an 11-digit number that differs between runs.
        AccountJobsTest.smsLogin(String.format("139%08d", System.nanoTime() / 1000 % 100000000));
    }

    /** Logs in, then "购买VIP" on the main screen's me page starts BuyActivity. */
    static BuyActivity openBuyPage() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.entries.get(4)).findViewById(R.id.tvBuyVIP).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        // BuyActivity is built from the intent that the click queued.
        return Robolectric.buildActivity(BuyActivity.class, next).setup().get();
    }

    /** The object BuyActivity registers for the page's scripts. */
    static JsBridge bridge(BuyActivity buy) {
        // The bridge is looked up under the name the page's scripts call and cast to JsBridge.
        return (JsBridge) shadowOf((WebView) buy.findViewById(R.id.webView)).getJavascriptInterface("JSCallAndroidInterface");
    }

    /** The showing dialog with this message. */
    static AlertDialog waitForMessage(String message) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The message must match exactly, unlike waitForPrompt, which matches on the negative
            // button's text.
            found[0] = d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
            return found[0] != null;
        });
        // The latest dialog is read again so that a failure message shows which dialog was
        // actually showing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog " + message + "; latest: " + (d == null ? null : shadowOf(d).getMessage()), found[0]);
        return found[0];
    }
}
