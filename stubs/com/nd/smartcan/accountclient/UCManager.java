package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sign-in service (the maker's, not rebuilt here). It holds one user, signed in
 * from the start like a remembered session; signing in or out tells the App Factory host, which
 * sends the components their login or logout events. Each sign-in gets a MAC session (the
 * current user's MAC token) with which getMACContent signs requests.
 */
public class UCManager {
	private static final UCManager INSTANCE = new UCManager();

	private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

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
	 * The session's signature of the request, as JSON with access_token, nonce and mac (Base64 of
	 * HMAC-SHA256 over nonce, method, URI and host, one a line); null when no one is signed in.
	 */
	public String getMACContent(IRequestDelegate request, boolean refresh) {
		CurrentUser user = mCurrentUser;
		if (user == null) {
			return null;
		}
		String nonce = System.currentTimeMillis() + ":" + UUID.randomUUID().toString().substring(0, 8);
		int method = request.getMethod();
		String text = nonce + "\n" + (method >= 0 && method < METHODS.length ? METHODS[method] : "GET") + "\n"
				+ request.getURI() + "\n" + request.getHost() + "\n";
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(user.getMacToken().getMacKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			JSONObject json = new JSONObject();
			json.put("access_token", user.getMacToken().getAccessToken());
			json.put("nonce", nonce);
			json.put("mac", Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
			return json.toString();
		} catch (GeneralSecurityException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
