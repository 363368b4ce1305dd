/*
 * Opens the local SQLite database named "sync" at schema version 5 and ensures its six tables
 * exist: departments, people, projects, often-used projects per user, work orders and feedback.
 * Creation and upgrade share one path, so a fresh install and an upgrade from any older version
 * run the same statements.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本地数据库的DbHelper
 *
 */
public class SyncDatabaseHelper extends SQLiteOpenHelper {

	// If you change the database schema, you must increment the database version.
	private static final int DATABASE_VERSION = 5;
	private static final String SYNC_DB = "sync";

    /**
     * @param context 上下文
     */
    public SyncDatabaseHelper(Context context) {
        // The helper opens the database lazily; the schema callbacks run on the first
        // getWritableDatabase or getReadableDatabase call, not here.
        super(context, SYNC_DB, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
		// Treating creation as an upgrade from version 0 keeps a single list of table definitions.
		onUpgrade(db, 0, DATABASE_VERSION);
    }

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so on upgrade existing tables and their
     * rows are kept and only missing tables are added. A column added to a definition here does
     * not reach a table that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 同步task
		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS Department( "
				+ "sDepCode Text, "
				+ "sDepName Text, " 
				+ "sFDepCode Text, " 
				+ "sDepPY Text, "	
				+ "lDepGrade int"
				+ ");");
		
		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS Person( "
				+ "sPersonCode Text, "
				+ "sPersonName Text, " 
				+ "sDepCode Text, " 
				+ "sPersonPY Text, "
				+ "sClassCode Text, "
				+ "lPeoCode Integer" 
				+ ");");

		// Projects form a tree: sXmFCode holds the parent's sXmCode and lXmGrade its level, which
		// DaOftenProject joins on to build parent-child names.
		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS Project("
				+ "sXmCode Text, "
				+ "sXmName Text, " 
				+ "sXmFCode Text, " 
				+ "sXmPY Text, "
				+ "lXmGrade int, "
				+ "bIsFinish int, "
				+ "bdel int" 
				+ ");");

		// Each row pairs a user with a project, and lNum counts its uses; DaOftenProject.mountNum
		// inserts it at 1 and increments it.
		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS OftenProject("
				+ "sUserID Text, "
				+ "sXmCode Text, " 
				+ "lNum int"
				+ ");");

		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS WPeopleOrder("
				+ "code int, "
				+ "sXmName Text, " 
				+ "sMark Text, " 
				+ "sState Text, "
				+ "lXMPercent REAL, "
				+ "dDemDate Text, "
				+ "sDepDemandTemp text, "
				+ "sInDepCode text, "
				+ "sInPersoncode text,"
				+ "sMpeople text, "
				+ "sOuDepCode text, "
				+ "sOuPersonCode, "
				+ "text, "
				+ "sOuPeople text, "
				+ "lFcode int, "
				+ "userID text, "
				+ "sXmCode text, "
				+ "lType text, "
				+ "sXMFCode text, "
				+ "dDate text, "
				+ "lDelayTimes int, "
				+ "sOrderClass text, "
				+ "sInPersonName text, "
				+ "sPersoncode text, "
				+ "SInPersonUcUid text, "
				+ "SPersonUcUid text, "
				+ "SOuPersonUcUid text, "
				+ "ProjectName text"
				+ ");");

		PlutoSqliteInstrumentation.execSQL(db,  "CREATE TABLE IF NOT EXISTS YPeopleFeedback("
				+ "lcode int, "
				+ "sMemo Text, " 
				+ "sPersoncode text, " 
				+ "dFdate text, "
				+ "sFettle text, "
				+ "sState text, "
				+ "userID text, "
				+ "dFTime text, "
				+ "autoCode int"
				+ ");");

	}

	public void syncToDb() {
		
	}
}
