package nd.erp.android.common;

/**
 * ERP 业务接口请求；与 com.erp.service.common.BizJSONRequest 相同。
 */
public class BizJSONRequest extends com.erp.service.common.BizJSONRequest {
}
