package app;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's stat uploader (the SDK is not served here). It sends nothing and
 * answers that the upload failed.
 */
public class StatUploader {
    public static boolean upload(Context context, String record) {
        return false;
    }
}
