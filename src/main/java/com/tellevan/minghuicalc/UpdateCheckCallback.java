/*
 * Retrofit callback for an update check that serves two screens. Variant 0 expects an
 * AboutActivity and any other value a MainActivity; each cast throws ClassCastException if the
 * activity passed in is the other kind. A failed call shows a short toast on that activity. A
 * response is wrapped, together with this callback, in a j_2 built with code 10 or 17 and posted
 * to that activity's UI thread.
 */
package com.tellevan.minghuicalc;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.j_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateCheckCallback implements Callback {
    public final int variant;
    public final AppCompatActivity activity;
    public final View view;

    public UpdateCheckCallback(AppCompatActivity activity, View view, int i) {
        this.variant = i;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (this.variant) {
            case 0:
                Toast.makeText((AboutActivity) this.activity, "检测更新失败！", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText((MainActivity) this.activity, "检测更新失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.variant) {
            case 0:
                ((AboutActivity) this.activity).runOnUiThread(new j_2(10, this, response));
                break;
            default:
                ((MainActivity) this.activity).runOnUiThread(new j_2(17, this, response));
                break;
        }
    }
}
