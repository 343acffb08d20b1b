/*
 * Settings screen with handlers for logout, about, account and back. Logout removes the stored
 * password and auto-login token from the "data" preferences but keeps the username. It then sends
 * a logout log entry and restarts at the login screen in a fresh task.
 */
package com.tellevan.minghuicalc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ApiClient;
import app.AppState;

public class SettingsActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    public void btnLogoutClick(View view) {

        SharedPreferences sharedPreferences = this.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
        preferenceEditor.remove("Password");
        preferenceEditor.remove("AutoLoginToken");
        preferenceEditor.commit();
        // Reads the user fields from AppState.userInfo, so a logged-in user is required. Starting
        // the login screen below does not depend on the outcome of this call.
        ApiClient.getApi().log(System.currentTimeMillis(), 1, 3, "退出用户登陆", AppState.userInfo.userId, AppState.userInfo.userName, AppState.userInfo.name, AppState.getDeviceId(), AppState.versionName).subscribe(new ErrorSubscriber(7), new ErrorSubscriber(8));
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return to
        // screens of the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onBtnAboutClick(View view) {

        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public void onBtnAccountClick(View view) {

        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    /**
     * Closes settings and returns RESULT_OK with an empty intent.
     */
    public void onBtnBackClick(View view) {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
