package com.nd.social.crush;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.crush.event.EventManager;

/**
 * Platform entry point for the crush component. Page requests go to the CrushPageHelper singleton
 * and events go to the EventManager singleton. onInit and onDestroy do nothing.
 */
public class CrushComponent extends ComponentBase {

    public CrushComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 根据URI获取中间件的一个页面，给平台调用
     * 				pageName都要在这里维护
     * @param context
     * @param page 跳转目标URI，格式如下：<br>
     * 			| 完整的url：cmp://appId/pageName?参数1=参数值1&参数2=参数值2 | <br>
     * 说明  | 页面名称、参数，都是命名参数 <br>
     *
     * @return 如果无法根据page构建目标页，返回null
     */
    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        // Null for a null or non-cmp URI, an empty or unknown page name, or a CrushOrg URI without
        // a usable checkType.
        return CrushPageHelper.getInstance().buildPageWrapper(context, page);
    }

    /**
     * 根据URI启动应用内页面
     * @param context
     * @param page 格式同方法 {@link #getPage(Context, com.nd.smartcan.appfactory.vm.PageUri)}
     */
    @Override
    public void goPage(Context context, PageUri page) {
        // Starts nothing when no page can be built.
        CrushPageHelper.getInstance().goPage2(context, page);
    }

    /**
     * 根据URI启动应用内页面，并获取result
     * @param callBackListener 用来接受返回值 {@link ICallBackListener}
     * @param page 格式同方法 {@link #getPage(Context, com.nd.smartcan.appfactory.vm.PageUri)}
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        // Only the DoCrush page is handled here. Other page names start nothing.
        CrushPageHelper.getInstance().goPageForResult(page, callBackListener);
    }

    /**
     * 注销事件，交由父类处理
     * @param msg      {@link MapScriptable} 事件内容
     */
    @Override
    public void logOutEvent(MapScriptable msg){
        super.logOutEvent(msg);
    }

    /**
     * 事件监听方法，供平台调用
     * @param context JS上下文
     * @param eventTag 事件名称
     * @param msg      广播内容
     * @return 返回该中件对某个事件的处理结果。返回{@code null}为不处理该事件。
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventTag, MapScriptable msg) {
        return EventManager.getInstance().receiveEvent(context, eventTag, msg);
    }

}
