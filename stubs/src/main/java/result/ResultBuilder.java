package result;

/**
 * Stand-in for the Alipay SDK's builder of a payment result string (the SDK is not served here).
 * Like the PayTask stand-in it answers "not paid" (resultStatus 6001).
 */
public class ResultBuilder {
    public static String build() {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
