/*
 * Reads and updates per-user use counts of projects in the local OftenProject table.
 * getOftenProject returns up to ten most-used projects as text/value maps, built from each project
 * and its top-level parent. mountNum adds one use for a project and creates its row on first use.
 */
package nd.erp.android.da;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDLog;
import nd.erp.android.common.SyncDatabaseHelper;
import nd.erp.android.entity.EnOftenProject;

/**
* 常用项目的数据访问层类
*
*/
public class DaOftenProject {

	private static final String TAG="ERPMobile_DaOftenProject"; 

	public DaOftenProject() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setIsNeedXm()
	{
	}
	
	/**
     * 
     * @param list 常用项目列表（未实现，总是返回false）
     */
    public boolean importProjects(String userID, List<EnOftenProject> list){
        boolean result = false;
        return result;
    }
    
    /**
     * 
     * @return 未实现，总是返回null
     */
    public List<EnOftenProject> getERPOftenProject(String userID) {
        List<EnOftenProject> list=null;
	    return list;
        
    }
    
    /**
     * 按USERID 
     * @param userID
     * @return
     */
    public List<Map<String, String>> getOftenProject(String userID) { 
        SyncDatabaseHelper dbHelper = new SyncDatabaseHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Row a is the user's count, c its project and b the parent of c, so the join drops
        // projects whose parent is missing or not at grade 1. Results are sorted by count, highest
        // first, and limited to ten rows.
        String sqlStr = "SELECT b.sXmName||'-'||c.sXmName, b.sXmCode||'-'||a.sXmCode, b.sXmPY||'-'||c.sXmPY from oftenproject a join project c on a.sxmcode=c.sxmcode join project b on c.sxmfcode=b.sxmcode WHERE a.sUserID=? and b.lXmGrade=1 order by a.lNum desc limit 0, 10";
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor c = null;
	    try { 
	    	Log.i("DaOftenProject", "sql : "+sqlStr);
	        c=PlutoSqliteInstrumentation.rawQuery(db, sqlStr, new String[]{userID});
	        // With no rows, the empty list created above is returned. If reading throws, the rows
	        // read so far are returned, so the result is never null.
	        if(c!=null && c.getCount() >0){
	        	list=new ArrayList<Map<String,String>>();
	            while(c.moveToNext()){
	            	Map<String, String> map = new HashMap<String, String>();
	            	// For a parent "Alpha" with code P01 and a child "Beta" with code P0101, text
	            	// is "Alpha-Beta" and value is "P01-P0101".
	            	map.put("text", c.getString(0));
	            	map.put("value", c.getString(1));
	            	list.add(map);
	            } 
	        } 
	    }
	    catch (Exception e) {
	    	NDLog.e(TAG, "[getOftenProject]:" + e.getStackTrace().toString());
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	// The cursor is closed even when the query or reading fails.
	    	if (c != null){
	    		PlutoSqliteInstrumentation.cursorClose(c);
	        }
	    }
	    return list;
        
    }
    
    /**
     * 累计次数
     * @param userID, projectCode
     */
    public void mountNum(String userID, String projectCode){
        SyncDatabaseHelper dbHelper = new SyncDatabaseHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // ifnull turns a NULL count into 0, so the increment below always starts from a number.
        String sqlStr = "select ifnull(lNum,0) from OftenProject where sUserID=? and sXmCode=?";
        Cursor c = null;
	     
	    try { 
        	//判断是否存在,不存在则插入，存在则累加
	        c=PlutoSqliteInstrumentation.rawQuery(db, sqlStr, new String[]{userID, projectCode});
	        if(c!=null){
	        	// If several rows match, only the first count is read, but the update sets all of
	        	// them to that value plus one. For a count of 4, the new value is 5.
	        	if(c.getCount() > 0)
	        	{
	        		c.moveToFirst();
	        		int num = c.getInt(0) + 1;
	        		sqlStr = "update OftenProject set lNum=? where sUserID=? and sXmCode=?";
	        		PlutoSqliteInstrumentation.execSQL(db, sqlStr, new Object[] { num, userID, projectCode });
	        	}
	        	else
	        	{
	        		sqlStr = "insert into OftenProject (sUserID, sXmCode, lNum) values (?, ?, 1)";
	        		PlutoSqliteInstrumentation.execSQL(db, sqlStr, new Object[] { userID, projectCode });
	        	}
	        }
	    }
	    catch (Exception e) {
	    	// Errors are logged and swallowed, so a failed increment leaves the count unchanged
	    	// and the caller is not told.
	    	NDLog.e(TAG, "[mountNum]:" + e.getStackTrace().toString());
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	if (c != null){
	    		PlutoSqliteInstrumentation.cursorClose(c);
	        }
	    }
        
    }
     
}
