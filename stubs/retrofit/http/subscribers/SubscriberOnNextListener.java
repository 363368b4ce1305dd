package retrofit.http.subscribers;

/**
 * Stand-in for the maker's retrofit fork's result callback (not served): the value a request
 * delivered, on the thread the subscriber observes on.
 */
public interface SubscriberOnNextListener<T> {
	void onNext(T t);
}
