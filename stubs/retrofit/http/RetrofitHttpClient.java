/*
 * Builds a Retrofit 2 client over OkHttp. One interceptor sets each builder header whose key and
 * value are both non-null on every request, and logs the method, URL and status when logging is
 * on. The cache option adds a 10 MB HTTP cache under the app's cache folder, and the .NET option
 * switches Gson to upper-camel-case member names with a date reader that fails on any text lacking
 * the /Date(...)/ form.
 */
package retrofit.http;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the maker's Retrofit wrapper (not served; it shares the package retrofit.http with
 * Square's Retrofit 1.9): a Square Retrofit 2 client whose calls answer RxJava 1 Observables, read
 * with Gson, with the given headers on every request. The .NET deserializer reads the JSON of
 * .NET services: PascalCase member names and dates written as /Date(ms)/.
 */
public class RetrofitHttpClient {
	private static final String TAG = "RetrofitHttpClient";
	private final Retrofit mRetrofit;

	private RetrofitHttpClient(Retrofit retrofit) {
		mRetrofit = retrofit;
	}

	public Retrofit retrofit() {
		return mRetrofit;
	}

	public static class Builder {
		private static final Pattern DOT_NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
		private String mBaseUrl;
		private final Map<String, String> mHeaders = new HashMap<>();
		private boolean mDotNet;
		private boolean mLog;
		private boolean mCache;

		public Builder baseUrl(String baseUrl) {
			mBaseUrl = baseUrl;
			return this;
		}

		public Builder addHeader(Map<String, String> headers) {
			if (headers != null) {
				mHeaders.putAll(headers);
			}
			return this;
		}

		public Builder addDotNetDeserializer(boolean dotNet) {
			mDotNet = dotNet;
			return this;
		}

		public Builder addLog(boolean log) {
			mLog = log;
			return this;
		}

		/** Keeps answers in an HTTP cache under the app's cache folder, as their headers allow. */
		public Builder addCache(boolean cache) {
			mCache = cache;
			return this;
		}

		public RetrofitHttpClient build() {
			OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request.Builder request = chain.request().newBuilder();
					for (Map.Entry<String, String> header : mHeaders.entrySet()) {
						if (header.getKey() != null && header.getValue() != null) {
							request.header(header.getKey(), header.getValue());
						}
					}
					Response response = chain.proceed(request.build());
					if (mLog) {
						Log.d(TAG, response.request().method() + " " + response.request().url() + " -> " + response.code());
					}
					return response;
				}
			});
			if (mCache) {
				client.cache(new Cache(new File(AppFactory.instance().getApplicationContext().getCacheDir(), "retrofit"), 10 * 1024 * 1024));
			}
			GsonBuilder gson = new GsonBuilder();
			if (mDotNet) {
				gson.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
					@Override
					public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
						Matcher m = DOT_NET_DATE.matcher(json.getAsString());
						if (!m.find()) {
							throw new JsonParseException("not a .NET date: " + json);
						}
						return new Date(Long.parseLong(m.group(1)));
					}
				});
			}
			return new RetrofitHttpClient(new Retrofit.Builder().baseUrl(mBaseUrl).client(client.build())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(gson.create())).build());
		}
	}
}
