package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay security SDK's data report request (the SDK is not served here). The app
 * only passes it on (j_2 kind 6), so it has no members.
 */
public class DataReportRequest {
}
