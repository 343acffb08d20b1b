/*
 * Checks for and installs app updates. check starts an UpdateTask that reads version metadata over
 * HTTP; when a newer version exists, it fills latestVersion, changeLog, nextPromptDays and
 * downloadUrl and then sends message 3 to the handler. onUpdateMessage shows the update prompt,
 * and its accept button leads through the permission check to showUpdateDialog, which starts the
 * download task. The download writes to the shared apkFile, and message 2 launches the package
 * installer on it through a FileProvider URI.
 */
package com.tellevan.minghuicalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.g_2;
import androidx.core.content.FileProvider;

import app.AppState;

import compat.NotificationAccess;
import compat.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class UpdateChecker {
    /**
     * Static, so each new UpdateChecker replaces it, and UpdateTask reads it through the class.
     */
    public static File apkFile;
    public final Activity activity;
    /**
     * Download percentage, written by the download thread before each message 1 and read when that
     * message is handled.
     */
    public int progress;
    public ProgressBar progressBar;
    public TextView statusText;
    public final g_2 handler;
    public AlertDialog dialog;
    public final boolean autoCheck;
    public boolean manual = false;
    public String downloadUrl = "https://updates.example:9010/server/upgrade";
    /**
     * Computed once at construction from the starting downloadUrl, so later changes to downloadUrl
     * do not affect it.
     */
    public final String metadataUrl = this.downloadUrl + "/output-metadata.json";
    /**
     * Set by the progress dialog's cancel button and checked by the download loop before each
     * read, so a cancel stops the copy at the next 1024-byte chunk.
     */
    public boolean cancelled = false;
    public String latestVersion = "";
    public String changeLog = "";
    /**
     * Days an automatic check stays silent after a refusal; the metadata can replace it with a
     * value clamped to 0–30.
     */
    public double nextPromptDays = 7.0d;
    /**
     * One Runnable instance, reused by every showUpdateDialog call, each of which runs it on a new
     * thread.
     */
    public final UpdateTask downloadTask = new UpdateTask(this, 1);

    public UpdateChecker(Activity activity, boolean autoCheck) {
        this.activity = activity;
        apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        this.handler = new g_2(this);
        this.autoCheck = autoCheck;
    }

    public static void checkPermissionsAndDownload(UpdateChecker updateChecker) {
        Activity activity = updateChecker.activity;
        try {
            String[] strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET"};
            ArrayList arrayList = new ArrayList();
            // checkPermission returns 0 (PERMISSION_GRANTED) for a permission the app holds. If
            // all four are held, the download starts at once; otherwise all four are passed to
            // PermissionHelper.requestPermissions.
            for (int i = 0; i < 4; i++) {
                int checkPermission;
                String str2 = strArr[i];
                if (str2 == null) {
                    throw new NullPointerException("permission must be non-null");
                }
                if (android.os.Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str2)) {
                    checkPermission = new NotificationAccess(activity).notificationManager.areNotificationsEnabled() ? 0 : -1;
                } else {
                    checkPermission = activity.checkPermission(str2, android.os.Process.myPid(), android.os.Process.myUid());
                }
                if (checkPermission != 0) {
                    arrayList.add(strArr[i]);
                }
            }
            if (arrayList.size() <= 0) {
                updateChecker.showUpdateDialog();
            } else {
                PermissionHelper.requestPermissions(activity, strArr);
            }
        } catch (Exception e) {
            // Any exception raised during the check or the request is shown as a dialog holding
            // its message.
            AppState.showMessageDialog(activity, "自动更新失败", e.getMessage(), null);
        }
    }

    /**
     * Compares dot-separated version strings part by part as integers and returns a negative, zero
     * or positive difference. Example: "1.2.10" against "1.2.9" gives 10 - 9 = 1, and "1.2"
     * against "1.2.0" ties on the shared parts and gives 2 - 3 = -1, so the shorter string counts
     * as older. The -1 split limit keeps empty parts, which count as 0. A part that is not a
     * number makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersions(UpdateChecker updateChecker, String str, String str2) {
        updateChecker.getClass();
        String[] split = str.split("\\.", -1);
        String[] split2 = str2.split("\\.", -1);
        int min = Math.min(split.length, split2.length);
        int i = 0;
        while (i < min) {
            int parseInt = ("".equals(split[i]) ? 0 : Integer.parseInt(split[i])) - ("".equals(split2[i]) ? 0 : Integer.parseInt(split2[i]));
            if (parseInt != 0) {
                return parseInt;
            }
            i++;
        }
        return split.length - split2.length;
    }

    /**
     * manual records whether this check was asked for by hand; onUpdateMessage then ignores the
     * stored refusal.
     */
    public final void check(boolean manual) {
        this.manual = manual;
        new Thread(new UpdateTask(this, 0)).start();
    }

    /**
     * Only request code 100 is handled. -1 is PERMISSION_DENIED, and a single denial is enough to
     * take the browser path. An empty results array counts as all granted.
     */
    public final void onPermissionResult(int i, int[] iArr) {
        if (100 == i) {
            Object obj = null;
            for (int i2 = 0; i2 < iArr.length; i2++) {
                if (iArr[i2] == -1) {
                    obj = 1;
                }
            }
            if (obj != null) {
                // Without storage access the download is left to the browser
                Activity activity = this.activity;
                activity.startActivity(
                    Intent.createChooser(
                        new Intent("android.intent.action.VIEW", Uri.parse(this.downloadUrl)),
                        "Open with")
                );
                // The notice dialog is built once and reused; its button (variant 3) cancels this
                // same dialog through the checker.
                if (this.dialog == null) {
                    this.dialog =
                        new AlertDialog.Builder(activity)
                            .setTitle("提示信息")
                            .setMessage(
                                "由于没有访问外部存储的权限，自动升级功能将交给浏览器进行下载并安装。")
                            .setPositiveButton("知道了", new UpdateDialogClickListener(this, 3))
                            .create();
                }
                this.dialog.setCancelable(false);
                this.dialog.show();
            } else {
                showUpdateDialog();
            }
        }
    }

    public final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("软件版本更新");
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.progress, null);
        // progressBar and statusText must be set before the download thread starts, because
        // message 1 writes to them.
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress);
        this.statusText = (TextView) inflate.findViewById(R.id.txtStatus);
        builder.setView(inflate);
        // This button only sets cancelled; the AlertDialog closes itself when a button is clicked.
        builder.setNegativeButton("取消", new UpdateDialogClickListener(this, 2));
        builder.setCancelable(false);
        builder.show();
        new Thread(this.downloadTask).start();
    }

    /**
     * The messages UpdateTask posts to the handler: 1 download progress, 2 download finished,
     * 3 a newer version was found.
     */
    public final void onUpdateMessage(int what) {
        switch (what) {
            case 1:
                this.progressBar.setProgress(this.progress);
                this.statusText.setText(this.progress + "%");
                return;
            case 2:
                // 安装下载的新版本
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI. The
                // authority must match a declared FileProvider, or getUriForFile throws
                // IllegalArgumentException.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this.activity,
                        this.activity.getPackageName() + ".fileprovider", apkFile),
                        "application/vnd.android.package-archive");
                this.activity.startActivity(intent);
                return;
            case 3:
                // An automatic check stays silent for a version refused within nextPromptDays.
                SharedPreferences prefs = this.activity.getSharedPreferences("AutoUpdater", 0);
                // Example: with nextPromptDays at 7, the window is 604,800,000 ms, so the same
                // version refused three days ago stays silent and one refused eight days ago is
                // offered again. A manual check, or a checker built with autoCheck false, always
                // prompts.
                if (this.autoCheck && !this.manual
                        && this.latestVersion.equals(prefs.getString("LastRefuseVersion", ""))
                        && new Date().getTime() - prefs.getLong("LastRefuseTime", 0)
                                < this.nextPromptDays * 24 * 3600 * 1000) {
                    return;
                }
                new AlertDialog.Builder(this.activity)
                        .setTitle("软件版本更新")
                        .setMessage("有新版本 " + this.latestVersion + "\n" + this.changeLog)
                        .setPositiveButton("立即更新", new UpdateDialogClickListener(this, 0))
                        .setNegativeButton("以后再说", new UpdateDialogClickListener(this, 1))
                        .setCancelable(false)
                        .show();
                return;
        }
    }
}
