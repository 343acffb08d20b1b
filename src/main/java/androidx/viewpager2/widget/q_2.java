/*
 * Runnable that retries the order query by passing itself, wrapped in a DelayedTask, to
 * ShowResultRunnable.
 */
package androidx.viewpager2.widget;

import com.tellevan.minghuicalc.BuyActivity;
import com.tellevan.minghuicalc.DelayedTask;

import tasks.ShowResultRunnable;

/**
 * Runs on the UI thread after an order query failed, and queries the order again through
 * DelayedTask kind 1: b is the order id, c the BuyActivity.
 */
public final class q_2 implements Runnable {
    public final int a;
    public final int b;
    public final Object c;

    /**
     * The first argument goes to b and the second to a, the reverse of the field order.
     */
    public q_2(int b, int a, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        // c must be a BuyActivity, or the cast throws.
        ShowResultRunnable.queryAgain((BuyActivity) c, new DelayedTask(1, this));
    }
}
