package nd.erp.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the ERP SDK's parameter encryption (the maker's, not served): the ERP protocol
 * carries some values encrypted, and the app and the ERP server stand-in share this reversible
 * encoding (URL-safe Base64 of the UTF-8 text) in place of the maker's cipher.
 */
public final class PDescHelper {
	private PDescHelper() {
	}

	public static String encrypt(String text) throws Exception {
		return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decrypt(String text) throws Exception {
		return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
	}
}
