package nd.erp.android.util.net;

/**
 * 请求参数；与 com.erp.service.util.net.HttpParams 相同。
 */
public class HttpParams extends com.erp.service.util.net.HttpParams {
}
