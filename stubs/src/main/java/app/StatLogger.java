package app;

import biz.BizContext;

/**
 * Stand-in for the Alipay SDK's event logger (the SDK is not served here). It records nothing.
 */
public class StatLogger {
    public static void log(BizContext context, String type, String name, String detail) {
    }
}
