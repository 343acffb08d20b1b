package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay security SDK's data report result (the SDK is not served here). It has
 * only the members j_2 kind 6 sets.
 */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}
