package com.erp.android.common;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import java.util.ArrayList;

public class ComponentConstant {
	// 日程
	public static final String COM_SCHEDULE = "com.nd.erp.timetable";
	public static final String COM_NEW_SCHEDULE = "com.nd.cloudoffice.new-timetable";
	// 工作
	public static final String COM_TASK = "com.nd.erp.todo";
	// 任务流转
	public static final String COM_TRANS = "com.nd.sdp.component.transaction-flow";
	// 交易过程
	public static final String COM_NOTE = "com.nd.sdp.component.transaction-list";

	// 组织实操
	public static final String COM_ESOP  = "com.nd.erp.esop";
	// 云端实操
	public static final String COM_CLOUD_ESOP= "com.nd.cloudoffice.cloudoffice-esop";

    //新口碑
    public static final String COM_FAQ= "com.nd.biz.ifaq-app";

	public static final String COM_ERP = "com.nd.component.android.erp_mobile";
	/**
	 * These are property and key names. Changing one of these strings changes the key that is
	 * looked up or written, so values already stored under the old name no longer match.
	 */
	public static final String CONFIG_TAB = "tab";
	public static final String CONFIG_HTTP = "http";
	public static final String CONFIG_HTTPS = "https";
	public static final String CONFIG_MENU_TITLE_BAR = "menu_title_bar";
	public static final String CONFIG_COMMON_TOOL = "commonTool";
	public static final String CONFIG_IS_CLOUD_OFFICE = "isCloudOffice";
	public static final String CONFIG_IS_MORE_TOOL = "isOpenMoreTool";
	public static final String CONFIG_IS_EDUCATIONAL = "isEducational";
	public static final String CONFIG_IS_RED_DOT = "isDisplaySmallRedDot";
	public static final String CONFIG_IS_SEETING = "isSetting";
	
	public static final String CMP_MAIN_AFFAIR_ESOP = "cmp://com.nd.erp.esop/AffairEsopFragment";
	public static final String CMP_MAIN_AFFAIR_TASK = "cmp://com.nd.erp.todo/MainAffairOrderFragment";
	public static final String CMP_MAIN_AFFAIR_SCHEDULE = "cmp://com.nd.erp.timetable/affairList";

	public static final String CMP_MAIN_ESOP = "cmp://com.nd.erp.esop/MainSopFragment";
	public static final String CMP_MAIN_TASK = "cmp://com.nd.erp.todo/MainTodoFragment";
	public static final String CMP_MAIN_POSITION = "cmp://com.nd.erp.todo/MainTransFragment";
	public static final String CMP_MAIN_TRANS = "cmp://com.nd.sdp.component.transaction-flow/MainTransFragment";
    public static final String CMP_MAIN_TODOLIST ="cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment";
	public static final String CMP_MAIN_NOTE = "cmp://com.nd.sdp.component.transaction-list/transaction_main_page";
	public static final String CMP_MAIN_SCHEDULE = "cmp://com.nd.erp.timetable/eventList";
	public static final String CMP_NEW_MAIN_SCHEDULE = "cmp://com.nd.cloudoffice.new-timetable/eventList";
	//云端实操
	public static final String CMP_MAIN_CLOUD_ESOP = "cmp://com.nd.cloudoffice.cloudoffice-esop/cloudEsopFragment";
	
	public static final String COMPONENT_ID = "com.nd.social.ERP";
	/**
	 * The presenters append IS_COMMON_TOOL to the user code to name a per-user preference store.
	 */
	public static final String IS_SETTING = "_setting";
	public static final String IS_TOOL = "_tool";
	public static final String IS_COMMON_TOOL = "_common_tool";
	
	/**
	 * Evaluated once, when the class is first initialized, so later changes to the component's
	 * app_key property are not seen through this field. Reading only the inlined compile-time
	 * constants of this class does not trigger the lookup.
	 */
	public static final String APPID = CloudConfigManager.getInstance().getComProperty(
			COMPONENT_ID, "app_key", "");
	
	public static final String ERP_COMMON_TOOL_FILE = "erpcommontool.json";

	public static final int PageIndex = 1;
    public static final int PageSize = 20;

    public static final String EVENT_RED_ORDER_KEY ="com.nd.erp.affair.order";//红点key
	
	public static final String PRE_WORK = "_pre_work";
	public static final String PREFRENCE_NAME = "_workbench";
	public static final String TAB_SETTING = "setting.json";
	public static final String CONGIF_TAB_KEY = "app_work_main_";
	
	public static final String TAB_INFO= "_tabinfo";
	public static final String CONGIF_COMMON_TOOL_KEY= "app_common_tools_";
	public static final int EVENT_CODE_TAB = 1001;

    public static ArrayList<String> DIMISSION_CMP = new ArrayList<>();
    static {//离任
        DIMISSION_CMP.add("cmp://com.nd.erp.questionnaire/my_question_list");
        DIMISSION_CMP.add("cmp://com.nd.cloudoffice.announcement/announcementHome");
        DIMISSION_CMP.add("cmp://com.nd.cloudoffice.product/mainPage");
    }
}
