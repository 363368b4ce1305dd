package com.nd.smartcan.core.security;

import android.util.Base64;

import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's request-signing service (not served). The signed-in user gets a MAC
 * session (access token and key); calculateMACContent signs a request with it and answers JSON
 * with access_token, nonce and mac (Base64 of HMAC-SHA256 over nonce, method, URI and host, one a
 * line). Method is 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE or 7 PATCH.
 */
public class SecurityDelegate {
	private static final SecurityDelegate INSTANCE = new SecurityDelegate();
	private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

	private long mSessionUid;
	private String mAccessToken;
	private byte[] mMacKey;

	public static SecurityDelegate getInstance() {
		return INSTANCE;
	}

	/** The signature, or null when no one is signed in. */
	public synchronized String calculateMACContent(int method, String host, String uri, boolean refresh) {
		long uid = AppFactory.instance().getUid();
		if (uid <= 0) {
			return null;
		}
		if (refresh || uid != mSessionUid) {
			mSessionUid = uid;
			mAccessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			mMacKey = new byte[16];
			new SecureRandom().nextBytes(mMacKey);
		}
		String nonce = System.currentTimeMillis() + ":" + UUID.randomUUID().toString().substring(0, 8);
		String text = nonce + "\n" + (method >= 0 && method < METHODS.length ? METHODS[method] : "GET") + "\n"
				+ uri + "\n" + host + "\n";
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(mMacKey, "HmacSHA256"));
			JSONObject json = new JSONObject();
			json.put("access_token", mAccessToken);
			json.put("nonce", nonce);
			json.put("mac", Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
			return json.toString();
		} catch (GeneralSecurityException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
