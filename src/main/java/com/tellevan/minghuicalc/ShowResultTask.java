/*
 * Runnable that finishes a server check for MainActivity. On a successful BaseResponse it runs
 * runCalculation with the stored position, selection and extra string; otherwise it shows the
 * response's message in a dialog. Either way it then hides the activity's dialog and sets that
 * field to null.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import java.util.Set;

import app.AppState;

public final class ShowResultTask implements Runnable {
    public final MainActivity activity;
    public final BaseResponse response;
    public final int position;
    public final Set selection;
    public final String extra;

    /**
     * The argument order differs from the field order: the int position comes first, the String
     * fourth and the Set last.
     */
    public ShowResultTask(int i, MainActivity mainActivity, BaseResponse baseResponse, String str, Set set) {
        this.activity = mainActivity;
        this.response = baseResponse;
        this.position = i;
        this.selection = set;
        this.extra = str;
    }

    @Override
    public final void run() {
        if (this.response.getSucdess()) {
            this.activity.runCalculation(this.position, this.selection, this.extra);
        } else {
            AppState.showMessageDialog(this.activity, "提示", this.response.getMessage(), null);
        }
        // If activity.dialog is already null, the NullPointerException from hide() is caught, so
        // this step is skipped and the field stays as it was.
        try {
            this.activity.dialog.hide();
            this.activity.dialog = null;
        } catch (Exception unused) {
        }
    }
}
