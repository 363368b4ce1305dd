/*
 * Decides which workbench tabs and app entries to show from the components registered in
 * AppFactory. A TabEnum value selects a component check in isComonentAdd, a localized title in
 * getTabName or a string resource name in getTabByTag, while getData loads an asset JSON list of
 * AppInfoData and keeps only entries whose URL names a registered component, as extracted by
 * getComponId.
 */
package com.erp.android.utils;

import com.erp.android.common.TabEnum;
import com.erp.android.entity.AppInfoData;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkBenchBizUtil {

    /**
     * menuTxt must be non-null since equals is called on it; any value outside the four tab kinds
     * returns false.
     */
    public static boolean isComonentAdd(String menuTxt) {
        boolean isAdd = false;
        if (menuTxt.equals(TabEnum.SCHEDULE.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null ||
                    AppFactory.instance().getComponent("com.nd.cloudoffice.new-timetable") != null) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
            // When either the isCloudOffice or isEducational flag is set, only the cloud-office
            // approval component counts; otherwise only the ERP one does, even if the other is
            // installed.
            if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false)
                    || CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false)) {

                if (AppFactory.instance().getComponent("com.nd.cloudoffice.cloudoffice-esop") != null) {
                    isAdd = true;
                } else {
                    isAdd = false;
                }

            } else if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        } else if (menuTxt.equals(TabEnum.TASK.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.erp.todo") != null) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        } else if (menuTxt.equals(TabEnum.AFFAIR.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.sdp.component.transaction-flow") != null) {
                isAdd = true;
            } else {
                isAdd = false;
            }
        }
        return isAdd;
    }

    public static String getTabName(String menuTxt){
        // Stays empty for an unrecognised menuTxt.
        String tabName=new String();
        if (menuTxt.equals(TabEnum.SCHEDULE.getValue())) {
            tabName=AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_tm_title);
        } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
            tabName=AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_approval);
            
        } else if (menuTxt.equals(TabEnum.TASK.getValue())) {
            tabName=AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_task);
        } else if (menuTxt.equals(TabEnum.AFFAIR.getValue())) {
            tabName=AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_affairs);
        }
        return tabName;
    }
    

    public static List<AppInfoData> getData(String assertFile){
        String json = LocalJsonResolutionUtils.getJson(AppFactory.instance().getApplicationContext(), assertFile);
        List<AppInfoData> infoList = JsonUtil.jsonToList(json, AppInfoData.class);
        Iterator<AppInfoData> it=infoList.iterator();
        while(it.hasNext()){
            AppInfoData info=it.next();
            // Iterator.remove drops entries while iterating without a
            // ConcurrentModificationException; an entry whose URL has no "://.../" part is looked
            // up under the empty id.
            if(AppFactory.instance().getComponent(getComponId(info.getUrl()))==null){
                it.remove();
            }
        }
        return infoList;
    }


    public static String getTabByTag(String tag){

        // Returns resource names rather than resolved text; tag may be null because equals is
        // called on the enum values, and unknown tags give an empty string.
        String tabName=new String();
        if (TabEnum.SCHEDULE.getValue().equals(tag)) {
            tabName="erp_tm_title";
        } else if (TabEnum.TASK.getValue().equals(tag)) {
            tabName="erp_immain_task";
        } else if (TabEnum.ESOP.getValue().equals(tag) ||TabEnum.CLOUDESOP.getValue().equals(tag) ) {
            tabName="erp_immain_approval";
        }else if (TabEnum.AFFAIR.getValue().equals(tag) ) {
            tabName="erp_immain_affairs";
        }
        return tabName;

    }

    public static String getComponId(String cmp){
        String comId="";
        Pattern p = Pattern.compile("://(.*?)/");
        Matcher m = p.matcher(cmp);
        // The loop keeps the last match, so a string with several "://x/" parts yields the final
        // one; no match leaves "".
        while (m.find()) {
            comId=m.group(1);
        }
        return comId;
    }
}
