package com.erp.android.sop.entity;

/**
 * 任务延期原因（ToDoList 服务 getToDoList_GetTaskDelayReason 的列表项）。
 */
public class EnTaskReason {
}
