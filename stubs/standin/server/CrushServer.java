package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the crush server (crush_api_host, service03.example), under /v0.1/. It keeps each
 * caller's crushes in memory (the caller is the user named by the Authorization header "uid=<id>"
 * that the REST client stand-in sends): whom they crush on and when; a caller's be_crush_count is
 * the number of other callers who crush on them. The operator's
 * settings, the rules text and the crush limit, start with the values below; setOutOfService makes
 * every call fail with CRUSH/OUT_OF_SERVICE and the given text. The virtual org parameters are
 * accepted and not used.
 */
public class CrushServer extends StandInServer {
	private static final String PREFIX = "/v0.1/";
	private static CrushServer sInstance;

	/** Each caller's crushes, crushed uid to time; a caller has an entry from their first crush on. */
	private final Map<String, Map<Long, Long>> mCrushes = new LinkedHashMap<>();
	private int mLimit = 5;
	private String mRules = "<h3>暗恋规则</h3><p>每人最多可同时暗恋 5 人，对方不会知道你暗恋TA。</p>"
			+ "<p>取消暗恋后，名额会还给你。</p>";
	private String mOutOfService;

	public CrushServer() {
		sInstance = this;
	}

	/** The running server, for tests that seed or inspect its state. */
	public static CrushServer get() {
		return sInstance;
	}

	/** Back to no crushes and in service. */
	public synchronized void reset() {
		mCrushes.clear();
		mOutOfService = null;
	}

	public synchronized void setOutOfService(String message) {
		mOutOfService = message;
	}

	/** The crushes of that caller. */
	public synchronized Map<Long, Long> crushes(String caller) {
		return new LinkedHashMap<>(mine(caller));
	}

	private Map<Long, Long> mine(String caller) {
		return mCrushes.containsKey(caller) ? mCrushes.get(caller) : new LinkedHashMap<Long, Long>();
	}

	@Override
	protected synchronized Object serve(Request request) throws Failure, IOException {
		if (mOutOfService != null) {
			throw new Failure(503, "CRUSH/OUT_OF_SERVICE", mOutOfService);
		}
		String path = request.path.startsWith(PREFIX) ? request.path.substring(PREFIX.length()) : request.path;
		String method = request.method;
		String caller = request.caller("CRUSH");
		Map<Long, Long> mine = mine(caller);
		if ("GET".equals(method) && "rules".equals(path)) {
			return map("content", mRules);
		}
		if ("GET".equals(method) && "crushes/info".equals(path)) {
			int beCrushed = 0;
			for (Map.Entry<String, Map<Long, Long>> e : mCrushes.entrySet()) {
				if (!e.getKey().equals(caller) && e.getValue().containsKey(Long.valueOf(caller))) {
					beCrushed++;
				}
			}
			Map<String, Object> info = map("crush_count", mine.size());
			info.put("be_crush_count", beCrushed);
			info.put("crush_limit", mLimit);
			info.put("free_count", mLimit == 0 ? 0 : Math.max(0, mLimit - mine.size()));
			info.put("never_crush", !mCrushes.containsKey(caller));
			return info;
		}
		if ("GET".equals(method) && "crushes".equals(path)) {
			return page(mine, intParam(request, "$offset", 0), intParam(request, "$limit", 20));
		}
		if ("POST".equals(method) && "crushes/check".equals(path)) {
			List<Long> crushed = new ArrayList<>();
			JsonNode ids = JSON.readTree(request.body).path("ids");
			for (JsonNode id : ids) {
				if (mine.containsKey(id.asLong())) {
					crushed.add(id.asLong());
				}
			}
			return map("ids", crushed);
		}
		if (path.startsWith("crushes/")) {
			long uid;
			try {
				uid = Long.parseLong(path.substring("crushes/".length()));
			} catch (NumberFormatException e) {
				throw new Failure(404, "CRUSH/NOT_FOUND", "no such resource: " + request.path);
			}
			if ("POST".equals(method)) {
				return crush(caller, uid);
			}
			if ("DELETE".equals(method)) {
				if (mine.remove(uid) == null) {
					throw new Failure(404, "CRUSH/NOT_CRUSHED", "not crushing on " + uid);
				}
				return map("uid", uid);
			}
		}
		throw new Failure(404, "CRUSH/NOT_FOUND", "no such resource: " + method + " " + request.path);
	}

	private Object crush(String caller, long uid) throws Failure {
		Map<Long, Long> mine = mine(caller);
		if (mine.containsKey(uid)) {
			throw new Failure(409, "CRUSH/ALREADY_CRUSHED", "already crushing on " + uid);
		}
		if (mLimit > 0 && mine.size() >= mLimit) {
			throw new Failure(403, "CRUSH/CRUSH_LIMIT", "crush limit " + mLimit + " reached");
		}
		long now = System.currentTimeMillis();
		mine.put(uid, now);
		mCrushes.put(caller, mine);
		Map<String, Object> result = map("uid", uid);
		result.put("crush_time", now);
		return result;
	}

	/** The newest crushes first. */
	private Object page(Map<Long, Long> crushes, int offset, int limit) {
		List<Map<String, Object>> all = new ArrayList<>();
		for (Map.Entry<Long, Long> e : crushes.entrySet()) {
			Map<String, Object> item = map("uid", e.getKey());
			item.put("crush_time", e.getValue());
			all.add(0, item);
		}
		Map<String, Object> result = map("count", all.size());
		result.put("items", all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
		return result;
	}

	private static int intParam(Request request, String name, int defaultValue) {
		try {
			return Integer.parseInt(request.query.get(name));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(key, value);
		return map;
	}
}
