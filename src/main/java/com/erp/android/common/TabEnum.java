/*
 * Lists the workbench tab kinds, each tied to a fixed lowercase string key that getValue returns.
 */
package com.erp.android.common;

public enum TabEnum {
	SCHEDULE("schedule"),
	ESOP("esop"),
	TASK("task"),
	POSITION("position"),
	AFFAIR("affairs"),
	NOTE("note"),
    TODOLIST("todolist"),//待办列表
	ALL("all"),
	TODAY("today"),
	CLOUDESOP("cloudesop") //云端实操
	;
	
	TabEnum(String value){
		this.value = value;
	}
	
	String value;
	
	public String getValue(){
		return this.value;
	}
}
