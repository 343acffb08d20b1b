package com.tellevan.minghuicalc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import common.DisplaySettings;

/**
 * Publishes itself through DisplaySettings.application and keeps DisplaySettings.userInfo in the
 * "GlobalData" preferences, so login state survives a process restart.
 */
public class MainApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        DisplaySettings.application = this;

        SharedPreferences sp = getSharedPreferences("GlobalData", MODE_PRIVATE);
        // Values are restored only when "Username" exists; otherwise userInfo keeps whatever it
        // already holds.
        if (sp.contains("Username")) {
            UserInfo userInfo = DisplaySettings.userInfo;
            userInfo.username = sp.getString("Username", "");
            userInfo.password = sp.getString("Token", "");
            userInfo.isTrialUser = sp.getBoolean("IsTrialUser", true);
            userInfo.isLicenseDue = sp.getBoolean("IsLicenseDue", true);
            userInfo.canCalcAllItem = sp.getBoolean("CanCalcAllItem", false);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        SharedPreferences.Editor ed = DisplaySettings.application.getSharedPreferences(
                "GlobalData", MODE_PRIVATE).edit();
        UserInfo userInfo = DisplaySettings.userInfo;
        ed.putString("Username", userInfo.username);
        ed.putString("Token", userInfo.password);
        ed.putBoolean("IsTrialUser", userInfo.isTrialUser);
        ed.putBoolean("IsLicenseDue", userInfo.isLicenseDue);
        ed.putBoolean("CanCalcAllItem", userInfo.canCalcAllItem);
        ed.commit();
    }
}
