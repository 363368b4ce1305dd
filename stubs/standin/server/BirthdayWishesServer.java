/*
 * Answers every request through serve, which picks a handler by method and path and otherwise
 * fails with 404 IMB/NOT_FOUND. Blessings are keyed by the user and this year's birthday as
 * yyyyMMdd, so a second bless by the same caller on the same birthday fails with 400
 * IMB/HAS_BLESSED. Paged lists clamp the offset to the list size, turn a negative number into 0,
 * and report the count of all matches. The received, senders and stats calls filter surprises by
 * receiver, which is the caller unless receive_uid is given. A surprise task expires at the start
 * of the day after the birthday, so birthday 20240315 expires at 2024-03-16 00:00 local time.
 * Orders are made only for effects whose rule is BUY, and they start UNPAID.
 */
package standin.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in of the birthday wishes server (the component's PROPERTY_BASE_URL, service45.example),
 * in memory. It knows the colleagues and their birthdays, counts blessings per birthday (one per
 * blesser), gives each birthday a surprise task that ends with the birthday, and keeps the
 * surprises and effect blessings sent. The caller is the user named by the Authorization header
 * ("uid=<id>") that the REST client stand-in sends. Its directory starts with a few colleagues,
 * three of whom have their birthday on the day the server starts. It also serves the effect
 * blessings (the component's EFFECTBLESS_BASE_URL is this server), whose catalogue starts with a
 * few effects, and hands out the content service's upload tokens for the component's directory.
 */
public class BirthdayWishesServer extends StandInServer {
	private static final Pattern USER_PATH = Pattern.compile("/v0\\.1/birthday_users/([^/]+)/(bless_info|actions/bless|surprise_task|bless_logs)");
	private static final Pattern ORDER_PATH = Pattern.compile("/v0\\.1/payment/([^/]+)/order");
	/** The content-service directory of the component's files. */
	private static final String CS_PATH = "/birthdaywishes";
	private static BirthdayWishesServer sInstance;

	private static final class Person {
		final String uid;
		final String name;
		final String department;
		final String merit;
		final int joinYear;
		final String birthday;

		Person(String uid, String name, String department, String merit, int joinYear, String birthday) {
			this.uid = uid;
			this.name = name;
			this.department = department;
			this.merit = merit;
			this.joinYear = joinYear;
			this.birthday = birthday;
		}
	}

	private final Map<String, Person> mPeople = new LinkedHashMap<>();
	/** Blessers of each birthday, by "uid/yyyyMMdd". */
	private final Map<String, Set<String>> mBlessings = new HashMap<>();
	private final List<Map<String, Object>> mSurprises = new ArrayList<>();
	private final List<Map<String, Object>> mEffects = new ArrayList<>();
	/** Each bless: who blessed whose birthday, and when. */
	private final List<Map<String, Object>> mBlessLogs = new ArrayList<>();
	private final List<Map<String, Object>> mEffectCatalogue = new ArrayList<>();
	private final List<Map<String, Object>> mOrders = new ArrayList<>();

	public BirthdayWishesServer() {
		String today = new SimpleDateFormat("MMdd", Locale.US).format(new Date());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		addPerson("2079443248", "陈晓", "研发部", "S", year - 5, today);
		addPerson("2079452672", "林芳", "市场部", "A", year - 1, today);
		addPerson("2079467144", "王磊", "行政部", "", year - 3, today);
		addPerson("2080347033", "赵敏", "研发部", "", year - 2, "1118");
		addEffect("e1", "生日蛋糕", "BIRTHDAY", null, "生日快乐！", "愿你新的一岁万事如意！");
		addEffect("e2", "生日烟花", "BIRTHDAY", "10", "祝你生日快乐，天天开心！");
		addEffect("e3", "晋升祝贺", "OTHER", null, "恭喜晋升！");
		sInstance = this;
	}

	/** The server of this JVM, for tests that seed or inspect it. */
	public static BirthdayWishesServer get() {
		return sInstance;
	}

	/** Adds a colleague whose birthday is on the month and day given as MMdd. */
	public synchronized void addPerson(String uid, String name, String department, String merit, int joinYear, String birthday) {
		mPeople.put(uid, new Person(uid, name, department, merit, joinYear, birthday));
	}

	/**
	 * Adds an effect of the type (BIRTHDAY or OTHER) to the catalogue: free without a price, else
	 * bought for the price in the wallet's currency.
	 */
	public synchronized void addEffect(String id, String name, String type, String price, String... blessings) {
		Map<String, Object> effect = new LinkedHashMap<>();
		effect.put("id", id);
		effect.put("name", name);
		effect.put("type", type);
		effect.put("rule", price == null ? "FREE" : "BUY");
		if (price != null) {
			Map<String, Object> rule = new LinkedHashMap<>();
			rule.put("price", price);
			rule.put("currency", "EMONEY");
			effect.put("rule_data", rule);
		}
		effect.put("android_dentry_id", "effect-" + id + "-android");
		effect.put("blessing", blessings);
		mEffectCatalogue.add(effect);
	}

	/** The effect blessings posted as surprises so far. */
	public synchronized List<Map<String, Object>> effects() {
		return new ArrayList<>(mEffects);
	}

	/** The blessings that the user's birthday of this year has. */
	public synchronized int blessCount(String uid) {
		Person p = mPeople.get(uid);
		Set<String> blessers = p == null ? null : mBlessings.get(uid + "/" + blessDay(p, thisYear()));
		return blessers == null ? 0 : blessers.size();
	}

	/** The surprises sent so far, as the server keeps them. */
	public synchronized List<Map<String, Object>> surprises() {
		return new ArrayList<>(mSurprises);
	}

	@Override
	protected synchronized Object serve(Request request) throws Failure, IOException {
		String caller = request.caller("IMB");
		String path = request.path;
		Matcher m = USER_PATH.matcher(path);
		if ("GET".equals(request.method) && "/v0.1/birthday_users".equals(path)) {
			return birthdayUsers(caller, request.query.get("date"));
		} else if (m.matches()) {
			Person p = mPeople.get(m.group(1));
			String action = m.group(2);
			if ("GET".equals(request.method) && "surprise_task".equals(action)) {
				return surpriseTask(p, request.query.get("year"), request.query.get("birthday"));
			}
			if ("GET".equals(request.method) && "bless_logs".equals(action)) {
				return blessLogs(m.group(1), request.query);
			}
			if (p == null) {
				throw new Failure(404, "IMB/USER_NOT_FOUND", "user not found: " + m.group(1));
			}
			if ("GET".equals(request.method) && "bless_info".equals(action)) {
				return blessInfo(p, thisYear(), caller);
			} else if ("POST".equals(request.method) && "actions/bless".equals(action)) {
				return bless(p, caller);
			}
		} else if ("GET".equals(request.method) && "/v0.1/surprises/sent".equals(path)) {
			return sentSurprises(caller, request.query);
		} else if ("POST".equals(request.method) && "/v0.1/surprises".equals(path)) {
			return createSurprise(caller, request.body);
		} else if ("POST".equals(request.method) && "/v0.1/surprises/effect".equals(path)) {
			return createEffect(caller, request.body);
		} else if ("GET".equals(request.method) && "/v0.1/surprises/received".equals(path)) {
			return page(received(caller, request.query), request.query.get("$offset"), request.query.get("$limit"));
		} else if ("GET".equals(request.method) && "/v0.1/surprises/senders".equals(path)) {
			return page(new ArrayList<Object>(senders(received(caller, request.query))), request.query.get("offset"), request.query.get("limit"));
		} else if ("GET".equals(request.method) && "/v0.1/surprises/stats".equals(path)) {
			return stats(received(caller, request.query));
		} else if ("GET".equals(request.method) && "/v0.1/cs_path".equals(path)) {
			return Collections.singletonMap("path", CS_PATH);
		} else if ("POST".equals(request.method) && "/v0.1/upload_token".equals(path)) {
			return uploadToken(request.body);
		} else if ("GET".equals(request.method) && "/v0.1/effectbless".equals(path)) {
			return effectBless(request.query);
		} else if ("POST".equals(request.method) && ORDER_PATH.matcher(path).matches()) {
			Matcher order = ORDER_PATH.matcher(path);
			order.matches();
			return createOrder(caller, order.group(1), request.body);
		}
		throw new Failure(404, "IMB/NOT_FOUND", request.method + " " + path);
	}

	private static int thisYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	private static String blessDay(Person p, int year) {
		return String.format(Locale.US, "%04d%s", year, p.birthday);
	}

	private Map<String, Object> birthdayUsers(String caller, String date) throws Failure {
		String day = date == null || date.isEmpty() ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) : date;
		if (!day.matches("\\d{8}")) {
			throw new Failure(400, "IMB/INVALID_ARGUMENT", "date must be yyyyMMdd: " + date);
		}
		int year = Integer.parseInt(day.substring(0, 4));
		List<Map<String, Object>> items = new ArrayList<>();
		for (Person p : mPeople.values()) {
			if (p.birthday.equals(day.substring(4))) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("user_id", p.uid);
				item.put("real_name", p.name);
				item.put("node_name", p.department);
				item.put("merit", p.merit);
				item.put("join_anniversary", Math.max(0, year - p.joinYear));
				item.put("bless_info", blessInfo(p, year, caller));
				items.add(item);
			}
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("update_time", System.currentTimeMillis());
		answer.put("is_vip", 0);
		answer.put("exp", "0");
		answer.put("money", "0");
		answer.put("items", items);
		return answer;
	}

	private Map<String, Object> blessInfo(Person p, int year, String caller) {
		String day = blessDay(p, year);
		Set<String> blessers = mBlessings.get(p.uid + "/" + day);
		boolean blessed = blessers != null && blessers.contains(caller);
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("bless_count", blessers == null ? 0 : blessers.size());
		info.put("bless_day", day);
		info.put("is_blessed", blessed ? 1 : 0);
		info.put("blessed", blessed);
		return info;
	}

	private Map<String, Object> bless(Person p, String caller) throws Failure {
		String key = p.uid + "/" + blessDay(p, thisYear());
		Set<String> blessers = mBlessings.get(key);
		if (blessers == null) {
			blessers = new HashSet<>();
			mBlessings.put(key, blessers);
		}
		if (!blessers.add(caller)) {
			throw new Failure(400, "IMB/HAS_BLESSED", "already blessed");
		}
		Map<String, Object> log = new LinkedHashMap<>();
		log.put("user_id", caller);
		log.put("birthday_user_id", p.uid);
		log.put("bless_day", blessDay(p, thisYear()));
		log.put("bless_time", System.currentTimeMillis());
		mBlessLogs.add(log);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("user_id", p.uid);
		answer.put("bless_count", String.valueOf(blessers.size()));
		answer.put("exp", "0");
		answer.put("available", true);
		return answer;
	}

	/** The task of a birthday: it ends when the birthday (the one given, or the user's in the year) ends. */
	private Map<String, Object> surpriseTask(Person p, String year, String birthday) throws Failure {
		String day = birthday;
		if (day == null || day.isEmpty()) {
			if (p == null) {
				throw new Failure(404, "IMB/USER_NOT_FOUND", "user not found");
			}
			day = blessDay(p, year == null || year.isEmpty() ? thisYear() : Integer.parseInt(year));
		}
		Calendar end = Calendar.getInstance();
		try {
			end.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day));
		} catch (ParseException e) {
			throw new Failure(400, "IMB/INVALID_ARGUMENT", "birthday must be yyyyMMdd: " + day);
		}
		end.add(Calendar.DAY_OF_MONTH, 1);
		Map<String, Object> task = new LinkedHashMap<>();
		task.put("bless_day", day);
		task.put("expiry", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(end.getTime()));
		return task;
	}

	private Map<String, Object> sentSurprises(String caller, Map<String, String> query) {
		List<Map<String, Object>> items = new ArrayList<>();
		for (Map<String, Object> s : mSurprises) {
			if (caller.equals(s.get("send_uid"))
					&& matches(query.get("receive_uid"), s.get("birth_user_id"))
					&& matches(query.get("receive_year"), s.get("year"))
					&& matches(query.get("type"), s.get("type"))) {
				items.add(s);
			}
		}
		int offset = number(query.get("$offset"), 0);
		int limit = number(query.get("$limit"), items.size());
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("items", items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + limit)));
		answer.put("count", items.size());
		return answer;
	}

	private static boolean matches(String wanted, Object value) {
		return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
	}

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Math.max(0, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private Map<String, Object> createSurprise(String caller, String body) throws Failure, IOException {
		Map<String, Object> surprise = JSON.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() {
		});
		if (surprise.get("birth_user_id") == null || surprise.get("type") == null) {
			throw new Failure(400, "IMB/INVALID_ARGUMENT", "birth_user_id and type are required");
		}
		surprise.put("id", String.valueOf(mSurprises.size() + 1));
		surprise.put("send_uid", caller);
		surprise.put("created_at", System.currentTimeMillis());
		mSurprises.add(surprise);
		return surprise;
	}

	private Map<String, Object> createEffect(String caller, String body) throws Failure, IOException {
		Map<String, Object> effect = JSON.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() {
		});
		if (effect.get("birth_user_id") == null || effect.get("content") == null) {
			throw new Failure(400, "IMB/INVALID_ARGUMENT", "birth_user_id and content are required");
		}
		effect.put("id", String.valueOf(mEffects.size() + 1));
		effect.put("send_uid", caller);
		mEffects.add(effect);
		return effect;
	}

	/** The blessings that the user received (of the bless year, when one is given), newest first. */
	private Map<String, Object> blessLogs(String uid, Map<String, String> query) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> log : mBlessLogs) {
			String year = query.get("bless_year");
			if (uid.equals(log.get("birthday_user_id"))
					&& (year == null || year.isEmpty() || ((String) log.get("bless_day")).startsWith(year))) {
				Map<String, Object> item = new LinkedHashMap<>(log);
				Person blesser = mPeople.get(log.get("user_id"));
				if (blesser != null) {
					item.put("real_name", blesser.name);
				}
				items.add(0, item);
			}
		}
		return page(items, query.get("$offset"), query.get("$limit"));
	}

	private static Map<String, Object> page(List<?> items, String offsetText, String limitText) {
		int offset = Math.min(number(offsetText, 0), items.size());
		int limit = number(limitText, items.size());
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("items", new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit))));
		answer.put("count", items.size());
		return answer;
	}

	/** The surprises for the receiver (the caller unless one is named) that match the query. */
	private List<Object> received(String caller, Map<String, String> query) {
		String receiver = query.get("receive_uid") == null || query.get("receive_uid").isEmpty() ? caller : query.get("receive_uid");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> s : mSurprises) {
			if (receiver.equals(s.get("birth_user_id"))
					&& matches(query.get("send_uid"), s.get("send_uid"))
					&& matches(query.get("year"), s.get("year"))
					&& matches(query.get("type"), s.get("type"))) {
				items.add(s);
			}
		}
		return items;
	}

	private static Collection<Object> senders(List<Object> surprises) {
		Map<Object, Object> senders = new LinkedHashMap<>();
		for (Object s : surprises) {
			Object uid = ((Map<?, ?>) s).get("send_uid");
			senders.put(uid, Collections.singletonMap("user_id", uid));
		}
		return senders.values();
	}

	private static Map<String, Object> stats(List<Object> surprises) {
		Map<Object, Integer> byType = new LinkedHashMap<>();
		for (Object s : surprises) {
			Object type = ((Map<?, ?>) s).get("type");
			byType.put(type, byType.containsKey(type) ? byType.get(type) + 1 : 1);
		}
		List<Object> items = new ArrayList<>();
		for (Map.Entry<Object, Integer> e : byType.entrySet()) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("type", e.getKey());
			item.put("count", e.getValue());
			items.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("total", surprises.size());
		answer.put("sender_count", senders(surprises).size());
		answer.put("items", items);
		return answer;
	}

	/** An upload token of the content service, for the component's directory only. */
	private Map<String, Object> uploadToken(String body) throws Failure, IOException {
		Map<String, Object> request = JSON.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() {
		});
		if (!"UPLOAD".equals(request.get("token_type")) || !CS_PATH.equals(request.get("path"))) {
			throw new Failure(403, "IMB/FORBIDDEN", "no upload token for " + request.get("path"));
		}
		if (ContentServer.get() == null) {
			throw new Failure(503, "IMB/CS_UNAVAILABLE", "no content service");
		}
		return Collections.<String, Object>singletonMap("token", ContentServer.get().issueToken(CS_PATH));
	}

	/** A page (from 0) of the effect catalogue, of one type when one is given. */
	private Map<String, Object> effectBless(Map<String, String> query) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> effect : mEffectCatalogue) {
			if (matches(query.get("type"), effect.get("type"))) {
				items.add(effect);
			}
		}
		int size = number(query.get("size"), items.size());
		return page(items, String.valueOf(number(query.get("page"), 0) * size), String.valueOf(size));
	}

	/** An unpaid order for a bought effect; the payment service completes it. */
	private String createOrder(String caller, String effectId, String body) throws Failure, IOException {
		Map<String, Object> effect = null;
		for (Map<String, Object> e : mEffectCatalogue) {
			if (effectId.equals(e.get("id"))) {
				effect = e;
			}
		}
		if (effect == null || !"BUY".equals(effect.get("rule"))) {
			throw new Failure(400, "IMB/INVALID_ARGUMENT", "no effect to buy: " + effectId);
		}
		Map<String, Object> order = JSON.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() {
		});
		order.put("order_id", "order-" + (mOrders.size() + 1));
		order.put("effect_id", effectId);
		order.put("buyer", caller);
		order.put("amount", ((Map<?, ?>) effect.get("rule_data")).get("price"));
		order.put("status", "UNPAID");
		mOrders.add(order);
		return JSON.writeValueAsString(order);
	}
}
