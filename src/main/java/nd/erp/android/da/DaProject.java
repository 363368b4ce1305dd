/*
 * Searches the local sync database for unfinished, undeleted projects whose parent has grade 1,
 * matching the key against name, pinyin or code. It returns each match as a text/value map,
 * ordered by the child's code.
 */
package nd.erp.android.da;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.common.SyncDatabaseHelper;

/**
 * 项目的数据访问层类
 */
public class DaProject {

    /**
     * 按名称、拼音或编码查询未完成的二级项目，text/value 为 "上级-项目" 的名称和编码
     */
    public List<Map<String, String>> getList(String key) {
        // A helper is opened for each call and closed in the finally block, so no connection
        // outlives the query.
        SyncDatabaseHelper dbHelper = new SyncDatabaseHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Joins each project c to its parent b by parent code; text and value both put the parent
        // first. Parent "A" with code "01" and child "B" with code "0102" give text "A-B" and
        // value "01-0102".
        String sqlStr = "SELECT b.sXmName||'-'||c.sXmName, b.sXmCode||'-'||c.sXmCode from project c join project b on c.sxmfcode=b.sxmcode "
                + "WHERE b.lXmGrade=1 and c.bIsFinish=0 and c.bdel=0 and (c.sXmName like ? or c.sXmPY like ? or c.sXmCode like ?) order by c.sXmCode";
        // A null or empty key becomes "%%", which matches every project whose name, pinyin or code
        // is not null.
        String like = "%" + (key == null ? "" : key) + "%";
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor c = null;
        try {
            c = PlutoSqliteInstrumentation.rawQuery(db, sqlStr, new String[]{like, like, like});
            while (c.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("text", c.getString(0));
                map.put("value", c.getString(1));
                list.add(map);
            }
        } finally {
            // Runs whether the query succeeded or threw, closing the cursor before the helper.
            PlutoSqliteInstrumentation.cursorClose(c);
            dbHelper.close();
        }
        return list;
    }
}
