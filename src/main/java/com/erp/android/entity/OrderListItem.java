package com.erp.android.entity;

/**
 * IAffairsService 的返回实体（该接口没有调用者，实体没有被读取的字段）。
 */
public class OrderListItem {
}
