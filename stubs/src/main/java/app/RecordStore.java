package app;

import android.content.Context;

/**
 * Stand-in for the Alipay SDK's store of stat records (the SDK is not served here). It keeps no
 * records, so every load is empty.
 */
public class RecordStore {
    public static RecordCache load(Context context) {
        return new RecordCache();
    }
}
