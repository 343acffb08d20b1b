/*
 * Background work for UpdateChecker, chosen by variant. Variant 0 fetches the update metadata and
 * compares its version with the installed one; if the metadata is newer, it stores the details on
 * the checker and sends message 3. Any other value downloads downloadUrl into apkFile, sending
 * message 1 after every read and message 2 at the end of the stream. Both run off the UI thread
 * and reach the UI only through the checker's handler or runOnUiThread.
 */
package com.tellevan.minghuicalc;

import android.content.pm.PackageManager;

import app.AppState;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class UpdateTask implements Runnable {
    public final int variant;
    public final UpdateChecker checker;

    public UpdateTask(UpdateChecker updateChecker, int i) {
        this.variant = i;
        this.checker = updateChecker;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // Fetch the update metadata and compare it with the installed version
                Matcher matcher;
                UpdateChecker updateChecker = this.checker;
                String str = "";
                String versionName;
                try {
                    versionName = updateChecker.activity.getPackageManager().getPackageInfo(updateChecker.activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // If the package cannot be found, the installed version counts as 1.0.0.
                    versionName = "1.0.0";
                }
                String str2;
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection)
                        new URL(updateChecker.metadataUrl).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(false);
                    byte[] bArr = AppState.readBody(httpURLConnection);
                    httpURLConnection.disconnect();
                    str2 = new String(bArr, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed request leaves the body empty, so all parsing is skipped and the
                    // version stays "1". For an installed 1.0.0, compareVersions then gives 3 - 1
                    // = 2, and nothing is offered.
                    str2 = "";
                }
                String str3 = "1";
                double d = 7.0d;
                String changeLog;
                if (str2.length() > 0) {
                    // The regexes take the first outputFile and versionName found anywhere in the
                    // body, apart from the JSON parse below.
                    matcher = Pattern.compile("\"outputFile\":\\s*\"(?<m>[^\"]*?)\"").matcher(str2);
                    String group = matcher.find() ? matcher.group("m") : "";
                    matcher = Pattern.compile("\"versionName\":\\s*\"(?<m>[^\"]*?)\"").matcher(str2);
                    if (matcher.find()) {
                        matcher.group("m");
                        // Strips the literal "v1.0.", so "v1.0.12" becomes "12", which is then
                        // compared as a version string.
                        str3 = matcher.group("m").replace("v1.0.", "");
                    }
                    try {
                        JSONObject jSONObject =
                            new JSONObject(str2).getJSONArray("elements").getJSONObject(0);
                        if (jSONObject.has("changeList")) {
                            str = jSONObject.getString("changeList");
                        }
                        if (jSONObject.has("NextPromptInterval")) {
                            d = jSONObject.getDouble("NextPromptInterval");
                            // Clamps the interval to 0–30 days; for example, 45 becomes 30 and -2
                            // becomes 0.
                            if (d < 0) {
                                d = 0.0d;
                            }
                            if (d > 30) {
                                d = 30.0d;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    changeLog = str;
                    // str is reused: from here on it holds the output file name, not the
                    // changelog.
                    str = group;
                } else {
                    changeLog = "";
                }
                // A negative result means the installed version is older; an equal or newer
                // installed version ends the task without a message.
                if (UpdateChecker.compareVersions(updateChecker, versionName, str3) < 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(updateChecker.downloadUrl);
                    sb.append("/");
                    sb.append(str);
                    updateChecker.downloadUrl = sb.toString();
                    updateChecker.latestVersion = str3;
                    updateChecker.changeLog = changeLog;
                    updateChecker.nextPromptDays = d;
                    // All fields are set before the message is sent, so its handling sees the new
                    // version, changelog and interval.
                    updateChecker.handler.sendEmptyMessage(3);
                    return;
                }
                return;
            default:
                // Download the package, reporting progress through the handler
                try {
                    HttpURLConnection httpURLConnection2 = (HttpURLConnection)
                        new URL(this.checker.downloadUrl).openConnection();
                    httpURLConnection2.connect();
                    int contentLength = httpURLConnection2.getContentLength();
                    InputStream inputStream = httpURLConnection2.getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(UpdateChecker.apkFile);
                    byte[] bArr2 = new byte[1024];
                    int i = 0;
                    while (!this.checker.cancelled) {
                        int read2 = inputStream.read(bArr2);
                        i += Math.max(read2, 0); // the end of the stream (-1) adds nothing
                        // Example: 512,000 of 1,024,000 bytes gives 0.5 * 100 = 50. The value is
                        // stored before message 1 so that its handling reads it.
                        this.checker.progress = (int) ((((float) i) / ((float) contentLength)) * 100.0f);
                        this.checker.handler.sendEmptyMessage(1);
                        // A read of -1 or 0 counts as the end: message 2 is sent and the loop
                        // stops without writing. Leaving through cancelled sends no message 2, so
                        // no install starts.
                        if (read2 <= 0) {
                            this.checker.handler.sendEmptyMessage(2);
                            break;
                        }
                        fileOutputStream.write(bArr2, 0, read2);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    // A failed download deletes the file before the error dialog is posted to the
                    // UI thread.
                    UpdateChecker.apkFile.delete();
                    this.checker.activity.runOnUiThread(() -> AppState.showMessageDialog(this.checker.activity, "自动更新失败", e3.getMessage(), null));
                    return;
                }
        }
    }
}
