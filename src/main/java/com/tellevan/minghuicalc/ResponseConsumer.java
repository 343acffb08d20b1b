package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResponseConsumer implements Consumer<Object> {
        public final androidx.appcompat.widget.j_2 task;
        public final String name;
        public final String token;
        public final long time;
        public final int code;
        public ResponseConsumer(androidx.appcompat.widget.j_2 task, String name, String token, long time, int code) {
            this.task = task;
            this.name = name;
            this.token = token;
            this.time = time;
            this.code = code;
        }

        @Override
        public void accept(Object baseResponse) {
            // The response must be a BaseResponse and task.primary a BuyActivity. The work is posted
            // to the UI thread because accept may run on another thread.
            BaseResponse response = (BaseResponse) baseResponse;
            ((BuyActivity) task.primary).runOnUiThread(
                    new WxPayRunnable(code, time, task, response, name, token));
        }
}
