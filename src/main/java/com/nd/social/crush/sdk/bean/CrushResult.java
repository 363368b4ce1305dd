/*
 * Inherits CrushItem's fields and JSON mapping unchanged and adds nothing of its own.
 */
package com.nd.social.crush.sdk.bean;

/**
 * 点赞结果：服务端返回刚记下的那条点赞记录（uid、crush_time）
 */
public class CrushResult extends CrushItem {
	private static final long serialVersionUID = 1L;
}
