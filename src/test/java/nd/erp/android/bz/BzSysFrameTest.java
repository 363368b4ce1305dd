/*
 * Checks that asyncImportBaseDataIfNeed fetches the ERP project list into the local Project table
 * only when the stored syncBaseDate of user "100" is more than seven days old. A successful sync
 * moves that date to now, so an immediate second call fetches nothing. A failed fetch leaves the
 * date alone, so the next call fetches again. Rows are checked by reading the database directly,
 * and the waits go through Settle.
 */
package nd.erp.android.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.erp.service.app.NDApp;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.SyncDatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.ErpServer;
import standin.server.LocalServer;
import standin.server.StandInServer;
import testsupport.Settle;

/** After sign-in, the ERP projects are synced into the local database when the last sync is over 7 days old. */
@RunWith(RobolectricTestRunner.class)
public class BzSysFrameTest {
	/**
	 * 86,400,000 ms; the 24L keeps the whole product in long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * The projects endpoint that the failure test swaps out and puts back.
	 */
	private static final String PROJECTS = "/ServiceHost/AsyncTask/json/Projects";

	@BeforeClass
	public static void servers() throws Exception {
		LocalServer.start();
	}

	@Test
	public void anOldSyncLoadsTheProjectsAndARecentOneDoesNot() throws Exception {
		// The user library component's start has configured the ERP addresses (NDApp.fakeonCreate).
		assertEquals(AppFactory.instance().getApplicationContext(), NDApp.context);
		assertEquals(LocalServer.start() + "/mobile.erp.example/ServiceHost/AsyncTask/json/", SysContext.getServerURL("AsyncTask"));
		ErpServer.get().clear();
		ErpServer.get().addProject("01", "Alpha", "", 1);
		ErpServer.get().addProject("0101", "Alpha build", "01", 2);
		// Eight days back is past the seven-day limit, so the next call is due.
		BzUserKeyPairConfig.setUserKeyPairConfig("100", "syncBaseDate", new Date(System.currentTimeMillis() - 8 * DAY));

		BzSysFrame.asyncImportBaseDataIfNeed();
		assertTrue(Settle.until(() -> projects().size() == 2));
		assertEquals("[01 Alpha, 0101 Alpha build]", projects().toString());
		// Success stores a new syncBaseDate, here checked as newer than a day ago.
		assertTrue(Settle.until(() -> BzUserKeyPairConfig.getUserKeyPairConfig("100", "syncBaseDate", new Date(0))
				.after(new Date(System.currentTimeMillis() - DAY))));
		// getProject("build") matches Alpha build and joins the names and the codes along its
		// parent chain: Alpha-Alpha build and 01-0101.
		assertEquals("[{text=Alpha-Alpha build, value=01-0101}]", BzSysFrame.getProject("build").toString());

		ErpServer.get().addProject("02", "Beta", "", 1);
		BzSysFrame.asyncImportBaseDataIfNeed();
		// Beta must not be fetched because the sync is recent; absence has no end to wait for, so
		// the looper just runs for a second.
		Settle.run(1000);
		assertEquals(2, projects().size());
	}

	@Test
	public void aFailedFetchKeepsTheSyncDue() throws Exception {
		ErpServer.get().clear();
		ErpServer.get().addProject("01", "Alpha", "", 1);
		// Date(0) makes the sync due.
		BzUserKeyPairConfig.setUserKeyPairConfig("100", "syncBaseDate", new Date(0));
		final int[] asked = new int[1];
		// endpoint returns the handler it replaces; an int array serves as the counter because the
		// lambda can only use effectively final locals.
		ErpServer.Endpoint projects = ErpServer.get().endpoint(PROJECTS, request -> {
			asked[0]++;
			throw new StandInServer.Failure(500, "ERP/INTERNAL_ERROR", "down");
		});
		try {
			BzSysFrame.asyncImportBaseDataIfNeed();
			assertTrue(Settle.until(() -> asked[0] == 1));
			Settle.run(500);
		} finally {
			// The real handler is put back even if an assertion fails.
			ErpServer.get().endpoint(PROJECTS, projects);
		}
		// The date is unchanged after the failed fetch, which is why the call below fetches again.
		assertEquals(new Date(0), BzUserKeyPairConfig.getUserKeyPairConfig("100", "syncBaseDate", new Date(0)));

		BzSysFrame.asyncImportBaseDataIfNeed();
		assertTrue(Settle.until(() -> projects().size() == 1));
	}

	private static List<String> projects() {
		SyncDatabaseHelper helper = new SyncDatabaseHelper(AppFactory.instance().getApplicationContext());
		SQLiteDatabase db = helper.getReadableDatabase();
		List<String> rows = new ArrayList<>();
		// Rows come back as "code name", sorted by code; the helper is closed in the finally block
		// so each poll opens its own connection.
		try (Cursor c = db.rawQuery("select sXmCode, sXmName from Project order by sXmCode", null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + " " + c.getString(1));
			}
		} finally {
			helper.close();
		}
		return rows;
	}
}
