/*
 * Passes values from an RxJava Consumer to MainActivity and runs the resulting work through
 * runOnUiThread. Kind 1 reads the value as a BaseResponse and wraps it in a j_2 task. Kind 0 and
 * every other kind read it as a Throwable and post an ErrorDialogTask, passing 0 for kind 0 and 1
 * otherwise.
 */
package com.tellevan.minghuicalc;

import androidx.appcompat.widget.j_2;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ActivityCallback implements Consumer {

    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object o) {
        final MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                final Throwable th = (Throwable) o;
                mainActivity.getClass();
                // runOnUiThread runs the task at once when called on the UI thread, and otherwise
                // queues it there.
                mainActivity.runOnUiThread(new ErrorDialogTask(mainActivity, th, 0));
                return;
            case 1:
                final BaseResponse baseResponse = (BaseResponse) o;
                mainActivity.getClass();
                mainActivity.runOnUiThread(new j_2(16, mainActivity, baseResponse));
                return;
            default:
                final Throwable th2 = (Throwable) o;
                mainActivity.getClass();
                mainActivity.runOnUiThread(new ErrorDialogTask(mainActivity, th2, 1));
                return;
        }
    }
}
