package retrofit.http.subscribers;

/**
 * Stand-in for the maker's retrofit fork's error callback (not served).
 */
public interface SubscriberOnErrorListener {
	void onError(Throwable e);
}
