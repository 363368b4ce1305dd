package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the match component's server (match_service_host, /v0.1/...), in memory. It holds
 * the recommended users (the promoter list) and the records that each caller (the user named by the
 * Authorization header "uid=<id>" that the REST client stand-in sends) puts per user:
 * GET /wingman answers the mode of the caller's chosen target ("JOIN" while there is none),
 * POST /promoter pages the users not yet chosen as target, GET /promoter/retry tells whether any
 * is left, PUT /record/{uid} stores a {type, mode} record. While the activity is closed every call
 * fails with WINGMAN/ACTIVITY_CLOSED.
 */
public class MatchServer extends StandInServer {
	private static final String BASE = "/v0.1";
	private static MatchServer sInstance;

	private final List<Map<String, Object>> mPromoters = new ArrayList<>();
	/** Each caller's records, by the user they are put for. */
	private final Map<String, Map<String, Map<String, Object>>> mRecords = new LinkedHashMap<>();
	private boolean mClosed;

	public MatchServer() {
		sInstance = this;
	}

	/** The running server, for tests that seed or inspect its state. */
	public static MatchServer instance() {
		return sInstance;
	}

	public synchronized void reset() {
		mPromoters.clear();
		mRecords.clear();
		mClosed = false;
	}

	public synchronized void addPromoter(String uid, String nickName, String nodeName) {
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("user_id", uid);
		user.put("nick_name", nickName);
		user.put("node_name", nodeName);
		mPromoters.add(user);
	}

	public synchronized void setClosed(boolean closed) {
		mClosed = closed;
	}

	/** The record that the caller put for that user, or null. */
	public synchronized Map<String, Object> record(String caller, String uid) {
		return records(caller).get(uid);
	}

	private Map<String, Map<String, Object>> records(String caller) {
		if (!mRecords.containsKey(caller)) {
			mRecords.put(caller, new LinkedHashMap<String, Map<String, Object>>());
		}
		return mRecords.get(caller);
	}

	@Override
	protected synchronized Object serve(Request request) throws Failure, IOException {
		if (mClosed) {
			throw new Failure(403, "WINGMAN/ACTIVITY_CLOSED", "the activity is closed");
		}
		String path = request.path.startsWith(BASE) ? request.path.substring(BASE.length()) : request.path;
		Map<String, Map<String, Object>> records = records(request.caller("WINGMAN"));
		if ("GET".equals(request.method) && "/wingman".equals(path)) {
			Map<String, Object> target = target(records);
			return answer("mode", target == null ? "JOIN" : target.get("mode"));
		}
		if ("POST".equals(request.method) && "/promoter".equals(path)) {
			return promoters(request, records);
		}
		if ("GET".equals(request.method) && "/promoter/retry".equals(path)) {
			return answer("available", !candidates(records).isEmpty());
		}
		if ("PUT".equals(request.method) && (path.equals("/record") || path.startsWith("/record/"))) {
			return putRecord(records, path.substring("/record".length()).replaceFirst("^/", ""), request.body);
		}
		throw new Failure(404, "WINGMAN/NOT_FOUND", request.method + " " + request.path);
	}

	private Object promoters(Request request, Map<String, Map<String, Object>> records) throws Failure, IOException {
		int offset = number(request.query.get("$offset"), 0);
		int limit = number(request.query.get("$limit"), 30);
		List<String> uids = new ArrayList<>();
		JsonNode body = request.body.isEmpty() ? null : JSON.readTree(request.body);
		if (body != null && body.has("uids")) {
			for (JsonNode uid : body.get("uids")) {
				uids.add(uid.asText());
			}
		}
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> user : candidates(records)) {
			if (uids.isEmpty() || uids.contains(user.get("user_id"))) {
				users.add(user);
			}
		}
		Map<String, Object> page = answer("count", users.size());
		page.put("limit", limit);
		page.put("items", users.subList(Math.min(offset, users.size()), Math.min(offset + limit, users.size())));
		return page;
	}

	private Object putRecord(Map<String, Map<String, Object>> records, String uid, String text) throws Failure, IOException {
		if (!uid.matches("\\d+")) {
			throw new Failure(400, "WINGMAN/INVALID_USER_ID", "no user " + uid);
		}
		JsonNode body = text.isEmpty() ? null : JSON.readTree(text);
		if (body == null || !body.hasNonNull("type") || !body.hasNonNull("mode")) {
			throw new Failure(400, "WINGMAN/INVALID_ARGUMENT", "type and mode are required");
		}
		Map<String, Object> record = answer("user_id", uid);
		record.put("type", body.get("type").asText());
		record.put("mode", body.get("mode").asText());
		records.put(uid, record);
		return record;
	}

	/** The user chosen as target, whose record then tells the wingman's mode. */
	private static Map<String, Object> target(Map<String, Map<String, Object>> records) {
		for (Map<String, Object> record : records.values()) {
			if ("TARGET".equals(record.get("type"))) {
				return record;
			}
		}
		return null;
	}

	private List<Map<String, Object>> candidates(Map<String, Map<String, Object>> records) {
		Map<String, Object> target = target(records);
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> user : mPromoters) {
			if (target == null || !target.get("user_id").equals(user.get("user_id"))) {
				users.add(user);
			}
		}
		return users;
	}

	private static Map<String, Object> answer(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(key, value);
		return map;
	}

	private static int number(String text, int otherwise) throws Failure {
		try {
			return text == null ? otherwise : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new Failure(400, "WINGMAN/INVALID_ARGUMENT", "not a number: " + text);
		}
	}
}
