/*
 * Runs one of several deferred UI, lifecycle, reporting and payment tasks, chosen by the integer
 * kind given at construction. Two untyped slots, primary and secondary, carry that task's inputs,
 * and each case casts them to the types it expects. Kind 10 and the default case handle an
 * update-check response for two different screens, and both parse the server body, then call
 * compareVersions to decide what to show. The payment and login kinds turn server or future
 * results into dialogs, remote log reports, follow-up requests or handler messages. Kind 6 writes
 * a result into a static field that every instance shares.
 */
package androidx.appcompat.widget;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ConditionVariable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import app.ApiClient;
import app.AppState;
import app.RecordCache;
import app.RecordStore;
import app.StatLogger;
import app.StatUploader;

import biz.BizContext;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.tellevan.minghuicalc.AboutActivity;
import com.tellevan.minghuicalc.ActivityDispatchConsumer;
import com.tellevan.minghuicalc.UpdateChecker;
import com.tellevan.minghuicalc.BuyActivity;
import com.tellevan.minghuicalc.LoginActivity;
import com.tellevan.minghuicalc.MainActivity;
import com.tellevan.minghuicalc.OrderInfoTask;
import com.tellevan.minghuicalc.ResponseConsumer;
import com.tellevan.minghuicalc.ResultConsumer;
import com.tellevan.minghuicalc.UpdateCheckCallback;
import com.tellevan.minghuicalc.api.BaseResponse;

import compat.ActivityRecreator;
import compat.LifecycleCheckCallbacks;

import config.SdkConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayLauncher;
import pay.PayResultHandler;


import result.ResultBuilder;

import retrofit2.Response;

import security.DataReportClient;

public final class j_2 implements Runnable
{
    /**
     * Selects both the branch taken in run and the branch in compareVersions, so a caller must
     * pair the kind with slot objects of the matching types or the casts in run fail.
     */
    public final int kind;
    /**
     * Holds the first input of the chosen kind, such as the activity, presenter, context or task
     * that the case acts on; secondary holds the second input, such as a response, view or error.
     */
    public final Object primary;
    public final Object secondary;

    public j_2 (int kind, Object o, Object o1)
    {
        this.kind = kind;
        this.primary = o;
        this.secondary = o1;
    }

    /**
     * Stores its arguments in the opposite order from the other constructor: the first object goes
     * to secondary and the second to primary, so callers must know which form they use.
     */
    public j_2 (Object obj, Object obj1, int k)
    {
        this.kind = k;
        this.secondary = obj;
        this.primary = obj1;
    }

    /**
     * Compares dotted version strings segment by segment as integers and returns a negative, zero
     * or positive value, like a comparator; run treats a negative result as "the server has a
     * newer version".
     */
    public final int compareVersions(String s, String s1) {
        switch (this.kind) {
            case 10: {
                int j;
                // The limit of -1 keeps trailing empty segments, so "1.2." splits into three
                // parts, the last one empty.
                String as[] = s.split("\\.", -1);
                String as1[] = s1.split("\\.", -1);
                int k = Math.min(as.length, as1.length);
                int i = 0;
                for ( ; i < k; i++) {
                    // An empty segment counts as 0, so "1..3" compares like "1.0.3"; any segment
                    // that is not an integer makes Integer.parseInt throw NumberFormatException.
                    if ("".equals(as[i]))
                        j = 0;
                    else
                        j = Integer.parseInt(as[i]);
                    int l;
                    if ("".equals(as1[i]))
                        l = 0;
                    else
                        l = Integer.parseInt(as1[i]);
                    // The first differing segment decides: "1.2.10" against "1.2.9" returns 10 - 9
                    // = 1, so numeric order wins over text order.
                    if (j != l)
                        return j - l;
                }

                // When every shared segment is equal, the longer string counts as larger: "1.2"
                // against "1.2.0" returns 2 - 3 = -1.
                return as.length - as1.length;
            }
            // Applies the same segment rule as kind 10 for every other kind.
            default: {
                String as2[] = s.split("\\.", -1);
                String as3[] = s1.split("\\.", -1);
                int i1 = Math.min(as2.length, as3.length);
                int j1 = 0;
                int k1;
                int l1;
                for ( ; j1 < i1; j1++) {
                    if ("".equals(as2[j1]))
                        k1 = 0;
                    else
                        k1 = Integer.parseInt(as2[j1]);
                    if ("".equals(as3[j1]))
                        l1 = 0;
                    else
                        l1 = Integer.parseInt(as3[j1]);
                    if (k1 != l1)
                        return k1 - l1;
                }
                return as2.length - as3.length;
            }
        }
    }

    /**
     * Reads a field that the menu presenter keeps from this class (kind 0).
     */
    private static Object presenterField(Class<?> type, Object presenter, String name) {
        try {
            // getDeclaredField looks only at fields declared directly on the given type, not at
            // inherited ones, so callers pass BaseMenuPresenter for mMenu and mMenuView and
            // ActionMenuPresenter for mOverflowPopup.
            Field f = type.getDeclaredField(name);
            // The named fields are not public to this class, so access checks must be turned off
            // before the read.
            f.setAccessible(true);
            return f.get(presenter);
        } catch (ReflectiveOperationException e) {
            // Wraps the checked reflective failure in an unchecked exception, so kind 0 needs no
            // try block and a missing field stops that run instead of being silently ignored.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a declared field by reflection, under the same lookup and failure rules as
     * presenterField; kind 0 uses it to record the popup that it has shown.
     */
    private static void setPresenterField(Class<?> type, Object presenter, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(presenter, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void run() {
        ConditionVariable o;
        switch (this.kind) {
            // Although listed first, this label runs only for kinds that no case below matches;
            // here it handles the update-check response for MainActivity, with primary an
            // UpdateCheckCallback and secondary the HTTP response.
            default:
                try {
                    // Reads the installed versionName from the package manager; a
                    // NameNotFoundException leads to the same failure toast as a bad response.
                    String a = ((MainActivity) ((UpdateCheckCallback) this.primary).activity).getPackageManager()
                            .getPackageInfo(((MainActivity) ((UpdateCheckCallback) this.primary).activity).getPackageName(), 0).versionName;
                    Response<String> response = (Response<String>) this.secondary;
                    // A non-2xx response ends the check with a failure toast before the body is
                    // read.
                    if (!response.isSuccessful()) {
                        Toast.makeText(((MainActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        String a2 = response.body();
                        String a3 = "";
                        String searchStr = "";
                        Matcher m;

                        // Pulls the two values from the body with regular expressions instead of a
                        // JSON parser, so the first match anywhere in the text wins, and each
                        // captured value ends at its first double quote.
                        if (a2 != null && a2.length() > 0) {
                            // outputFile
                            m = Pattern.compile("\"outputFile\":\\s*\"(?<m>[^\"]*?)\"").matcher(a2);
                            if (m.find()) {
                                searchStr = m.group("m");
                            }

                            // The captured version has every occurrence of "v1.0." removed, so a
                            // server value "v1.0.5" becomes "5" before it is compared with the
                            // installed version.
                            m = Pattern.compile("\"versionName\":\\s*\"(?<m>[^\"]*?)\"").matcher(a2);
                            if (m.find()) {
                                m.group("m");
                                a3 = m.group("m").replace("v1.0.", "");
                            }
                        }

                        // All three strings must be non-empty; a missing outputFile alone still
                        // counts as a failed check and shows the toast.
                        if (!a.isEmpty() && !a3.isEmpty() && !searchStr.isEmpty()) {
                            // With installed "4" and server "5", compareVersions returns -1, so
                            // the new-version label gets the server version and becomes visible.
                            if (this.compareVersions(a, a3) < 0) {
                                ((MainActivity)((UpdateCheckCallback)this.primary).activity).tvFoundNewVersion.setText("有新版本 ".concat(a3));
                                ((MainActivity)((UpdateCheckCallback)this.primary).activity).tvFoundNewVersion.setVisibility(View.VISIBLE);
                                // A non-null view on the callback marks a check that the user
                                // started; only then does a newer version start an UpdateChecker,
                                // which is kept on the activity.
                                if (((UpdateCheckCallback) this.primary).view != null) {
                                    (((MainActivity) ((UpdateCheckCallback) this.primary).activity).updateChecker = new UpdateChecker((MainActivity) ((UpdateCheckCallback) this.primary).activity, false)).check(false);
                                }
                            } else {
                                ((MainActivity)((UpdateCheckCallback)this.primary).activity).tvFoundNewVersion.setVisibility(View.GONE);
                                // When no newer version exists, the label is hidden in every case,
                                // but the "already latest" dialog appears only for a check that
                                // the user started.
                                if (((UpdateCheckCallback) this.primary).view != null) {
                                    AppState.showMessageDialog((MainActivity) ((UpdateCheckCallback) this.primary).activity, "检测更新", "已经是最新版本", null);
                                }
                            }
                        } else {
                            Toast.makeText(((MainActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(((MainActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                }

                break;
            case 0: {
                // Opens the overflow popup once the menu view is attached to a window.
                ActionMenuPresenter presenter = (ActionMenuPresenter) this.primary;
                // Switches the menu's mode before any popup is shown; a null menu skips this step
                // but the popup logic still runs.
                MenuBuilder menuBuilder = (MenuBuilder) presenterField(BaseMenuPresenter.class, presenter, "mMenu");
                if (menuBuilder != null) {
                    menuBuilder.changeMenuMode();
                }
                View menuView = (View) presenterField(BaseMenuPresenter.class, presenter, "mMenuView");
                // A popup can only be shown from a view that is attached to a window; when there
                // is no window token, nothing is shown and only the pending-runnable field is
                // cleared.
                if (menuView != null && menuView.getWindowToken() != null) {
                    MenuPopupHelper popup = (MenuPopupHelper) this.secondary;
                    boolean shown;
                    if (!popup.isShowing()) {
                        // Shows it only when it has an anchor view.
                        shown = popup.tryShow();
                    } else {
                        shown = true;
                    }
                    // The presenter records the popup as its overflow popup only after it is
                    // showing, whether it was already visible or tryShow succeeded.
                    if (shown) {
                        setPresenterField(ActionMenuPresenter.class, presenter, "mOverflowPopup", popup);
                    }
                }
                // This is cleared on every path through this case, even when nothing was shown, so
                // the presenter no longer treats this runnable as pending.
                presenter.mPostedOpenRunnable = null;
                break;
            }
            case 1: {
                // Centers the selected tab in the scrolling container.
                View tabView = (View) this.secondary;
                int left = tabView.getLeft();
                ScrollingTabContainerView container = (ScrollingTabContainerView) this.primary;
                // Scrolls so that the tab sits in the middle of the container: with left 300, tab
                // width 100 and container width 500, the target x is 300 - (500 - 100) / 2 = 100,
                // which puts the tab at 200 to 300 within the 0 to 500 viewport.
                container.smoothScrollTo(left - (container.getWidth() - tabView.getWidth()) / 2, 0);
                // Clears the container's reference to this pending runnable after the scroll has
                // started.
                container.mTabSelector = null;
                break;
            }
            // Records primary, the activity being recreated, on the lifecycle callbacks held in
            // secondary.
            case 2:
                ((LifecycleCheckCallbacks) this.secondary).currentlyRecreatingActivity = this.primary;
                break;
            // Removes the lifecycle callbacks in primary from the Application in secondary, so
            // they receive no further activity events.
            case 3:
                ((Application) this.secondary).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) this.primary);
                break;
            case 4:
                // Stops the activity through the ActivityThread before it is recreated.
                try {
                    // Uses the three-parameter stop method when it was resolved and falls back to
                    // the two-parameter form otherwise; secondary is the object the method is
                    // invoked on and primary is passed as its first argument.
                    Method performStop3 = ActivityRecreator.performStopActivity3ParamsMethod;
                    if (performStop3 != null) {
                        performStop3.invoke(this.secondary, this.primary, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity2ParamsMethod.invoke(this.secondary, this.primary, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Rethrows only an exception whose class is exactly RuntimeException and whose
                    // message starts with "Unable to stop"; any subclass, or any other message, is
                    // dropped here without logging, because this clause catches it before the
                    // Throwable clause can.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    // Every non-runtime failure, including errors raised through reflection, is
                    // logged and swallowed, so this run never propagates it.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;
            // Re-enables the view in secondary, which a caller typically disabled before posting
            // this task.
            case 5:
                ((View) this.secondary).setEnabled(true);
                break;
            case 6:
                try {
                    // Stores the report result in a static field that every DataReportClient
                    // instance shares, so whichever report finishes last overwrites the earlier
                    // outcome.
                    DataReportClient.reportResult = ((DataReportClient) this.primary).reportService.reportData((DataReportRequest) this.secondary);
                    Log.d("APSecuritySdk", "rpc success");
                } catch (Throwable throwable) {
                    // Any failure of the call becomes a result marked unsuccessful, so readers of
                    // the static field see a failed result with a stack trace in place of an
                    // exception.
                    DataReportClient.reportResult = new DataReportResult();
                    DataReportClient.reportResult.success = false;
                    StringWriter stringWriter = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(stringWriter));
                    DataReportClient.reportResult.resultCode = "static data rpc upload error, " + stringWriter.toString();
                    // The stack trace is rendered a second time into a fresh writer for the debug
                    // log, because the first writer's text is already stored in resultCode.
                    stringWriter = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(stringWriter));
                    Log.d("APSecuritySdk", "rpc failed:" + stringWriter.toString());
                }
                break;
            case 7:
                // A non-empty record in secondary is uploaded first, and if that upload fails the
                // method returns without touching stored records; an empty or null record goes
                // straight to the loop.
                if (!TextUtils.isEmpty((String) this.secondary) &&
                        !StatUploader.upload((Context) this.primary, (String) this.secondary)) {
                    return;
                }

                // Sends up to four pending records, stopping at the first empty or failed one.
                for (int i = 0; i < 4; i++) {
                    Context context = (Context) this.primary;
                    String value = null;
                    // The lock on RecordStore.class covers only the peek, so uploads run without
                    // holding it.
                    synchronized (RecordStore.class) {
                        AppState.logDebug("RecordPref", "stat peek");
                        if (context != null) {
                            RecordCache cache = RecordStore.load(context);
                            // A LinkedHashMap iterates in insertion order, so the value read here
                            // belongs to the earliest entry still stored; a null context or an
                            // empty map leaves value null, which ends the loop.
                            if (!((LinkedHashMap) cache.records).isEmpty()) {
                                try {
                                    value = (String) ((Map.Entry) ((LinkedHashMap) cache.records).entrySet()
                                            .iterator().next()).getValue();
                                } catch (Throwable e) {
                                    AppState.logError(e);
                                }
                            }
                        }
                    }
                    // The entry is only read here, not removed, so whether the next pass sees a
                    // different record depends on StatUploader.upload.
                    if (TextUtils.isEmpty(value) ||
                            !StatUploader.upload((Context) this.primary, value)) {
                        break;
                    }
                }
                break;
            case 8: {
                PayLauncher launcher = (PayLauncher) this.primary;
                BizContext bizContext = launcher.bizContext;
                // Acts only when a business context exists and its activity was never created; a
                // null context or a created activity leaves this run with no effect.
                if (bizContext != null && !bizContext.activityCreated) {
                    StatLogger.log(bizContext, "biz", "ErrActNotCreated", "");
                    // With fallback enabled, the context is marked as having used the fallback and
                    // the handler in secondary receives the result built by ResultBuilder;
                    // otherwise only the error is logged.
                    if (SdkConfig.getInstance().fallbackEnabled) {
                        launcher.bizContext.fallbackUsed = true;
                        String payResult = ResultBuilder.build();
                        ((PayResultHandler) this.secondary).onResult(payResult);
                    }
                }
                break;
            }
            case 9:
                // Runs the task in secondary and then opens the condition variable in primary, so
                // a thread blocked on it can continue.
                o = (ConditionVariable)this.primary;
                try {
                    ((Runnable) this.secondary).run();
                } finally {
                    // Opening in finally releases the waiting thread even if the task throws; that
                    // exception still propagates from run.
                    o.open();
                }
                break;
            case 10:
                try {
                    // Repeats the default update-check flow for AboutActivity, whose new-version
                    // label is reached through its view binding and cast to TextView.
                    String a4 = ((AboutActivity) ((UpdateCheckCallback) this.primary).activity).getPackageManager().getPackageInfo(((AboutActivity) ((UpdateCheckCallback) this.primary).activity).getPackageName(), 0).versionName;
                    Response<String> response2 = (Response<String>) this.secondary;
                    if (!response2.isSuccessful()) {
                        Toast.makeText(((AboutActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        String a5 = response2.body();
                        String a6 = "";
                        String searchStr2 = "";
                        Matcher m2;

                        if (a5 != null && a5.length() > 0) {
                            // outputFile
                            m2 = Pattern.compile("\"outputFile\":\\s*\"(?<m>[^\"]*?)\"").matcher(a5);
                            if (m2.find()) {
                                searchStr2 = m2.group("m");
                            }

                            m2 = Pattern.compile("\"versionName\":\\s*\"(?<m>[^\"]*?)\"").matcher(a5);
                            if (m2.find()) {
                                m2.group("m");
                                a6 = m2.group("m").replace("v1.0.", "");
                            }
                        }

                        // Uses the same rules as the default case: all three strings must be
                        // non-empty, and a negative comparison shows the label and starts the
                        // checker only for a check that the user started.
                        if (!a4.isEmpty() && !a6.isEmpty() && !searchStr2.isEmpty()) {
                            if (this.compareVersions(a4, a6) < 0) {
                                ((TextView)((AboutActivity)((UpdateCheckCallback)this.primary).activity).binding.tvFoundNewVersion).setText("有新版本 ".concat(a6));
                                ((TextView)((AboutActivity)((UpdateCheckCallback)this.primary).activity).binding.tvFoundNewVersion).setVisibility(View.VISIBLE);
                                if (((UpdateCheckCallback) this.primary).view != null) {
                                    (((AboutActivity) ((UpdateCheckCallback) this.primary).activity).updateChecker = new UpdateChecker((AboutActivity) ((UpdateCheckCallback) this.primary).activity, false)).check(false);
                                }
                            } else {
                                ((TextView)((AboutActivity)((UpdateCheckCallback)this.primary).activity).binding.tvFoundNewVersion).setVisibility(View.GONE);
                                if (((UpdateCheckCallback) this.primary).view != null) {
                                    AppState.showMessageDialog((AboutActivity) ((UpdateCheckCallback) this.primary).activity, "检测更新", "已经是最新版本", null);
                                }
                            }
                        } else {
                            Toast.makeText(((AboutActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(((AboutActivity) ((UpdateCheckCallback) this.primary).activity), "检测更新失败！", Toast.LENGTH_SHORT).show();
                }

                break;
            case 11:
                OrderInfoTask a7 = ((OrderInfoTask) this.primary);
                // The confirm dialog is hidden and released before the report; any exception from
                // hiding is ignored, so the report and the error dialog still run.
                if (a7.activity.confirmDialog != null) {
                    try {
                        ((OrderInfoTask) this.primary).activity.confirmDialog.hide();
                        ((OrderInfoTask) this.primary).activity.confirmDialog = null;
                    }
                    catch(Exception ee)
                    {

                    }
                }
                // Sends the payment error message and its stack trace to the server log together
                // with user, device and version fields; the two ResultConsumer instances handle
                // the reply and the failure of that call.
                ApiClient.getApi().reportLog(System.currentTimeMillis(), 1, 1, "支付宝在线支付时发生异常： " + ((Exception) this.secondary).getMessage() + "\n" + AppState.getStackTraceString((Exception) this.secondary), AppState.userInfo.userId, AppState.userInfo.userName, AppState.userInfo.deviceId, AppState.getAppVersion(), AppState.versionName)
                        .subscribe(new ResultConsumer(6), new ResultConsumer(7));
                AppState.showMessageDialog(a7.activity, "支付失败", "获取支付宝订单信息失败", null);
                break;
            case 12: {
                // Here primary is another j_2 task whose own primary is the BuyActivity, so the
                // activity is reached through that nested task.
                j_2 task = (j_2) this.primary;
                if (((BuyActivity) task.primary).confirmDialog != null) {
                    try {
                        ((BuyActivity) ((j_2) this.primary).primary).confirmDialog.hide();
                        ((BuyActivity) ((j_2) this.primary).primary).confirmDialog = null;
                    }
                    catch(Exception ee)
                    {

                    }
                }
                ApiClient.getApi().reportLog(System.currentTimeMillis(), 1, 1, "获取微信支付签名信息失败： " + ((Throwable) this.secondary).getMessage(), AppState.userInfo.userId, AppState.userInfo.userName, AppState.userInfo.deviceId, AppState.getAppVersion(), AppState.versionName)
                        .subscribe(new ResultConsumer(18), new ResultConsumer(19));
                AppState.showMessageDialog((BuyActivity) task.primary, "支付失败", "获取微信支付签名信息失败", null);
                break;
            }
            case 13:
                // On success the data must hold orderId and an orderInfo string; a failed response
                // skips straight to the server-failure report.
                if (((BaseResponse) this.secondary).getSucdess()) {
                    try {
                        final JSONObject jsonObject = new JSONObject(((BaseResponse) this.secondary).getData().toString());
                        // orderInfo is itself a JSON string, so it is parsed a second time to read
                        // prepay_id; a missing key in either object lands in the JSONException
                        // handler.
                        final JSONObject order = new JSONObject(jsonObject.getString("orderInfo"));
                        final int orderId = jsonObject.getInt("orderId");
                        final String prepayId = order.getString("prepay_id");

                        // 32-character nonce for the WeChat pay signature request
                        String s3 = "";
                        SecureRandom nonceRandom = new SecureRandom();
                        for (int index = 0; index < 32; index++) {
                            // The alphabet has 26 + 26 + 10 = 62 characters, matching the bound of
                            // nextInt(62), so every character can be chosen and no index runs past
                            // the end.
                            s3 += "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(nonceRandom.nextInt(62));
                        }
                        // getTime returns the same milliseconds that were passed in, and integer
                        // division turns them into whole seconds, for example 12345678 ms becomes
                        // 12345.
                        final long currentTimeMillis = new Timestamp(System.currentTimeMillis()).getTime()/1000;
                        final String nonce = s3;
                        // The same nonce, timestamp and prepay id used in the sign request go to
                        // ResponseConsumer, so the reply can be matched to these values; errors go
                        // to ActivityDispatchConsumer with code 2.
                        ApiClient.getApi().getWxPaySign(currentTimeMillis, nonce, prepayId, 1).subscribe(
                                new ResponseConsumer(this, prepayId, nonce, currentTimeMillis, orderId),
                                new ActivityDispatchConsumer(this, 2));
                    } catch (JSONException err) {
                        // A malformed order payload hides the confirm dialog, reports the parse
                        // error with its stack trace, and tells the user that parsing failed.
                        if (((BuyActivity) this.primary).confirmDialog != null) {
                            try {
                                ((BuyActivity) this.primary).confirmDialog.hide();
                                ((BuyActivity) this.primary).confirmDialog = null;
                            }
                            catch(Exception ee)
                            {

                            }
                        }
                        ApiClient.getApi().reportLog(System.currentTimeMillis(), 1, 1, "微信在线支付时发生异常： " + err.getMessage() + "\n" + AppState.getStackTraceString((Exception) err), AppState.userInfo.userId, AppState.userInfo.userName, AppState.userInfo.deviceId, AppState.getAppVersion(), AppState.versionName).subscribe(new ResultConsumer(8), new ResultConsumer(9));
                        AppState.showMessageDialog((BuyActivity) this.primary, "支付失败", "解析微信支付订单信息失败", null);
                    }
                }
                else {
                    // On a failed server response the failure is reported and shown, but the
                    // confirm dialog is not hidden here, unlike the exception paths.
                    ApiClient.getApi().reportLog(System.currentTimeMillis(), 1, 1,
                                    "服务器获取微信支付订单信息失败",
                                    AppState.userInfo.userId,
                                    AppState.userInfo.userName,
                                    AppState.userInfo.deviceId,
                                    AppState.getAppVersion(),
                                    AppState.versionName)
                            .subscribe(new ResultConsumer(10), new ResultConsumer(11));
                    AppState.showMessageDialog((BuyActivity) this.primary, "支付失败", "服务器生成微信支付订单信息失败", null);
                }
                break;
            case 14: {
                BuyActivity buyActivity = (BuyActivity) this.primary;
                // secondary holds the error from fetching the order string; the dialog is released
                // first so the failure dialog can replace it.
                if (buyActivity.confirmDialog != null) {
                    try {
                        ((BuyActivity) this.primary).confirmDialog.hide();
                        ((BuyActivity) this.primary).confirmDialog = null;
                    }
                    catch(Exception ee)
                    {

                    }
                }
                ApiClient.getApi().reportLog(System.currentTimeMillis(), 1, 1, "获取微信支付订单字符串失败： " + ((Throwable) this.secondary).getMessage(), AppState.userInfo.userId, AppState.userInfo.userName, AppState.userInfo.deviceId, AppState.getAppVersion(), AppState.versionName)
                        .subscribe(new ResultConsumer(20), new ResultConsumer(21));
                AppState.showMessageDialog(buyActivity, "支付失败", "获取微信支付订单信息失败", null);
                break;
            }
            case 15:
                LoginActivity loginActivity = (LoginActivity) this.primary;
                String data;
                try {
                    // get blocks the thread running this task until the future completes; any
                    // failure, including interruption or an exception inside the task, takes the
                    // catch path.
                    data = ((FutureTask<String>) this.secondary).get();
                } catch (Exception e) {
                    e.printStackTrace();

                    // Message code 2 tells the login handler that the call failed, with no
                    // payload; this return skips the success message.
                    Message message =Message.obtain();
                    message.what = 2;
                    loginActivity.replyHandler.sendMessage(message);
                    return;
                }
                // Message code 1 carries the result string in obj to the login handler.
                Message message =Message.obtain();
                message.what = 1;
                message.obj = data;
                loginActivity.replyHandler.sendMessage(message);
                return;
            case 16:
                if (((BaseResponse) this.secondary).getSucdess()) {
                    try {

                        // Parses the response data and copies the license fields into the shared
                        // user info before the title is refreshed.
                        JSONObject data2 = new JSONObject(((BaseResponse) this.secondary).getData().toString());
                        String licenseDueTimeStr = data2.getString("licenseDueTimeStr");
                        boolean isLicenseDue = data2.getBoolean("isLicenseDue");
                        // The fields are written one at a time, so if isVipPrice is missing, the
                        // first two are already updated when the JSONException is swallowed, and
                        // updateTitle is skipped.
                        AppState.userInfo.licenseDueTimeStr = licenseDueTimeStr;
                        AppState.userInfo.isLicenseDue = isLicenseDue;
                        AppState.userInfo.isVipPrice = data2.getBoolean("isVipPrice");
                        ((MainActivity) this.primary).updateTitle(false);
                    } catch (JSONException e) {

                    }
                }
                break;
        }
    }
}
