/*
 * Lets the signed-in user apply to delete the account. The request is sent only while the
 * agreement box is checked. It runs on a background thread through LoginRequest against the
 * cancel-account endpoint, and its JSON reply is shown in a dialog on the UI thread. A successful
 * reply shows a confirmation dialog whose action is an ActionHandler with code 2.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.ActionHandler;
import app.AppState;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class CancelAccountActivity extends AppCompatActivity {

    public CheckBox agreeCheckBox;

    public Button applyButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancel_account);

        applyButton = findViewById(R.id.btnApplyCancelAccount);

        agreeCheckBox = findViewById(R.id.chkAgree);
        // A CheckChangeHandler with code 0 receives every change of the agreement box.
        agreeCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(this, 0));
    }

    public void onBtnBackClick(View view) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnApplyCancelAccountClick(View view) {
        // An unchecked box ends the click silently, with no request and no message.
        if (!agreeCheckBox.isChecked()) {
            return;
        }

        String versionName;
		try {
			// A failed version lookup ends the click without sending anything.
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

        // The request runs on its own thread; another waits for it and hands the reply back to the
        // UI thread, so the click returns at once.
        FutureTask<String> futureTask = new FutureTask<>(new LoginRequest(AppState.userInfo.userName, "",
                AppState.getDeviceId(), versionName, "https://www.vendor.example:9010/mhserver/api/apply_cancel_account"));
        // LoginRequest gets the user name, an empty password, the device id, the version and the
        // apply-cancel-account address.
        Thread requestThread = new Thread(futureTask);
        requestThread.start();

        new Thread(() -> {
            try {
                // Blocks only this helper thread until the request finishes.
                futureTask.get();
            } catch (Exception ignored) {
                // get() below throws it again, where it is reported
            }
            runOnUiThread(() -> {
                try {
                    String result = futureTask.get();
                    System.out.println(result);

                    // A non-JSON reply or a missing "success" or "message" key throws. The exception is
                    // caught below and reported as a failure.
                    JSONObject jo = new JSONObject(result);
                    if (jo.getBoolean("success")) {
                        AppState.showMessageDialog(this, "提示", "您的注销账号申请已提交成功，我们将在10个工作日内进行审核处理", new ActionHandler(this, 2));
                    }
                    else {
                        String message = jo.getString("message");
                        // A blank server message is replaced by a generic failure text.
                        if (message.trim().isEmpty()) {
                            message = "申请注销账户失败";
                        }

                        AppState.showMessageDialog(this, "注销账户", message, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppState.showMessageDialog(this, "注销账户", "申请注销账户失败", null);
                }
            });
        }).start();
    }
}
