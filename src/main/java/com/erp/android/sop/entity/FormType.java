package com.erp.android.sop.entity;

/**
 * 表单分类（GetFormTypeList 的列表项）。
 */
public class FormType {
}
