package http;

/**
 * Stand-in for the maker's HTTP client error (not served): a request that failed, with the HTTP
 * status (0 when no answer came) and the answer's body.
 */
public class HTTPException extends Exception {
	private final int mStatus;
	private final String mBody;

	public HTTPException(int status, String body, Throwable cause) {
		super("HTTP " + status + (body == null || body.isEmpty() ? "" : ": " + body), cause);
		mStatus = status;
		mBody = body;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getBody() {
		return mBody;
	}
}
