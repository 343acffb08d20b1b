package biz;

/**
 * Stand-in for the Alipay SDK's state of one payment call (the SDK is not served here). It has
 * only the flags j_2 kind 8 reads and sets.
 */
public class BizContext {
    public boolean activityCreated;
    public boolean fallbackUsed;
}
