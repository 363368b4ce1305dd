package com.erp.android.sop.da;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.erp.android.sop.entity.FormInstance;
import com.erp.common.da.ErpGxDBHelp;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Stores the two form lists, OftenUseForm and MyFavoriteForm, with every row scoped by ComId and
 * UserId. Insert methods close the handle themselves. Select and delete methods leave it open for
 * the caller to close with closeDB.
 */
public class FormDBHelper extends ErpGxDBHelp{
	
	/**
	 * Every method reassigns this field, so it always holds the handle opened most recently, and
	 * closeDB closes only that one.
	 */
	private SQLiteDatabase db ;


	public FormDBHelper(Context context) {
		super(context);
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
/*************** 常用表单(OftenUseForm)操作 **************/
	/**
	 * 添加常用表单
	 * @param oftenForm 常用表单实体
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 */
	public void insertOftenForm(FormInstance oftenForm, String comId, String userId)
	{
		// The handle is opened and closed within this call, so repeated inserts each reopen the
		// database.
		db = getWritableDatabase();
		ContentValues contenValues = new ContentValues();
		contenValues.put("LVoucherCode", oftenForm.getLVoucherCode());// 表单编码
		contenValues.put("SVoucherName", oftenForm.getSVoucherName());// 表单名称
		contenValues.put("SVoucherType", oftenForm.getSVoucherType());// 表单分类编码
		contenValues.put("SRemark", oftenForm.getSRemark());// 表单分类名称
		contenValues.put("SLink", oftenForm.getSLink());// 表单链接
		contenValues.put("LSuppostMobile", oftenForm.getLSuppostMobile());// 表单类型枚举0:工作流，1:Erp内部，2:外网
		contenValues.put("ComId", comId);// 当前服务器id
		contenValues.put("UserId", userId);// 当前用户id
		PlutoSqliteInstrumentation.insert(db, "OftenUseForm", null, contenValues); // 插入常用表单
		closeDB();
	}

	/**
	 * 删除常用表单
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 * @return 删除了记录返回true 反之 返回false
	 */
	public boolean delOftenForm(String comId, String userId)
	{
		// The handle stays open here. The caller closes it with closeDB.
		db = getWritableDatabase();
		int result = PlutoSqliteInstrumentation.delete(db, "OftenUseForm", "ComId = ? and UserId = ?",
				new String[] { comId,userId });// 删除常用表单
		// True when at least one row was removed. When no row matches the ComId and UserId, the
		// result is false.
		return result != 0 ? true : false;
	}

	/**
	 * 查找常用表单
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 * @return cursor
	 */
	public Cursor selOftenForm(String comId, String userId)
	{
		// The handle is not closed here because the returned cursor reads through it. The caller
		// closes the cursor first, then calls closeDB.
		db = getReadableDatabase();
		// FormDBManager reads these columns by index 0 to 5, so any change in their order must be
		// made there too.
		Cursor cursor = PlutoSqliteInstrumentation.query(db, "OftenUseForm", new String[] { "LVoucherCode","SVoucherName",
				"SVoucherType", "SRemark", "SLink", "LSuppostMobile" }, "ComId = ? and UserId = ?",
				new String[] { comId,userId }, null, null, null);// 查找常用表单
		return cursor;
	}

/*************** 我的收藏 表单（MyFavoriteForm）操作 ****************/	
	/**
	 * 添加我的收藏表单
	 * @param collectForm 我的收藏表单实体
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 */
	public void insertCollectForm(FormInstance collectForm,String comId, String userId)
	{
		db = getWritableDatabase();
		ContentValues contenValues = new ContentValues();
		contenValues.put("LVoucherCode", collectForm.getLVoucherCode());// 表单编码
		contenValues.put("SVoucherName", collectForm.getSVoucherName());// 表单名称
		contenValues.put("SVoucherType", collectForm.getSVoucherType());// 表单分类编码
		contenValues.put("SRemark", collectForm.getSRemark());// 表单分类名称
		contenValues.put("SLink", collectForm.getSLink());// 表单链接
		contenValues.put("LSuppostMobile", collectForm.getLSuppostMobile());// 表单类型枚举0:工作流，1:Erp内部，2:外网
		contenValues.put("ComId", comId);// 当前服务器id
		contenValues.put("UserId", userId);// 当前用户id
		PlutoSqliteInstrumentation.insert(db, "MyFavoriteForm", null, contenValues); // 插入我的收藏表单
		closeDB();
	}

	/**
	 * 删除我的收藏表单
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 * @return 删除了记录返回true 反之 返回false
	 */
	public boolean delCollectForm(String comId, String userId)
	{
		db = getWritableDatabase();
		int result = PlutoSqliteInstrumentation.delete(db, "MyFavoriteForm", "ComId = ? and UserId = ?",
				new String[] { comId,userId });// 删除我的收藏表单
		return result != 0 ? true : false;
	}
	
	/**
	 * 删除我的收藏表单
	 * @param SVoucherName 表单名称
	 * @param LVoucherCode 表单编码
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 * @return 删除了记录返回true 反之 返回false
	 */
	public boolean delCollectForm(String SVoucherName,int LVoucherCode,String comId, String userId)
	{
		db = getWritableDatabase();
		// LVoucherCode is bound as its decimal string, for example 1024 becomes "1024". A row is
		// removed only when all four values match.
		int result = PlutoSqliteInstrumentation.delete(db, "MyFavoriteForm", "SVoucherName=? and LVoucherCode=? and ComId = ? and UserId = ?",
				new String[] { SVoucherName,String.valueOf(LVoucherCode) , comId ,userId});// 删除我的收藏表单
		
		return result != 0 ? true : false;
	}

	/**
	 * 查找我的收藏表单
	 * @param comId 当前服务器id
	 * @param userId 当前用户id
	 * @return cursor
	 */
	public Cursor selCollectForm(String comId, String userId)
	{
		db = getReadableDatabase();
		Cursor cursor = PlutoSqliteInstrumentation.query(db, "MyFavoriteForm", new String[] { "LVoucherCode", "SVoucherName",
				"SVoucherType", "SRemark", "SLink", "LSuppostMobile" }, "ComId = ? and UserId = ?",
				new String[] { comId,userId }, null, null, null);// 查找我的收藏表单
		return cursor;
	}

	// 关闭数据库
	public void closeDB()
	{
		// Once db is null, further calls do nothing, so calling closeDB twice is harmless.
		if (db != null)
		{
			db.close();
			db = null;
		}
	}
}
