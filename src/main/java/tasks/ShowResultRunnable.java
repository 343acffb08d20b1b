/*
 * Handles one order-status reply and either finishes the purchase or keeps polling every two
 * seconds until a minute has passed since lastPurchaseDate.
 */
package tasks;

import com.tellevan.minghuicalc.BuyActivity;
import com.tellevan.minghuicalc.DelayedTask;
import com.tellevan.minghuicalc.api.BaseResponse;

import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import app.ActionHandler;
import app.AppState;

/**
 * Shows the answer to an order query on the UI thread. A paid order ends the purchase through
 * ActionHandler kind 1; otherwise the order is queried again through DelayedTask until the
 * confirmation time has run out.
 */
public final class ShowResultRunnable implements Runnable {
    /** 确认交易的最长时间(毫秒), 从 lastPurchaseDate 算起. */
    public static final long CONFIRM_TIMEOUT = 60000L;
    /** 两次查询之间的间隔(毫秒). */
    public static final long QUERY_INTERVAL = 2000L;
    /**
     * One daemon Timer thread is shared by all retries, so pending queries never keep the process
     * alive and run one after another.
     */
    public static final Timer timer = new Timer(true);

    public final BuyActivity activity;
    public final BaseResponse response;
    public final int orderId;
    public final int kind;

    public ShowResultRunnable(BuyActivity activity, BaseResponse response, int orderId, int kind) {
        this.activity = activity;
        this.response = response;
        this.orderId = orderId;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean isPaid = false;
        // A failed reply, data that is not JSON, or data without a boolean isPaid all leave isPaid
        // false and lead to another query.
        if (response.getSucdess()) {
            try {
                isPaid = new JSONObject(response.getData().toString()).getBoolean("isPaid");
            } catch (JSONException ignored) {
            }
        }
        if (isPaid) {
            hideWaitDialog(activity);
            AppState.showMessageDialog(activity, "提示", "支付成功", new ActionHandler(this, 1));
        } else {
            // A fresh DelayedTask is built for every retry because a TimerTask can be scheduled
            // only once.
            queryAgain(activity, new DelayedTask(0, this));
        }
    }

    /**
     * Schedules the next order query, or, once CONFIRM_TIMEOUT has passed, closes the wait dialog
     * and tells the user that the payment was not confirmed.
     */
    public static void queryAgain(BuyActivity activity, DelayedTask task) {
        // Example: a purchase 59 s ago gives 59000 < 60000, so the next query runs in 2000 ms; at
        // 60 s or later, or with no lastPurchaseDate, polling stops.
        if (activity.lastPurchaseDate != null
                && new Date().getTime() - activity.lastPurchaseDate.getTime() < CONFIRM_TIMEOUT) {
            timer.schedule(task, QUERY_INTERVAL);
        } else {
            hideWaitDialog(activity);
            AppState.showMessageDialog(activity, "提示", "未能确认支付结果", null);
        }
    }

    public static void hideWaitDialog(BuyActivity activity) {
        if (activity.alertDialog != null) {
            try {
                activity.alertDialog.hide();
                // Clearing the field makes a repeat call do nothing; if hide throws, the field
                // stays set and a later call tries again.
                activity.alertDialog = null;
            } catch (Exception ignored) {
            }
        }
    }
}
