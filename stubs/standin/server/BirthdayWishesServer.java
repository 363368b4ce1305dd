package standin.server;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * three of whom have their birthday on the day the server starts.
 */
public class BirthdayWishesServer extends StandInServer {
	private static final Pattern USER_PATH = Pattern.compile("/v0\\.1/birthday_users/([^/]+)/(bless_info|actions/bless|surprise_task)");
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

	public BirthdayWishesServer() {
		String today = new SimpleDateFormat("MMdd", Locale.US).format(new Date());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		addPerson("2079443248", "陈晓", "研发部", "S", year - 5, today);
		addPerson("2079452672", "林芳", "市场部", "A", year - 1, today);
		addPerson("2079467144", "王磊", "行政部", "", year - 3, today);
		addPerson("2080347033", "赵敏", "研发部", "", year - 2, "1118");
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
		String caller = caller(request);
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
		}
		throw new Failure(404, "IMB/NOT_FOUND", request.method + " " + path);
	}

	private static String caller(Request request) throws Failure {
		String auth = request.header("Authorization");
		if (auth == null || !auth.startsWith("uid=")) {
			throw new Failure(401, "IMB/UNAUTHORIZED", "no signed-in user");
		}
		return auth.substring(4);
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
}
