/*
 * Loads the saved user fields into the shared AppState.userInfo when the process starts, and
 * writes them back synchronously whenever the system asks the app to trim memory. Both methods
 * must use the same preference file and key names.
 */
package com.tellevan.minghuicalc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;

import app.AppState;

/**
 * Publishes itself through AppState.appContext and keeps AppState.userInfo in the
 * "GlobalData" preferences, so login state survives a process restart.
 */
public class MainApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppState.appContext = this;

        SharedPreferences sp = getSharedPreferences("GlobalData", MODE_PRIVATE);
        // "Username" marks that a save has happened before; without it, AppState.userInfo keeps
        // its existing values. The defaults passed below apply only to a key that is missing.
        if (sp.contains("Username")) {
            UserInfo userInfo = AppState.userInfo;
            userInfo.userName = sp.getString("Username", "");
            userInfo.token = sp.getString("Token", "");
            userInfo.isTrialUser = sp.getBoolean("IsTrialUser", true);
            userInfo.isLicenseDue = sp.getBoolean("IsLicenseDue", true);
            userInfo.canCalcAllItem = sp.getBoolean("CanCalcAllItem", false);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Relies on onCreate having already set AppState.appContext to this application.
        SharedPreferences.Editor ed = AppState.appContext.getSharedPreferences(
                "GlobalData", MODE_PRIVATE).edit();
        UserInfo userInfo = AppState.userInfo;
        ed.putString("Username", userInfo.userName);
        ed.putString("Token", userInfo.token);
        ed.putBoolean("IsTrialUser", userInfo.isTrialUser);
        ed.putBoolean("IsLicenseDue", userInfo.isLicenseDue);
        ed.putBoolean("CanCalcAllItem", userInfo.canCalcAllItem);
        // commit blocks until the data is written, so the values reach storage before the process
        // may be killed; hence the suppressed ApplySharedPref lint warning.
        ed.commit();
    }
}
