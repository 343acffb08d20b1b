/*
 * Rx callback that passes each emitted response to the UI thread instead of handling it on the
 * thread that emitted it.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Set;

/**
 * Rx consumer that hands a BaseResponse, together with the index, name set and key fixed at
 * construction, to ShowResultTask on the UI thread.
 */
public final class RaceDataConsumer implements Consumer {
    public final int index;
    public final MainActivity activity;
    public final Set names;
    public final String key;


    public RaceDataConsumer(MainActivity mainActivity, int i, Set set, String str) {
        super();
        this.activity = mainActivity;
        this.index = i;
        this.names = set;
        this.key = str;
    }


    @Override
    public final void accept(Object obj) {
        final int i = this.index;
        final Set set = this.names;
        final String str = this.key;
        // Casting fails with ClassCastException if the stream emits anything other than a
        // BaseResponse.
        final BaseResponse baseResponse = (BaseResponse) obj;
        final MainActivity mainActivity = this.activity;
        // Throws NullPointerException here if no activity was given, before anything is posted.
        mainActivity.getClass();
        // Only posts the task and returns. ShowResultTask runs later and gets the same Set object,
        // not a copy, so changes made to it before then are visible.
        mainActivity.runOnUiThread(new ShowResultTask(i, mainActivity, baseResponse, str, set));
    }
}
