/*
 * Static state read and written by many screens. Several helpers depend on the order of setup:
 * getDeviceId and getAppVersion need appContext, and the RSA methods need publicKey to be an
 * RSAPublicKey. It also formats numbers with the shared precision, and wraps AES and RSA ciphers.
 */
package app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.tellevan.minghuicalc.DismissOrCallbackListener;
import com.tellevan.minghuicalc.Marker;
import com.tellevan.minghuicalc.PayResult;
import com.tellevan.minghuicalc.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Global state of the app: the logged-in user, the server's public key, display precision and
 * the helpers shared by the screens (dialogs, crypto, device id, app version).
 */
public final class AppState {
    /**
     * Log tag used by logError.
     */
    private static final String TAG = "AppState";
    // Fixed key of the reversible password encoding; the server stores the encoded form.
    private static final byte[] PASSWORD_KEY = "a7Vd0Db5Uj9Fy5Xe".getBytes(StandardCharsets.UTF_8);

    /** Set by MainApplication.onCreate. */
    public static Context appContext;
    /**
     * One shared instance; g_2 overwrites its fields after a login instead of replacing the
     * object.
     */
    public static UserInfo userInfo = new UserInfo();
    /** The server's RSA public key, fetched once by LoginRequest. */
    public static PublicKey publicKey;
    public static String versionName = "";
    public static IWXAPI wxApi;
    public static PayResult payResult;
    public static boolean failedLoginUpdateChecked = false;
    public static boolean updateCheckStarted = false;
    public static boolean webServerCheckVersionFinished = false;
    /** Distance (m) under which two computed points count as the same point. */
    public static double tolerance = 0.001d;

    /**
     * Starts at 3 digits, so formatPattern() gives "%.3f" until setDisplayPrecision is called.
     */
    private static int displayPrecision = 3;

    private AppState() {
    }

    public static void setDisplayPrecision(int digits) {
        displayPrecision = digits;
    }

    public static int getDisplayPrecision() {
        return displayPrecision;
    }

    /** "%.Nf" for N decimal places. */
    public static String formatPattern(int digits) {
        // Worked example: digits 2 gives "%.2f".
        return "%." + digits + "f";
    }

    /** The pattern for the current display precision. */
    public static String formatPattern() {
        return formatPattern(displayPrecision);
    }

    public static String formatNumber(int digits, double value) {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings. Worked example: formatNumber(2, 3.14159) gives "3.14".
        return String.format(formatPattern(digits), value);
    }

    public static String summary() {
        return "displayPrecision=" + displayPrecision;
    }

    /** A dialog with one OK button: it runs cb (an ActionHandler) when given, else dismisses. */
    public static void showMessageDialog(Context context, String title, String message, Marker cb) {
        // The dialog keeps the default cancelable setting, so closing it with back does not go
        // through the listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DismissOrCallbackListener(cb))
                .show();
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, "提示", message, null);
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        // printStackTrace writes the whole trace, causes included, into the StringWriter.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, getStackTraceString(t));
    }

    /** ANDROID_ID; where the system has none, an id derived from the build, so it stays stable. */
    public static String getDeviceId() {
        // appContext must already be set, or this line throws NullPointerException.
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            // nameUUIDFromBytes gives a name-based type 3 UUID, so the same build values always
            // give the same id.
            id = UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT)
                    .getBytes(StandardCharsets.UTF_8)).toString();
        }
        return id;
    }

    /** versionName from the PackageManager, or "error". */
    public static String getAppVersion() {
        try {
            // The catch also covers an unset appContext and a missing package entry.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "error";
        }
    }

    /** The whole response body; a status of 400 or more throws from getInputStream. */
    public static byte[] readBody(HttpURLConnection conn) throws IOException {
        // The body is read in 4096-byte chunks until read returns -1.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** RSA/ECB/PKCS1Padding with the server's public key, in (k-11)-byte blocks, Base64. */
    public static String encryptData(String data) throws Exception {
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        // k is the modulus length in bytes. A 2048-bit key gives k = 256, and PKCS#1 v1.5 padding
        // needs 11 bytes, so each block carries at most 245 plain bytes.
        int k = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Worked example: 600 plain bytes with k = 256 are encrypted as blocks of 245, 245 and 110
        // bytes, each giving 256 bytes, for 768 bytes before Base64.
        for (int i = 0; i < plain.length; i += k - 11) {
            out.write(cipher.doFinal(plain, i, Math.min(k - 11, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Reverses the server's private-key encryption: k-byte blocks opened with the public key. */
    public static String decryptData(String data) throws Exception {
        // The MIME decoder accepts line breaks inside the Base64 text.
        byte[] encrypted = Base64.getMimeDecoder().decode(data);
        int k = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block must be exactly k bytes as the server produced it; a short or damaged block
        // fails in doFinal.
        for (int i = 0; i < encrypted.length; i += k) {
            out.write(cipher.doFinal(encrypted, i, Math.min(k, encrypted.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reversible password encoding: AES/ECB/PKCS5Padding with a fixed key, Base64. */
    public static String encodePassword(String password) throws Exception {
        // ECB with a fixed key is deterministic: the same password always encodes to the same
        // text. The key's UTF-8 bytes must be 16, 24 or 32 long for AES.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PASSWORD_KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Reverses encodePassword; text not produced by it throws from decoding or doFinal.
     */
    public static String decrypt(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }
}
