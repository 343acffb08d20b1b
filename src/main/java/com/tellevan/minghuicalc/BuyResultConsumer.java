/*
 * Sends an RxJava result to the buy screen's UI thread. Kind 0 wraps the BaseResponse in a
 * tasks.ShowResultRunnable together with requestCode. Any other kind casts the value to Throwable
 * and posts a q_2 built from requestCode and the activity.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class BuyResultConsumer implements Consumer {
    public final int kind;
    public final BuyActivity activity;
    public final int requestCode;

    public BuyResultConsumer(BuyActivity activity, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void accept(Object t) {
        Runnable task;

        switch (kind) {
            case 0: {
                BaseResponse result = (BaseResponse) t;
                task = new tasks.ShowResultRunnable(activity, result, requestCode, 3);
                break;
            }
            default: {
                Throwable error = (Throwable) t;
                task = new androidx.viewpager2.widget.q_2(requestCode, 1, activity);
                break;
            }
        }

        // Posting through runOnUiThread lets the task touch views, whatever thread delivered t.
        activity.runOnUiThread(task);
    }
}
