/*
 * Builds one JSON body from the four fields given at construction and hands it to
 * ChangePasswordTask.postEncrypted when call runs. The fields are final, so each request object
 * always sends the same body.
 */
package com.tellevan.minghuicalc;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Posts a request to unbind the account from its phone, as encrypted JSON (see
 * ChangePasswordTask.postEncrypted), and returns the decrypted reply text, or "" on any failure.
 * The password arrives already encoded.
 */
public final class UnbindPhoneRequest implements Callable<String> {
    public final String username;
    public final String password;
    public final String deviceId;
    public final String appVersion;

    public UnbindPhoneRequest(String username, String password, String deviceId, String appVersion) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
    }

    @Override
    public final String call() {
        try {
            JSONObject json = new JSONObject();
            // The four keys form the whole request body; the password is put in as given, with no
            // further encoding here.
            json.put("username", username);
            json.put("password", password);
            json.put("deviceId", deviceId);
            json.put("appVersion", appVersion);
            return ChangePasswordTask.postEncrypted("https://www.calcserver.example:9010/appserver/api/unbind_phone", json);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
