package com.erp.android.view.activity;

/**
 * ERP 工作台界面：ERP 的入口界面本身（level 为 "1" 时显示返回按钮）
 */
public class ErpMainWorkActivity extends CloudOfficeMainWorkActivity {
}
