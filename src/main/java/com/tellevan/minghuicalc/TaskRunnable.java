/*
 * Carries a MainActivity target, a BaseResponse payload and a flag. When run, it shows the
 * response and then closes the activity's progress dialog.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import org.json.JSONException;

import app.AppState;

/**
 * kind 0 shows a calculation response in MainActivity. No other kind is built.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public TaskRunnable(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.flag = z;
    }

    @Override
    public final void run() {
        final boolean z = flag;
        final Object runnableArg = payload;
        final int i = this.kind;
        Object obj = target;
        switch (i) {
            case 0:
                final BaseResponse baseResponse = (BaseResponse) runnableArg;
                // On success, the data's string form and the flag go to handleCalcInfo. A
                // JSONException there becomes a notice dialog, and so does an unsuccessful
                // response, which shows the response's own message.
                if (baseResponse.getSucdess()) {
                    try {
                        ((MainActivity) obj).handleCalcInfo(((BaseResponse) runnableArg).getData().toString(), z);
                    } catch (JSONException unused) {
                        AppState.showMessageDialog((MainActivity) obj, "提示", "获取计算信息失败", null);
                    }
                } else {
                    AppState.showMessageDialog((MainActivity) obj, "提示", baseResponse.getMessage(), null);
                }
                // The dialog is hidden and cleared whatever the outcome. Any exception here, such
                // as a NullPointerException when dialog is already null, is swallowed.
                try {
                    ((MainActivity) obj).dialog.hide();
                    ((MainActivity) obj).dialog = null;
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                // Nothing builds another kind: a SwipeDismissBehavior settles its views itself.
        }
    }
}
