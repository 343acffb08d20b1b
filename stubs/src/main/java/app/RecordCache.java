package app;

import java.util.LinkedHashMap;

/**
 * Stand-in for the Alipay SDK's cache of stat records waiting to be sent (the SDK is not served
 * here). j_2 kind 7 peeks at its first record.
 */
public class RecordCache {
    public final LinkedHashMap<String, String> records = new LinkedHashMap<>();
}
