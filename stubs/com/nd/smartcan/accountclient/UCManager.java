package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sign-in service (the maker's, not rebuilt here). It holds one user, signed in
 * from the start like a remembered session; signing in or out tells the App Factory host, which
 * sends the components their login or logout events.
 */
public class UCManager {
	private static final UCManager INSTANCE = new UCManager();

	private CurrentUser mCurrentUser;

	private UCManager() {
		User user = new User(20001L, "Tester");
		user.getOrgExInfo().put("gender", "0");
		user.getOrgExInfo().put("org_user_code", "20001");
		user.getOrgExInfo().put("real_name", "Tester");
		try {
			user.getUserExInfo().putAll(user.getOrgExInfo());
		} catch (DaoException e) {
			throw new IllegalStateException(e);
		}
		mCurrentUser = new CurrentUser(user);
	}

	public static UCManager getInstance() {
		return INSTANCE;
	}

	public CurrentUser getCurrentUser() {
		return mCurrentUser;
	}

	public UCEnv getEnv() {
		return UCEnv.Product;
	}

	public void login(User user) {
		mCurrentUser = new CurrentUser(user);
		AppFactory.instance().onLogin();
	}

	public void logout() {
		mCurrentUser = null;
		AppFactory.instance().onLogout();
	}

	/**
	 * Signs a request with the current user's MAC token: {"access_token","nonce","mac"}, the mac
	 * being the Base64 HMAC-SHA256 of nonce, method, URI and host (one a line); null when no user
	 * is signed in.
	 */
	public String getMACContent(IRequestDelegate request, boolean refresh) {
		CurrentUser user = mCurrentUser;
		if (user == null) {
			return null;
		}
		String nonce = System.currentTimeMillis() + ":" + Long.toHexString(Double.doubleToLongBits(Math.random()));
		String text = nonce + "\n" + request.getMethod() + "\n" + request.getURI() + "\n" + request.getHost() + "\n";
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(user.getMacToken().getMacKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			String signature = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			return "{\"access_token\":\"" + user.getMacToken().getAccessToken() + "\",\"nonce\":\"" + nonce
					+ "\",\"mac\":\"" + signature + "\"}";
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
