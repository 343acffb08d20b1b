/*
 * Timer job that calls BuyActivity.queryPayResult for one order, where kind decides how the
 * activity and order id are taken from target. As a TimerTask, run executes on the Timer's thread,
 * not the UI thread.
 */
package com.tellevan.minghuicalc;

import java.util.TimerTask;

import tasks.ShowResultRunnable;

// 定时查询订单的支付结果
public final class DelayedTask extends TimerTask {

        public final int kind;
        public final Runnable target;

        public DelayedTask(int kind, Runnable target) {
            this.kind = kind;
            this.target = target;
        }

        @Override
        public void run() {
            // Kind 0 needs a ShowResultRunnable target and any other kind a q_2; a target of the
            // other type throws ClassCastException here.
            switch (kind) {
                case 0: {
                    ShowResultRunnable r = (ShowResultRunnable) target;
                    BuyActivity.queryPayResult(((BuyActivity) r.activity), r.orderId);
                    break;
                }
                default: {
                    androidx.viewpager2.widget.q_2 r = (androidx.viewpager2.widget.q_2) target;
                    BuyActivity.queryPayResult(((BuyActivity) r.c), r.b);
                    break;
                }
            }
        }
}
