package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the attendance module of the ERP mobile service
 * (/ServiceHost/Attendance/json/<method> on mobile.erp.example), served by {@link ErpServer}.
 * State in memory: each person's bills and punches, and the date through which the department
 * has checked out attendance. Bills are added with MAdd*Bill and aborted with the MAbort*Bill of
 * their kind; a refill (sBillCode) resubmits an aborted bill under its number. Answers to adding
 * and aborting are {Code, Message}: 1 done, 0 refused with the reason. Punches are the clock's,
 * not the app's: tests add them with {@link #addPunch}.
 */
public class ErpAttendance {
	private static final String PATH = "/ServiceHost/Attendance/json/";
	private static final List<String> EVENT_KINDS = Arrays.asList("13", "14", "15", "16", "17", "23");
	private static final List<String> LEAVE_KINDS = Arrays.asList("13", "14", "15", "16", "17", "23", "18", "21");
	private static final Map<String, String> KIND_NAMES = new HashMap<>();

	static {
		String[] names = {"13", "事假", "14", "病假", "15", "婚假", "16", "产假", "17", "丧假", "23", "陪产假", "18", "调休", "21", "年休假"};
		for (int i = 0; i < names.length; i += 2) {
			KIND_NAMES.put(names[i], names[i + 1]);
		}
	}

	private static ErpAttendance sInstance;

	private final List<Map<String, Object>> mBills = new ArrayList<>();
	private final Map<String, List<Date>> mPunches = new HashMap<>();
	private Date mCheckedOutThrough;
	private int mNextCode = 1001;

	ErpAttendance(ErpServer server) {
		sInstance = this;
		add(server, "MAddXJBill", "4000");
		add(server, "MAddOverBill", null);
		add(server, "MAddTXBill", "18");
		add(server, "MAddEventBill", null);
		add(server, "MAddNXLeaveBill", "21");
		add(server, "MAddGoOffBill", "19");
		add(server, "MAddYCBill", "2000");
		add(server, "MAddFeedBill", "5000");
		add(server, "MAddTdFeedBill", "6000");
		abort(server, "MAbortXJBill", "4000");
		abort(server, "MAbortOverBill", "10", "11", "12");
		abort(server, "MAbortTXBill", "18");
		abort(server, "MAbortEventBill", EVENT_KINDS.toArray(new String[0]));
		abort(server, "MAbortNXLeaveBill", "21");
		abort(server, "MAbortGoOffBill", "19");
		abort(server, "MAbortYCBill", "2000");
		abort(server, "MAbortFeedBill", "5000");
		abort(server, "MAbortTdFeedBill", "6000");
		server.endpoint(PATH + "MGetLeaveBillList", this::leaveBills);
		server.endpoint(PATH + "MGetMyBillList", this::myBills);
		server.endpoint(PATH + "MGetMonthAttendance", this::month);
		server.endpoint(PATH + "DepCheckOut", this::checkOut);
	}

	/** The running attendance module, for tests that seed or inspect its state. */
	public static ErpAttendance get() {
		return sInstance;
	}

	/** Empties the bills and punches and opens all periods. */
	public synchronized void clear() {
		mBills.clear();
		mPunches.clear();
		mCheckedOutThrough = null;
	}

	/** Records a punch of the clock, "yyyy-MM-dd HH:mm". */
	public synchronized void addPunch(String personCode, String time) throws ParseException {
		List<Date> punches = mPunches.get(personCode);
		if (punches == null) {
			mPunches.put(personCode, punches = new ArrayList<>());
		}
		punches.add(format("yyyy-MM-dd HH:mm").parse(time));
	}

	/** The department checks out attendance through this day ("yyyy-MM-dd"). */
	public synchronized void checkOutThrough(String day) throws ParseException {
		mCheckedOutThrough = format("yyyy-MM-dd HH:mm").parse(day + " 23:59");
	}

	/** The person's bills as stored (all the fields sent, plus AutoCode and lState). */
	public synchronized List<Map<String, Object>> bills(String personCode) {
		List<Map<String, Object>> bills = new ArrayList<>();
		for (Map<String, Object> bill : mBills) {
			if (personCode.equals(bill.get("sPersonCode"))) {
				bills.add(new LinkedHashMap<>(bill));
			}
		}
		return bills;
	}

	// ---- endpoints ----

	private void add(ErpServer server, final String action, final String kind) {
		server.endpoint(PATH + action, request -> addBill(request, action, kind));
	}

	private void abort(ErpServer server, String action, final String... kinds) {
		server.endpoint(PATH + action, request -> abortBill(request, Arrays.asList(kinds)));
	}

	private synchronized Object addBill(StandInServer.Request request, String action, String kind) {
		Map<String, String> q = request.query;
		String person = q.get("sPersonCode");
		if (empty(person)) {
			return notice(0, "sPersonCode is required");
		}
		if (kind == null) {
			kind = q.get("sKCode");
			List<String> allowed = "MAddOverBill".equals(action) ? Arrays.asList("10", "11", "12") : EVENT_KINDS;
			if (!allowed.contains(kind)) {
				return notice(0, "unknown kind " + kind);
			}
		}
		Date start = parse(q.get("dSDate"));
		Date end = parse(q.get("dEDate"));
		if (start == null || end == null || ("2000".equals(kind) ? end.before(start) : !end.after(start))) {
			return notice(0, "invalid time range");
		}
		if (empty(q.get("sMemo"))) {
			return notice(0, "sMemo is required");
		}
		if ("4000".equals(kind)) {
			Map<String, Object> leave = find(person, q.get("sCancelCode"));
			if (leave == null || !LEAVE_KINDS.contains(leave.get("sKCode")) || state(leave) >= 3) {
				return notice(0, "no leave bill " + q.get("sCancelCode"));
			}
			if (start.before(parse((String) leave.get("dSDate"))) || end.after(parse((String) leave.get("dEDate")))) {
				return notice(0, "the range is outside the leave bill");
			}
		}
		Map<String, Object> bill;
		if (!empty(q.get("sBillCode"))) {
			bill = find(person, q.get("sBillCode"));
			if (bill == null || state(bill) != 4) {
				return notice(0, "no aborted bill " + q.get("sBillCode"));
			}
			Object code = bill.get("AutoCode");
			bill.clear();
			bill.put("AutoCode", code);
		} else {
			bill = new LinkedHashMap<>();
			bill.put("AutoCode", mNextCode++);
			mBills.add(bill);
		}
		bill.putAll(q);
		bill.put("sKCode", kind);
		bill.put("lState", 1);
		return notice(1, "saved");
	}

	private synchronized Object abortBill(StandInServer.Request request, List<String> kinds) {
		Map<String, Object> bill = find(request.query.get("sPersonCode"), request.query.get("AutoCode"));
		if (bill == null || !kinds.contains(bill.get("sKCode"))) {
			return notice(0, "no such bill for this action");
		}
		if (state(bill) == 4) {
			return notice(0, "already aborted");
		}
		Date date = parse((String) bill.get("dDate"));
		if (mCheckedOutThrough != null && date != null && !date.after(mCheckedOutThrough)) {
			return notice(0, "the period is checked out");
		}
		bill.put("lState", 4);
		return notice(1, "aborted");
	}

	/** The person's leave bills that are submitted or archived, with the leave kind's name. */
	private synchronized Object leaveBills(StandInServer.Request request) {
		String person = request.query.get("sPersonCode");
		if (empty(person)) {
			return notice(0, "sPersonCode is required");
		}
		List<Map<String, Object>> items = new ArrayList<>();
		for (Map<String, Object> bill : mBills) {
			if (person.equals(bill.get("sPersonCode")) && LEAVE_KINDS.contains(bill.get("sKCode")) && state(bill) <= 2) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("sKQName", KIND_NAMES.get(bill.get("sKCode")));
				item.put("lTime", bill.get("lHour2") == null ? null : Double.valueOf((String) bill.get("lHour2")));
				item.put("dSDate", bill.get("dSDate"));
				item.put("dEDate", bill.get("dEDate"));
				item.put("AutoCode", bill.get("AutoCode"));
				item.put("SKCode", bill.get("sKCode"));
				items.add(item);
			}
		}
		return items;
	}

	private synchronized Object myBills(StandInServer.Request request) {
		String person = request.query.get("sPersonCode");
		if (empty(person)) {
			return notice(0, "sPersonCode is required");
		}
		List<Map<String, Object>> bills = new ArrayList<>();
		for (Map<String, Object> bill : mBills) {
			if (person.equals(bill.get("sPersonCode"))) {
				Map<String, Object> info = new LinkedHashMap<>();
				for (String key : new String[] {"AutoCode", "sKCode", "sMemo", "lState"}) {
					info.put(key, bill.get(key));
				}
				for (String key : new String[] {"dDate", "dSDate", "dEDate"}) {
					info.put(key, bill.get(key) + ":00");
				}
				bills.add(0, info);
			}
		}
		return bills;
	}

	/** Each day of the month: first and last punch; a past working day missing either is abnormal. */
	private synchronized Object month(StandInServer.Request request) throws StandInServer.Failure {
		String person = request.query.get("sPersonCode");
		Date month;
		try {
			month = format("yyyy-MM").parse(request.query.get("sMonth"));
		} catch (ParseException | NullPointerException e) {
			throw new StandInServer.Failure(400, "ERP/INVALID_ARGUMENT", "sMonth is yyyy-MM");
		}
		List<Date> punches = mPunches.containsKey(person) ? new ArrayList<>(mPunches.get(person)) : new ArrayList<Date>();
		Collections.sort(punches);
		SimpleDateFormat day = format("yyyy-MM-dd");
		SimpleDateFormat time = format("HH:mm");
		Calendar c = Calendar.getInstance();
		c.setTime(month);
		int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Date now = new Date();
		List<Map<String, Object>> days = new ArrayList<>();
		for (int d = 1; d <= last; d++) {
			c.set(Calendar.DAY_OF_MONTH, d);
			String date = day.format(c.getTime());
			List<String> times = new ArrayList<>();
			for (Date punch : punches) {
				if (date.equals(day.format(punch))) {
					times.add(time.format(punch));
				}
			}
			int weekday = c.get(Calendar.DAY_OF_WEEK);
			boolean working = weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
			Map<String, Object> record = new LinkedHashMap<>();
			record.put("dDate", date);
			record.put("sOnTime", times.isEmpty() ? "" : times.get(0));
			record.put("sOffTime", times.size() < 2 ? "" : times.get(times.size() - 1));
			record.put("lState", working && c.getTime().before(now) && times.size() < 2 ? 1 : 0);
			days.add(record);
		}
		return days;
	}

	private synchronized Object checkOut(StandInServer.Request request) {
		Date date = parse(request.query.get("dDate"));
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("Overdue", mCheckedOutThrough != null && date != null && !date.after(mCheckedOutThrough) ? 1 : 0);
		return answer;
	}

	// ---- helpers ----

	private Map<String, Object> find(String person, String code) {
		for (Map<String, Object> bill : mBills) {
			if (String.valueOf(bill.get("AutoCode")).equals(code) && bill.get("sPersonCode").equals(person)) {
				return bill;
			}
		}
		return null;
	}

	private static int state(Map<String, Object> bill) {
		return (Integer) bill.get("lState");
	}

	private static Map<String, Object> notice(int code, String message) {
		Map<String, Object> notice = new LinkedHashMap<>();
		notice.put("Code", code);
		notice.put("Message", message);
		return notice;
	}

	private static Date parse(String text) {
		try {
			return text == null ? null : format("yyyy-MM-dd HH:mm").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}
}
