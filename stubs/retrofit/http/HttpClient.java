package retrofit.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Stand-in for the maker's Retrofit client factory (not served; not part of Retrofit): a Retrofit 2
 * client on the base address that adds the given headers to every request, with RxJava
 * observables and fastjson answers (fastjson also reads .NET's "/Date(...)/" dates, so the last
 * flag, the .NET date reader, needs no work of its own). The extra interceptor and the response
 * cache are used when given.
 */
public final class HttpClient {
	private HttpClient() {
	}

	public static Retrofit retrofitWithInterceptor(String baseUrl, Map<String, String> headers, Interceptor interceptor,
			Cache cache, boolean dotNetDeserializer) {
		final Map<String, String> fixed = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
		OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request.Builder request = chain.request().newBuilder();
				for (Map.Entry<String, String> header : fixed.entrySet()) {
					if (header.getValue() != null) {
						request.header(header.getKey(), header.getValue());
					}
				}
				return chain.proceed(request.build());
			}
		});
		if (interceptor != null) {
			client.addInterceptor(interceptor);
		}
		if (cache != null) {
			client.cache(cache);
		}
		return new Retrofit.Builder().baseUrl(baseUrl).client(client.build())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(new Retrofit2ConverterFactory()).build();
	}
}
