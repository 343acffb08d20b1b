package pay;

/**
 * Stand-in for the Alipay SDK's receiver of a payment result string (the SDK is not served here).
 */
public interface PayResultHandler {
    void onResult(String result);
}
