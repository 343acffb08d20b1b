/*
 * RxJava Consumer that casts each emitted value to BaseResponse and posts a TaskRunnable with case
 * 0 onto the activity's UI thread; the one-argument constructor sets notifyUser to true.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class CalcResultHandler implements Consumer {

    public CalcResultHandler(final MainActivity activity) {
        this.activity = activity;
        this.notifyUser = true;
    }

    public CalcResultHandler(final MainActivity activity, final boolean notifyUser) {
        this.activity = activity;
        this.notifyUser = notifyUser;
    }

    @Override
    public final void accept(final Object object) {
        // A value of any other type throws ClassCastException here, before anything is posted.
        final BaseResponse result = (BaseResponse) object;
        this.activity.runOnUiThread(
            new TaskRunnable(this.activity, result, this.notifyUser, 0)
        );
    }

    public final MainActivity activity;

    public final boolean notifyUser;
}
