package retrofit.cache.transformer;

import rx.Observable;

/**
 * Stand-in for the maker's Retrofit wrapper's cache strategies (not served). The empty strategy
 * keeps nothing: the answers go on as the server gave them.
 */
public final class CacheTransformer {
	private CacheTransformer() {
	}

	public static <T> Observable.Transformer<T, T> emptyTransformer() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> source) {
				return source;
			}
		};
	}
}
