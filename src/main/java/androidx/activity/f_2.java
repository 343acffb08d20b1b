/*
 * Runnable that the screens post to do one deferred UI action, chosen by kind, with target cast to
 * the activity that the kind expects.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellevan.minghuicalc.LoginActivity;
import com.tellevan.minghuicalc.MainActivity;
import com.tellevan.minghuicalc.R;

/**
 * Runnable whose action is chosen by kind. Kind 15 is LoginActivity's delayed wait dialog, shown
 * while the login request is still running (g_2 removes it from the handler once the answer
 * arrives). Any other kind scrolls MainActivity's scroll view to the advanced settings panel.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The cast in each branch must match the kind, or a ClassCastException is thrown: kind 15
        // needs a LoginActivity, and any other kind needs a MainActivity.
        switch (kind) {
            case 15: {
                LoginActivity activity = (LoginActivity) target;
                // 显示加载圈
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.progress_wait, null);
                ((TextView) view.findViewById(R.id.tvStatus)).setText("正在登陆...");
                builder.setView(view);
                // The dialog is stored on the activity so that g_2 can later dismiss it and clear
                // the field.
                activity.progressDialog = builder.create();
                // It cannot be cancelled, so back does not close it while the request runs; only
                // the answer handling closes it.
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
                break;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                // Only the vertical offset changes, and the horizontal scroll is kept at 0.
                activity.scrollView.smoothScrollTo(0, activity.advancedPanel.getTop());
                break;
            }
        }
    }
}
