/*
 * Reads the maps built by the generated configuration classes. G_app_announce's "native" list is
 * searched for the entry naming the ERP component class, and G_app_routes maps one page address to
 * another. Plain JUnit, with no Android runtime.
 */
package com.nd.smartcan.appfactory.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GeneratedConfigTest {

	@Test
	public void announceListsErpComponentUnderItsNamespaceAndName() {
		// The casts are unchecked, so every list entry must be a map holding a "component" map for
		// the loop to run without a ClassCastException.
		List<Object> natives = (List<Object>) new G_app_announce().createMap().get("native");
		boolean found = false;
		for (Object o : natives) {
			Map<String, Object> entry = (Map<String, Object>) o;
			Map<String, Object> component = (Map<String, Object>) entry.get("component");
			if ("nd.erp.ERPComponent".equals(entry.get("android"))) {
				assertEquals("com.nd.social", component.get("namespace"));
				assertEquals("ERP", component.get("name"));
				found = true;
			}
		}
		// Without this flag, a missing entry would pass silently, because the inner assertions
		// would never run.
		assertTrue(found);
	}

	@Test
	public void routesRewriteImFriendListToTheFriendComponent() {
		Map<String, Object> routes = new G_app_routes().createMap();
		assertEquals("cmp://com.nd.sdp.friend/friend_list", routes.get("cmp://com.nd.social.im/friend_list"));
	}
}
