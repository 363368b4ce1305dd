package nd.erp.android.app;

/**
 * ERP 服务地址；与 com.erp.service.app.SysContext 是同一份。
 */
public class SysContext extends com.erp.service.app.SysContext {
}
