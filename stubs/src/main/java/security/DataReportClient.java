package security;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the Alipay security SDK's data report client (the SDK is not served here). It has
 * only the members j_2 kind 6 uses: the service it reports through and the last result.
 */
public class DataReportClient {
    public static DataReportResult reportResult;

    public DataReportService reportService;
}
