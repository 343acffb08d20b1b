/*
 * Makes one login round trip as a Callable. The first time, it fetches the server's public key and
 * caches it in AppState.publicKey. It then builds a JSON object from the credential fields,
 * encrypts it with AppState.encryptData and posts it as a form to url. The reply is passed through
 * AppState.decryptData and returned. A missing key and every caught exception end in the empty
 * string, so callers can only tell success by a non-empty result.
 */
package com.tellevan.minghuicalc;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppState;
import crypto.RsaUtil;

public final class LoginRequest implements Callable {
    public String username;
    public String password;
    public boolean autoLogin;
    public boolean loginByVerifCode;
    public String phoneNo;
    public String verificationCode;
    public String token;
    public int verificationCodeType;
    public String deviceId;
    public boolean forceChangeDevice;
    public String appVersion;
    public String url;

    /**
     * Password-login form: both flags stay false, phoneNo, verificationCode and token stay empty,
     * verificationCodeType is 0 and forceChangeDevice is false.
     */
    public LoginRequest(String username, String password, String deviceId, String appVersion, String url) {
        // Every field is first reset to a default and then assigned, so the defaults only survive
        // for fields this constructor does not set.
        this.username = "";
        this.password = "";
        this.autoLogin = false;
        this.loginByVerifCode = false;
        this.phoneNo = "";
        this.verificationCode = "";
        this.token = "";
        this.verificationCodeType = 0;
        this.deviceId = "";
        this.forceChangeDevice = false;
        this.appVersion = "";
        this.url = "";
        this.username = username;
        this.password = password;
        this.autoLogin = false;
        this.loginByVerifCode = false;
        this.phoneNo = "";
        this.verificationCode = "";
        this.token = "";
        this.verificationCodeType = 0;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.url = url;
    }

    /**
     * Full form that carries every flag; unlike the short form it always sends
     * verificationCodeType 2, whatever loginByVerifCode says.
     */
    public LoginRequest(boolean autoLogin, boolean loginByVerifCode, String username, String password, String phoneNo, String verificationCode, String token, String deviceId, boolean forceChangeDevice, String appVersion, String url) {
        this.username = "";
        this.password = "";
        this.autoLogin = false;
        this.loginByVerifCode = false;
        this.phoneNo = "";
        this.verificationCode = "";
        this.token = "";
        this.verificationCodeType = 0;
        this.deviceId = "";
        this.forceChangeDevice = false;
        this.appVersion = "";
        this.url = "";
        this.username = username;
        this.password = password;
        this.autoLogin = autoLogin;
        this.loginByVerifCode = loginByVerifCode;
        this.phoneNo = phoneNo;
        this.verificationCode = verificationCode;
        this.token = token;
        this.verificationCodeType = 2;
        this.deviceId = deviceId;
        this.forceChangeDevice = forceChangeDevice;
        this.appVersion = appVersion;
        this.url = url;
    }

    @Override
    public final Object call() {
        String jsonData = "";
        try {
            // The key is fetched only while the shared cache is null; once parsed, later requests
            // reuse it and skip this extra round trip.
            if (AppState.publicKey == null) {
                URL _url = new URL("https://www.app-vendor.example:9010/appserver/api/publickey");
                HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
                // The key request is a POST, but no body is ever written to it.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                byte[] buf = AppState.readBody(conn);
                String res = new String(buf, StandardCharsets.UTF_8);
                try {
                    JSONObject json = new JSONObject(res);
                    String publicKey = json.getString("publicKey");
                    AppState.publicKey = RsaUtil.parsePublicKey(publicKey);
                    // A key string that fails to parse leaves the cache null, so this login is
                    // abandoned and the next call fetches the key again.
                    if (AppState.publicKey == null) {
                        return jsonData;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no publicKey field also abandons the login
                    // with the empty string.
                    e.printStackTrace();
                    return jsonData;
                }
            }
            URL _url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
            // Every field is sent whatever the login mode, so the server always receives the same
            // eleven keys, empty ones included.
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("password", password);
            json.put("isAutoLogin", autoLogin);
            json.put("isLoginByVerifCode", loginByVerifCode);
            json.put("phoneNo", phoneNo);
            json.put("verificationCode", verificationCode);
            json.put("token", token);
            json.put("verificationCodeType", verificationCodeType);
            json.put("deviceId", deviceId);
            json.put("forceChangeDevice", forceChangeDevice);
            json.put("appVersion", appVersion);

            // The form has two fields: apiVersion=2 and data holding the encrypted JSON. data is
            // URL-encoded, so any &, = or + in the encrypted text cannot split or change the form
            // fields.
            String data = "apiVersion=2&" + "data=" + URLEncoder.encode(AppState.encryptData(json.toString()), StandardCharsets.UTF_8.toString());
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Opening the output stream starts the request; the body is written and the stream
            // closed before the reply is read.
            OutputStream os = conn.getOutputStream();
            os.write(data.getBytes(StandardCharsets.UTF_8));
            os.close();

            byte[] buf = AppState.readBody(conn);
            String res = new String(buf, StandardCharsets.UTF_8);
            // Callers receive decryptData's output, not the raw response text.
            res = AppState.decryptData(res);
            jsonData = res;
        } catch (IOException e) {
            // Every handler only prints the stack trace. The final Exception catch also covers
            // failures thrown by encryptData and decryptData, and all of them leave jsonData
            // empty.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty means some step failed; any other value is the decrypted reply.
        return jsonData;
    }
}
