/*
 * Routes the component's cmp page URIs to activities and launches pages that need a permission
 * check. buildPageWrapper maps a page name and its query parameters to a PageWrapper holding an
 * Intent; goPage2 starts that Intent, and goPageForResult handles the one page opened for a
 * result. The static go* entry points start no activity themselves. Each builds a JoinPoint from a
 * static part prepared at class load and hands a closure to RbacAspect, and the closure later
 * calls the matching package-private start or run method with the same arguments in the same
 * order.
 */
package com.nd.social.crush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.crush.module.crush.view.CrushManageActivity;
import com.nd.social.crush.module.crush.view.DoCrushActivity;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.view.MemberListActivity;
import com.nd.social.crush.module.org.view.OrgListActivity;
import com.nd.social.crush.module.rule.CrushRuleActivity;
import com.nd.social.crush.util.ParamParser;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nd.social3.im.blacklist.support.BlackListTask;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CrushPageHelper {
    /**
     * These are set once in the static initializer and read by the go* methods, so they must exist
     * before any of those methods runs.
     */
    private static JoinPoint.StaticPart doCrushPagePart;
    private static JoinPoint.StaticPart memberListPagePart;
    private static JoinPoint.StaticPart explainPagePart;
    private static JoinPoint.StaticPart personMainPagePart;

    static {
        initJoinPointParts();
    }

    // 供 RBAC 切面使用的各入口方法的连接点信息
    private static void initJoinPointParts() {
        // Each signature records the modifiers, method name, declaring type, parameter types and
        // names, exceptions and return type of the method it describes, so these strings must
        // change together with those methods' signatures.
        Factory factory = new Factory("CrushPageHelper.java", CrushPageHelper.class);
        doCrushPagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "goDoCrushPage", "com.nd.social.crush.CrushPageHelper",
                "android.app.Activity:long:int", "activity:uid:requestCode", "", "void"), 139);
        memberListPagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "goMemberListPage", "com.nd.social.crush.CrushPageHelper",
                "android.content.Context:com.nd.social.crush.module.org.entity.MemberPageRequest", "context:request",
                "", "void"), 159);
        explainPagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "goExplainPage", "com.nd.social.crush.CrushPageHelper",
                "android.content.Context", "context", "", "void"), 177);
        personMainPagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "goPersonMainPage", "com.nd.social.crush.CrushPageHelper",
                "android.content.Context:long", "context:id", "", "void"), 187);
    }

    public CrushPageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        public static final CrushPageHelper instance = new CrushPageHelper();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    public static CrushPageHelper getInstance() {
        return SingletonHolder.instance;
    }
    
    public PageWrapper buildPageWrapper(Context context, PageUri pageUri) {
        PageWrapper page = null;
        
        // 格式校验
        if (pageUri == null || !pageUri.getProtocol().equals("cmp")) {
            // A null URI or any protocol other than cmp yields null.
            return page;
        }
        
        // 参数校验
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return page;
        }
        // May be null; only the CrushOrg branch needs it, and that branch checks for null.
        Map<String, String> params = pageUri.getParam();
        
        // 打开页面
        if (pageName.equals("CrushManage")) {
            // 管理已暗恋的人页面
            CrushTracker.trackCrushManagePage();
            page = new PageWrapper(CrushManageActivity.class.getName(), pageUri);
            Intent intent = new Intent(context, CrushManageActivity.class);
            page.setIntent(intent);
        } else if (pageName.equals("CrushOrg")) {
            if (params == null) {
                return page;
            }
            
            String checkTypeValue = params.get("checkType");
            // -1 is the fallback passed to the parser, and a result of -1 returns null; checkType
            // 2 opens the organization list, 1 or 3 opens the member list, and any other value
            // leaves the page null.
            int checkType = ParamParser.parseInt(checkTypeValue, -1);
            if (-1 == checkType) {
                return page;
            }
            
            if (checkType == 2) {
                CrushTracker.trackOrgListPage();
                page = new PageWrapper(OrgListActivity.class.getName(), pageUri);
                Intent intent = new Intent(context, OrgListActivity.class);
                String userId = params.get("userId");
                // Stored both as a long extra named userId and as a string page parameter.
                putTypedParam(page, intent, "userId", userId, 2);
                page.setIntent(intent);
            } else if (checkType == 1 || checkType == 3) {
                CrushTracker.trackMemberListPage();
                page = new PageWrapper(MemberListActivity.class.getName(), pageUri);
                Intent intent = new Intent(context, MemberListActivity.class);
                MemberPageRequest memberPageRequest = new MemberPageRequest();
                // The uid falls back to -1, and the check type is kept, so the member list gets
                // both values in one bundle built by MemberPageRequest.
                long userId = ParamParser.parseLong(params.get("userId"), -1L);
                memberPageRequest.setUid(userId);
                memberPageRequest.setType(checkType);
                intent.putExtras(MemberPageRequest.getBundle(memberPageRequest));
                page.setIntent(intent);
            }
        }
        
        // 标记为组件的第一个页面
        if (page != null) {
            // Only pages that were built get the marker; unknown names and rejected parameters
            // return null without it.
            page.setParam("firsPage", "true");
        }
        
        return page;
    }
    
    public void goPage2(Context context, PageUri pageUri) {
        // 格式校验
        if (pageUri == null || !pageUri.getProtocol().equals("cmp")) {
            return;
        }
        
        PageWrapper page = buildPageWrapper(context, pageUri);
        // A null page, or a page without an Intent, starts nothing and reports nothing to the
        // caller.
        if (page != null) {
            Intent intent = page.getIntent();
            if (intent != null) {
                // 埋点表示，是组件第一个页面
                intent.putExtra("firsPage", "");
                // Besides the page parameter set in buildPageWrapper, the Intent gets an empty
                // firsPage extra before it is started.
                context.startActivity(intent);
            }
        }
    }
    
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // 格式校验
        if (pageUri == null || !pageUri.getProtocol().equals("cmp")) {
            return;
        }
        // activity null 检查
        if (callBackListener == null || callBackListener.getActivityContext() == null) {
            // The result has to come back to an Activity, so nothing starts without the listener's
            // Activity.
            return;
        }
        
        Activity activity = callBackListener.getActivityContext();
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, String> params = pageUri.getParam();
        
        // 打开页面
        if (pageName.equals("DoCrush")) {
            // 暗恋他页面
            if (params != null && params.containsKey("userId")) {
                // Only DoCrush with a userId key gets past here; other page names and a missing
                // key return without starting anything.
                String keyParam = params.get("userId");
                // -1 is the parser fallback, and that value is passed on unchecked.
                long userId = ParamParser.parseLong(keyParam, -1L);
                goDoCrushPage(activity, userId, callBackListener.getRequestCode());
            }
        }
    }
    
    // 经 RbacAspect 异步校验权限后执行 runDoCrushPage
    @RbacCheckAsyn(componentId = "com.nd.social.component.crush", code = "com.nd.social.component.crush.crush_do")
    public static void goDoCrushPage(Activity activity, long userId, int requestCode) {
        try {
            // The boxed arguments mirror the signature recorded in doCrushPagePart.
            JoinPoint point = Factory.makeJP(doCrushPagePart, null, null,
                    new Object[]{activity, Conversions.longObject(userId), Conversions.intObject(requestCode)});
            RbacAspect aspect = RbacAspect.aspectOf();
            // The order must match DoCrushPageClosure.run, which reads activity, userId,
            // requestCode and the join point at indexes 0 to 3.
            Object[] args = {activity, Conversions.longObject(userId), Conversions.intObject(requestCode), point};
            aspect.checkRbacAsyn(new DoCrushPageClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            // Any Throwable, checked or not, propagates unchanged through rethrow.
            throw rethrow(e);
        }
    }
    
    // 经 RbacAspect 校验权限后执行 startMemberListPage
    @RbacCheck(componentId = "com.nd.social.component.crush", code = "com.nd.social.component.crush.org_member_list")
    public static void goMemberListPage(Context context, MemberPageRequest request) {
        try {
            JoinPoint point = Factory.makeJP(memberListPagePart, null, null, context, request);
            RbacAspect aspect = RbacAspect.aspectOf();
            // Arguments come first and the join point last, the same layout as in the other go*
            // methods.
            Object[] args = {context, request, point};
            aspect.checkRbac(new MemberListPageClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // 经 RbacAspect 校验权限后执行 startExplainPage
    @RbacCheck(componentId = "com.nd.social.component.crush", code = "com.nd.social.component.crush.manager_rule")
    public static void goExplainPage(Context context) {
        try {
            JoinPoint point = Factory.makeJP(explainPagePart, null, null, context);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {context, point};
            aspect.checkRbac(new ExplainPageClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static final void startMemberListPage(Context context, MemberPageRequest request, JoinPoint point) {
        // A null context or request starts nothing; a null bundle from MemberPageRequest only
        // means no extras.
        if (context != null && request != null) {
            Intent intent = new Intent(context, MemberListActivity.class);
            Bundle bundle = MemberPageRequest.getBundle(request);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    static final void startExplainPage(Context context, JoinPoint point) {
        Intent intent = new Intent(context, CrushRuleActivity.class);
        context.startActivity(intent);
        // Tracking runs after startActivity returns, so an exception while starting skips it.
        CrushTracker.trackRulePage();
    }

    static final void runDoCrushPage(final Activity activity, final long userId, final int requestCode, JoinPoint point) {
        // The activity opens only from the task callback, so DoCrushActivity starts only if
        // BlackListTask calls call().
        BlackListTask task = new BlackListTask(activity, userId);
        task.execute(new BlackListTask.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                CrushTracker.trackDoCrushPage();
                Intent intent = new Intent(activity, DoCrushActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("userId", userId);

                intent.putExtras(bundle);
                // Marks this as the component's first page, as goPage2 does.
                intent.putExtra("firsPage", "");
                // When opened through goPageForResult, the result comes back under the request
                // code taken from the caller's ICallBackListener.
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    // 经 RbacAspect 校验权限后执行 startPersonMainPage
    @RbacCheck(componentId = "com.nd.social.component.crush", code = "com.nd.social.component.crush.crush_person_page")
    public static void goPersonMainPage(Context context, long uid) {
        try {
            JoinPoint point = Factory.makeJP(personMainPagePart, null, null, context, Conversions.longObject(uid));
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {context, Conversions.longObject(uid), point};
            aspect.checkRbac(new PersonMainPageClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static final void startPersonMainPage (Context context, long uid, JoinPoint point) {
        String compId = "com.nd.pbl.pblcomponent";
        String uri = "cmp://" + compId + "/others?uid=" + uid;
        AppFactory.instance().goPage(context, uri);
    }
    
    private void putTypedParam(PageWrapper page, Intent intent, String name, String value, int type) {
        // A null page or intent, an empty name or a null value makes this a no-op, but an empty
        // value is still stored.
        if (page == null || intent == null) {
            return;
        }
        
        // 参数校验
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }
    
        // 1、设置页面参数
        page.setParam(name, value);
        
        // 2、设置对应的Intent参数
        Bundle bundle = intent.getExtras();
        // The page parameter above is always the raw string; the existing extras are merged with
        // the typed value and written back with putExtras.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Type codes: 3 is string, 1 is int, 2 is long and 4 is boolean. For 1 and 2 the parser
        // falls back to -1, and for 4 it falls back to false. Any other code keeps the page
        // parameter but adds no extra.
        switch (type) {
            case 3:
                bundle.putString(name, value);
                intent.putExtras(bundle);
                break;
                
            case 1:
                int intValue = ParamParser.parseInt(value, -1);
                bundle.putInt(name, intValue);
                intent.putExtras(bundle);
                break;
                
            case 2:
                long longValue = ParamParser.parseLong(value, -1L);
                bundle.putLong(name, longValue);
                intent.putExtras(bundle);
                break;
                
            case 4:
                boolean boolValue = ParamParser.parseBoolean(value, false);
                bundle.putBoolean(name, boolValue);
                intent.putExtras(bundle);
                break;
                
            default:
                break;
        }
    }

    // 原样抛出切面调用中的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
