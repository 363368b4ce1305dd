/*
 * Downloads the project list from the server and replaces the local Project table with it in one
 * transaction. BzSysFrame calls the two methods in order, passing the downloaded list straight to
 * the import.
 */
package nd.erp.android.da;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.common.SyncDatabaseHelper;
import nd.erp.android.entity.EnProject;

/**
 * 基础数据的数据访问层类
 *
 */
public class DaBaseData {
	// TAG
	public static final String TAG="ERPMobile_DaBaseData";
	
	/**
	 * 导入或者更新同步的数据的最大索引号
	 */
	public static final String SYNC = "LastSyncBaseDataMaxCode";

    public DaBaseData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从服务器端读取项目基础数据
     *  
     * @return 项目列表，失败时为null
     */
    public List<EnProject> getErpProjectData()
    {
        List<EnProject> list = null;

        // The endpoint is the server URL for "AsyncTask" with "Projects" appended, and no request
        // body is sent.
        String url = SysContext.getServerURL("AsyncTask");

        //项目数据
        url += "Projects";
        try {
        	// Any failure, whether network or parsing, is caught and leaves the result null, so
        	// callers must handle null rather than an exception.
        	list = BizJSONRequest.sendForEntityList(url, null, EnProject.class);
        }
        catch (Exception e) {
        	e.printStackTrace();
		}

        return list;
    }

    /**
     * 导入ERP的基础数据, 先批量删除原基础数据，再根据列表导入
     * @param projects
     * @return true成功
     */
    public boolean importErpProjectData(List<EnProject> projects) {
        boolean success = false; 
		SyncDatabaseHelper dbHelper = new SyncDatabaseHelper(AppFactory.instance().getIApfApplication().getApplicationContext());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try { 
        	//使用事务导入项目
        	db.beginTransaction();
        	// With a null list the table is untouched; the empty transaction still commits, but
        	// false is returned.
        	if(projects!=null){		
        		//删除项目
        		String sqlStr = "delete from Project";
        		// Deleting all rows before inserting makes the import a full replacement. Because
        		// both run in one transaction, an insert that throws skips
        		// setTransactionSuccessful, the delete is rolled back too, and the exception
        		// leaves this method.
        		PlutoSqliteInstrumentation.execSQL(db,  sqlStr);
        		//插入项目
        		sqlStr = "insert into Project (sXmCode, sXmName, sXmFCode, sXmPY, lXmGrade, bIsFinish, bdel) values (?,?,?,?,?,?,?)";
        		for (int i = 0; i < projects.size(); i++) {
        			EnProject en = projects.get(i);
        			PlutoSqliteInstrumentation.execSQL(db,
        					sqlStr,
        					new Object[] {
        					//新增
        					en.getsXmCode(), en.getsXmName(), en.getsXmFCode(), en.getsXmPY(), 
        					en.getlXmGrade(), en.getbIsFinish(), en.getBdel() });   
        		}
        	}
        	
           // 标记事务成功
           db.setTransactionSuccessful();
           // Reached only when no statement threw; a null list is not a success.
           success = projects != null;
        }      
        finally {
        	 // endTransaction commits only if setTransactionSuccessful was reached; otherwise it
        	 // rolls back.
        	 db.endTransaction();
        	 
        	 if(success) dbHelper.syncToDb();
        	 
	         // The helper is opened and closed on every call, so no connection is held between
	         // imports.
	         dbHelper.close();
        }
        return success;
    }
}
