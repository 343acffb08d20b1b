/*
 * Sends a password change and returns the server's decrypted reply. call() packs the five
 * constructor values into JSON and hands it to postEncrypted. postEncrypted first caches the
 * server's public key in the static AppState.publicKey, which every later call shares, and only
 * then encrypts, form-encodes and posts the JSON. Any exception is caught in call(), which then
 * returns its initial empty string.
 */
package com.tellevan.minghuicalc;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.AppState;
import crypto.RsaUtil;

/**
 * Posts a password change as encrypted JSON, the same way LoginRequest posts a login, and returns
 * the decrypted reply text. Both passwords arrive already encoded. On any failure it returns an
 * empty string.
 */
public final class ChangePasswordTask implements Callable<String> {
    public final String username;
    public final String oldPassword;
    public final String newPassword;
    public final String deviceId;
    public final String appVersion;

    public ChangePasswordTask(String username, String oldPassword, String newPassword, String deviceId, String appVersion) {
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    @Override
    public final String call() {
        // Stays empty if anything below throws, so callers get "" rather than an exception.
        String jsonData = "";
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a missing field is left out of the
            // request rather than sent as null.
            json.put("username", username);
            json.put("oldPassword", oldPassword);
            json.put("newPassword", newPassword);
            json.put("deviceId", deviceId);
            json.put("appVersion", appVersion);
            jsonData = postEncrypted("https://www.calcserver.example:9010/appserver/api/change_password", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * Fetches the server's public key while none is cached, posts apiVersion=2 and the encrypted
     * JSON as a form, and returns the decrypted reply ("" when no key could be had).
     */
    public static String postEncrypted(String url, JSONObject json) throws Exception {
        if (AppState.publicKey == null) {
            HttpURLConnection conn = (HttpURLConnection) new URL("https://www.app-vendor.example:9010/appserver/api/publickey").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // The key request writes no body. A reply without a publicKey string makes getString
            // throw JSONException, which call() turns into "".
            String res = new String(AppState.readBody(conn), StandardCharsets.UTF_8);
            AppState.publicKey = RsaUtil.parsePublicKey(new JSONObject(res).getString("publicKey"));
            // A null key has already been stored before this check, so the next call tries the
            // fetch again.
            if (AppState.publicKey == null) {
                return "";
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // URL-encoding keeps any '&', '=' or '+' in the encrypted text from being read as form
        // syntax.
        String data = "apiVersion=2&" + "data=" + URLEncoder.encode(AppState.encryptData(json.toString()), StandardCharsets.UTF_8.toString());
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        os.write(data.getBytes(StandardCharsets.UTF_8));
        String res = new String(AppState.readBody(conn), StandardCharsets.UTF_8);
        return AppState.decryptData(res);
    }
}
