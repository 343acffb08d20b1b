package config;

/**
 * Stand-in for the Alipay SDK's configuration (the SDK is not served here). The fallback result
 * is off.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public boolean fallbackEnabled;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
