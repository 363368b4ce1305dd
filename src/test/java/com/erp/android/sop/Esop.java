package com.erp.android.sop;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.erp.service.bz.BzPost;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.userapi.UcUserInfoManager;

import standin.server.ErpServer;
import standin.server.EsopServer;
import standin.server.LocalServer;
import testsupport.Settle;

/** What the ESOP tests share: the servers with the signed-in member, and a list's rows. */
public final class Esop {
	public static final String CMP = "cmp://com.nd.erp.esop/";

	private Esop() {
	}

	/** Starts the servers with the signed-in user as an ERP member, and empty ESOP state. */
	public static void servers() throws Exception {
		LocalServer.start();
		ErpServer.get().clear();
		ErpServer.get().addMember(20001, "100", "P1", "Tester Li", "13800000000");
		EsopServer.get().clear();
	}

	/** Waits until the sign-in work has the user's code (the ERP calls need it). */
	public static void signedIn() throws Exception {
		BzPost.CLOUD_OFFICE_URL = CloudConfigManager.getInstance().getwork() + "api/cloudoffice";
		assertTrue(Settle.until(() -> "20001".equals(UcUserInfoManager.getUserCode())));
	}

	/** The row view at that position, scrolled to, once the list shows it. */
	public static View row(final RecyclerView list, final int position) throws Exception {
		list.scrollToPosition(position);
		assertTrue(Settle.until(() -> list.findViewHolderForAdapterPosition(position) != null));
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
