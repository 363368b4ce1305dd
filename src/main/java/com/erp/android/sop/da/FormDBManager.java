/*
 * Caches form lists per server id and user id in two local tables, frequently used forms and
 * favorite forms, through one static FormDBHelper that every method shares. Each method first
 * creates that helper lazily, then reads, merges or deletes rows, and then closes the helper's
 * database. The save methods read the stored list first and insert only forms whose name is not
 * stored yet, so saving the same list twice adds no rows. The delete methods clear every row for
 * one server and user pair, or remove a single favorite chosen by name and code.
 */
package com.erp.android.sop.da;

import android.content.Context;
import android.database.Cursor;

import com.erp.android.sop.entity.FormInstance;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class FormDBManager {
	
	
	/**
	 * Created by whichever static method runs first and kept afterwards; it is built from that
	 * first caller's context only, and contexts passed to later calls are not used for it.
	 */
	public static FormDBHelper db;
	
	public FormDBManager() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
/*************** 常用表单(OftenUseForm)操作 **************/
	/**
	 * 获取常用表单信息
	 * 
	 * @param context
	 *            上下文
	 * @return 常用表单列表
	 */
	public static ArrayList<FormInstance> getOftenFormList(Context context, String comId, String userId) {
		// The application context is taken so that the static helper never holds an activity or
		// another short-lived context.
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		Cursor cursor = db.selOftenForm(comId,userId);
		ArrayList<FormInstance> oftenList = new ArrayList<FormInstance>();
		// Rows are read by position, so an empty result skips the loop and yields an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			FormInstance oftenForm = new FormInstance();
			// Column indexes follow the projection order in selOftenForm, so any change to that
			// order must be made here as well.
			oftenForm.setLVoucherCode(cursor.getInt(0));// 表单编码0
			oftenForm.setSVoucherName(cursor.getString(1));// 表单名称1
			oftenForm.setSVoucherType(cursor.getString(2));// 表单分类编码2
			oftenForm.setSRemark(cursor.getString(3));// 表单分类名称3
			oftenForm.setSLink(cursor.getString(4));// 表单链接4
			oftenForm.setLSuppostMobile(cursor.getInt(5));// 表单类型枚举(0:工作流，1:Erp内部，2:外网)5

			oftenList.add(oftenForm);
		}
		// Only the cursor is closed here; the helper's database stays open until a later closeDB,
		// such as the one at the end of insertOftenFormList.
		PlutoSqliteInstrumentation.cursorClose(cursor);
		return oftenList;
	}

	/**
	 * 保存常用表单信息
	 * 
	 * @param context
	 *            上下文
	 * @param oftenFormList
	 *            常用表单列表
	 * @param userId
	 *            当前用户id
	 */
	public static void insertOftenFormList(Context context,
			ArrayList<FormInstance> oftenFormList,String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		// 获取当前存储所有常用表单
		ArrayList<FormInstance> oldList = getOftenFormList(context,comId,userId);
		// 将传入的常用表单与本地数据库存储的常用表单按名称进行比对
		// 将本地数据库没有的常用表单插入该表中，
		boolean isNew = true;
		// Example: with incoming names A and B and only A stored, only B is inserted. Incoming
		// forms are checked against the list read above, not against each other, so two incoming
		// forms with the same new name are both inserted.
		for (int j = 0; j < oftenFormList.size(); j++) {
			FormInstance oftenForm = oftenFormList.get(j);
			isNew = true;
			for (int i = 0; i < oldList.size(); i++) {
				String formName = oftenForm.getSVoucherName();
				if (formName.equals(oldList.get(i).getSVoucherName())) { // 当前表单在本地存在
					isNew = false;
					break;
				}
			}
			// isNew stays true only when no stored form has this name.
			if (isNew) {
				// Each insert opens the writable database and closes it again.
				db.insertOftenForm(oftenForm, comId, userId);
			}
		}
		db.closeDB();
	}

	/**
	 * 删除常用表单信息
	 * 
	 * @param context
	 *            上下文
	 */
	public static void delOftenFormList(Context context,String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		// The boolean saying whether any row was deleted is not passed back to the caller.
		db.delOftenForm(comId, userId);
		db.closeDB();
	}

	
/*************** 我的收藏(MyFavoriteForm)操作 **************/
	/**
	 * 获取我的收藏表单信息
	 * 
	 * @param context
	 *            上下文
	 * @return 我的收藏表单列表
	 */
	public static ArrayList<FormInstance> getCollectFormList(Context context, String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		Cursor cursor = db.selCollectForm(comId,userId);
		ArrayList<FormInstance> collectList = new ArrayList<FormInstance>();
		// An exception while reading rows is printed and swallowed; the return inside finally
		// hands back whatever rows were read up to that point.
		try {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				FormInstance collectForm = new FormInstance();
				collectForm.setLVoucherCode(cursor.getInt(0));// 表单编码0
				collectForm.setSVoucherName(cursor.getString(1));// 表单名称1
				collectForm.setSVoucherType(cursor.getString(2));// 表单分类编码2
				collectForm.setSRemark(cursor.getString(3));// 表单分类名称3
				collectForm.setSLink(cursor.getString(4));// 表单链接4
				collectForm.setLSuppostMobile(cursor.getInt(5));// 表单类型枚举(0:工作流，1:Erp内部，2:外网)5

				collectList.add(collectForm);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				PlutoSqliteInstrumentation.cursorClose(cursor);
			}
			// Unlike getOftenFormList, this also closes the database, so insertCollectFormList
			// starts its inserts with it closed, and each insert reopens it.
			db.closeDB();
			return collectList;
		}
	}


	
	/**
	 * 保存我的收藏表单信息
	 * 
	 * @param context
	 *            上下文
	 * @param formList
	 *            我的收藏表单列表
	 * @param userId
	 *            当前用户id
	 */
	public static void insertCollectFormList(Context context,ArrayList<FormInstance> formList,String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		// 获取当前存储所有收藏表单
		ArrayList<FormInstance> oldList = getCollectFormList(context,comId,userId);
		// 将传入的表单与本地数据库存储的收藏表单按名称进行比对
		// 将本地数据库没有的收藏表单插入该表中，
		boolean isNew = true;
		for (int j = 0; j < formList.size(); j++) {
			FormInstance collectForm = formList.get(j);
			isNew = true;
			for (int i = 0; i < oldList.size(); i++) {
				String formName = collectForm.getSVoucherName();
				if (formName.equals(oldList.get(i).getSVoucherName())) { // 当前表单在本地存在
					isNew = false;
					break;
				}
			}
			if (isNew) {
				db.insertCollectForm(collectForm, comId, userId);
			}
		}
		db.closeDB();
	}


	/**
	 * 删除我的收藏表单信息
	 * 
	 * @param context
	 *            上下文
	 */
	public static void delCollectFormList(Context context,String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		db.delCollectForm(comId, userId);
		db.closeDB();
	}

	/**
	 * 删除我的收藏表单信息
	 * 
	 * @param context
	 *            上下文
	 */
	public static void delCollectForm(Context context,String SVoucherName,int LVoucherCode,String comId, String userId) {
		context = context.getApplicationContext();
		if (db == null)
		{
			db = new FormDBHelper(context);
		}
		// Removes only rows that match name, code, server id and user id; the code is compared in
		// its decimal string form.
		db.delCollectForm(SVoucherName,LVoucherCode,comId, userId);
		db.closeDB();
	}
}
