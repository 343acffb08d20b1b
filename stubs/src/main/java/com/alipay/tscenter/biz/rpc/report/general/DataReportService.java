package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the Alipay security SDK's data report service (the SDK is not served here): the
 * one call j_2 kind 6 makes on it.
 */
public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
