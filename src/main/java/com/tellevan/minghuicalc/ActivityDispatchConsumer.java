package com.tellevan.minghuicalc;

import android.app.Activity;

import androidx.appcompat.widget.j_2;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kinds 0 and 1 expect a BuyActivity target with a response or an error. Other kinds expect a j_2
 * target whose primary field is a BuyActivity.
 */
public final class ActivityDispatchConsumer implements Consumer {
	public final int kind;
	public final Object target;

	public ActivityDispatchConsumer(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object p1) {
		Runnable action;
		Activity host;
		switch (kind) {
			case 0: {
				Activity activity = (BuyActivity)target;
				action = new j_2(13, activity, (BaseResponse)p1);
				host = activity;
				break;
			}
			case 1: {
				Activity activity = (BuyActivity)target;
				action = new j_2(14, activity, (Throwable)p1);
				host = activity;
				break;
			}
			default: {
				j_2 pending = (j_2)target;
				Throwable error = (Throwable)p1;
				host = (BuyActivity)pending.primary;
				action = new j_2(12, pending, error);
				break;
			}
		}
		// The built action always runs through the host activity's runOnUiThread.
		host.runOnUiThread(action);
	}
}
