/*
 * Drives the ESOP home's form center against the ESOP server. It covers frequent forms, deleting
 * favourites with both success and failure, keyword search with its history, and collecting a form
 * from the all-forms list. Before each test four forms are added, two of them favourites, and the
 * test signs in and opens the home page. It then waits until the favourites and frequent lists are
 * filled.
 */
package com.erp.android.sop.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.android.sop.Esop;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.da.FormDBManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import standin.server.ErpServer;
import standin.server.EsopServer;
import standin.server.StandInServer;
import testsupport.Pages;
import testsupport.Settle;

/** The form center: frequent forms, favourites with their edit and delete, keyword search and all forms. */
@RunWith(RobolectricTestRunner.class)
public class EsopFormCenterFragmentTest {
	/**
	 * The favourite-removal endpoint, replaced in the failure test and restored afterwards.
	 */
	private static final String UNSET_FAVORITE = "/api/esop/FormCenter/UnSetMyFavorite";
	private EsopHomeActivity mHome;

	@BeforeClass
	public static void servers() throws Exception {
		Esop.servers();
	}

	@Before
	public void open() throws Exception {
		EsopServer server = EsopServer.get();
		server.clear();
		// Only form 100 appears in the frequent list: of the two forms added with true, it is the
		// one with 1 as the third argument.
		server.addForm(100, "请假单", 1, "", true);
		server.addForm(200, "采购单", 0, "", true);
		server.addForm(300, "报销单", 1, "", false);
		server.addForm(400, "出差单", 1, "", false);
		// Favourites 300 and 400 make the two rows the setup waits for.
		server.favorites().addAll(Arrays.asList(300, 400));
		Esop.signedIn();
		mHome = Pages.open(Esop.CMP + "esopHome", EsopHomeActivity.class);
		// Both lists fill asynchronously; the frequent list is only checked for an adapter, since
		// each test asserts its own count.
		assertTrue(Settle.until(() -> list(R.id.lv_myCollect) != null && list(R.id.lv_myCollect).getCount() == 2
				&& list(R.id.lv_oftenOrder).getAdapter() != null));
	}

	@Test
	public void frequentFormsKeepMobileOnesAndOneOpensANewForm() throws Exception {
		ListView often = list(R.id.lv_oftenOrder);
		assertEquals(1, often.getCount());
		// The row is built from the adapter directly, so the test does not depend on the list
		// being laid out.
		View row = often.getAdapter().getView(0, null, often);
		assertEquals("请假单", ((TextView) row.findViewById(R.id.tv_orderOne)).getText().toString());
		row.findViewById(R.id.tv_orderOne).performClick();
		Intent detail = shadowOf(mHome).getNextStartedActivity();
		assertEquals(SopWebDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("100", detail.getStringExtra("pageCode"));
		// A new form has no voucher yet, so this extra is empty.
		assertEquals("", detail.getStringExtra("voucherCode"));
		assertEquals("20001", detail.getStringExtra("userID"));
	}

	@Test
	public void deletingSelectedFavouritesRemovesThemOnTheServer() throws Exception {
		// In edit mode a click on a favourite row selects it for deletion instead of opening it.
		mHome.findViewById(R.id.tv_edit).performClick();
		ListView favourites = list(R.id.lv_myCollect);
		// Selects the second favourite, form 400, which the server's set must lose.
		favourites.getAdapter().getView(1, null, favourites).performClick();
		mHome.findViewById(R.id.tv_delete).performClick();
		assertTrue(Settle.until(() -> favourites.getAdapter().getCount() == 1));
		assertEquals(new HashSet<>(Arrays.asList(300)), EsopServer.get().favorites());
		assertEquals(mHome.getString(R.string.ERP_ESOP_Delete_Success), ShadowToast.getTextOfLatestToast());
		// After a successful delete the edit button is shown again.
		assertEquals(View.VISIBLE, mHome.findViewById(R.id.tv_edit).getVisibility());
	}

	@Test
	public void aFailedDeleteKeepsTheFavouritesAndDeleteUsable() throws Exception {
		// Removal fails with a 500 until the finally block restores the old handler.
		ErpServer.Endpoint unset = ErpServer.get().endpoint(UNSET_FAVORITE, request -> {
			throw new StandInServer.Failure(500, "ESOP/INTERNAL_ERROR", "down");
		});
		try {
			mHome.findViewById(R.id.tv_edit).performClick();
			ListView favourites = list(R.id.lv_myCollect);
			favourites.getAdapter().getView(1, null, favourites).performClick();
			View delete = mHome.findViewById(R.id.tv_delete);
			delete.performClick();
			// Delete is disabled while its request runs, and it must become usable again once the
			// failure comes back.
			assertFalse(delete.isEnabled());
			assertTrue(Settle.until(delete::isEnabled));
		} finally {
			ErpServer.get().endpoint(UNSET_FAVORITE, unset);
		}
		// The failed delete must leave both favourites in the list.
		assertEquals(2, list(R.id.lv_myCollect).getAdapter().getCount());
	}

	@Test
	public void aKeywordSearchShowsMobileFormsAndKeepsTheKeyword() throws Exception {
		EditText search = (EditText) mHome.findViewById(R.id.et_searchContent);
		// All four names contain 单, but only the three forms added with 1 are expected as results.
		search.setText("单");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView results = list(R.id.lv_search_results);
		assertTrue(Settle.until(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 3));
		// Each search is saved to the keyword history, and the next search shows the newest
		// keyword first.
		assertArrayEquals(new String[]{"单"}, KeyWordManager.getKeyWords(mHome));

		search.setText("无此表单");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search with no hits empties the list and shows a toast, yet its keyword is still
		// saved.
		assertTrue(Settle.until(() -> results.getAdapter().getCount() == 0));
		assertEquals(mHome.getString(R.string.ERP_ESOP_NoSearch_Forms), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[]{"无此表单", "单"}, KeyWordManager.getKeyWords(mHome));
		// Back during a search closes the search layer and is consumed, so the activity stays
		// open.
		assertTrue(mHome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, mHome.findViewById(R.id.searchLay).getVisibility());

		View root = mHome.findViewById(R.id.keyboardListenerLayout);
		// This layout change alone reopens the search layer, now showing the keyword history.
		root.layout(0, 0, root.getWidth(), root.getHeight() / 2); // the keyboard shows
		ListView history = list(R.id.lv_search_orders);
		assertEquals(View.VISIBLE, mHome.findViewById(R.id.searchLay).getVisibility());
		assertEquals(2, history.getAdapter().getCount());
		// Clearing empties both the shown history and the stored keywords.
		mHome.findViewById(R.id.llyt_clear).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, KeyWordManager.getKeyWords(mHome).length);
	}

	@Test
	public void swipingAFormInAllFormsCollectsItAndTheCenterShowsIt() throws Exception {
		mHome.findViewById(R.id.llyt_allOrder).performClick();
		EsopAllFormActivity all = Pages.next(mHome, EsopAllFormActivity.class);
		ListView forms = (ListView) all.findViewById(R.id.lv_allForms);
		// All four forms are listed here, not only those added with 1, and 报销单 comes first.
		assertTrue(Settle.until(() -> forms.getAdapter() != null && forms.getChildCount() == 4));
		assertEquals("报销单", ((TextView) forms.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		((android.view.ViewGroup) all.findViewById(R.id.llyt_letters)).getChildAt(16).performClick(); // Q
		assertTrue(Settle.until(() -> "请假单".equals(((TextView) forms.getChildAt(0).findViewById(R.id.tv_name)).getText().toString())));
		// A left swipe reveals the collect button behind the row.
		swipeLeft(forms, forms.getChildAt(0));
		View collect = forms.getChildAt(0).findViewById(R.id.rlytCollect);
		assertTrue(Settle.until(() -> collect.getVisibility() == View.VISIBLE));
		collect.performClick();
		assertTrue(Settle.until(() -> all.getString(R.string.ERP_ESOP_Collect_Success).equals(ShadowToast.getTextOfLatestToast())));
		// Collecting saves the form both on the server and in the local form database for this org
		// and user.
		assertTrue(EsopServer.get().favorites().contains(100));
		assertEquals("请假单", FormDBManager.getCollectFormList(all, CloudPersonInfoBz.getNdOid(), "20001").get(0).getSVoucherName());
		// The home's favourites grow to three, so the center picks up a form collected in another
		// screen.
		assertTrue(Settle.until(() -> list(R.id.lv_myCollect) != null && list(R.id.lv_myCollect).getCount() == 3));
	}

	private ListView list(int id) {
		return (ListView) mHome.findViewById(id);
	}

	/**
	 * Dispatches a down, two moves and an up, 150 ms in all. On a 480-pixel list the finger starts
	 * at x 470, moves to 410 and then to 230.
	 */
	private static void swipeLeft(ListView list, View row) {
		long now = SystemClock.uptimeMillis();
		// The vertical middle of the row, so every event lands on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - list.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
	}
}
