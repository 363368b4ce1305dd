package retrofit.cache.transformer;

import rx.Observable;

/**
 * Stand-in for the maker's Retrofit cache transformers (not served; not part of Retrofit):
 * emptyTransformer() caches nothing and passes the stream on unchanged.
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
