package pay;

import biz.BizContext;

/**
 * Stand-in for the Alipay SDK's payment launcher (the SDK is not served here). It has only the
 * field j_2 kind 8 reads.
 */
public class PayLauncher {
    public BizContext bizContext;
}
