package standin.server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the ERP server, on the ERP's placeholder hosts: the website with the cloud-office
 * API (erp.example, /api/cloudoffice/...) and the mobile service host (mobile.erp.example,
 * /ServiceHost/<module>/json/<method>). One instance serves both hosts; its state is in memory.
 * Endpoints are keyed by path (see {@link #endpoint}); an unknown path answers 404.
 *
 * <p>State: the members (a UC account in an organisation, with its person info), the project
 * list, the to-do orders (tasks, by user code and day; the SOP to-dos are {@link EsopServer}'s),
 * the schedule items and the workbench's tool groups. The ERP's administration and the ERP parts
 * that are not in the app fill them; here only tests do, through {@link #get()}. The workbench's
 * settings (tab order, common tools) are what the app saved, per user code (the userId header)
 * and config module. The schedule API (the timetable's host, testioa.example) is served here
 * too: its paths start at the host root.
 */
public class ErpServer extends StandInServer {

	/** One endpoint: answers a request with an object written as JSON, or a String sent as is. */
	public interface Endpoint {
		Object serve(Request request) throws Failure, IOException;
	}

	private static ErpServer sInstance;

	private final Map<String, Endpoint> mEndpoints = new HashMap<>();
	private final List<Map<String, Object>> mMembers = new ArrayList<>();
	private final List<Map<String, Object>> mProjects = new ArrayList<>();
	private final List<Map<String, Object>> mOrders = new ArrayList<>();
	private final List<String[]> mSchedules = new ArrayList<>();
	private final List<Map<String, Object>> mToolGroups = new ArrayList<>();
	private final Map<String, Object> mConfigs = new HashMap<>();
	private final EsopServer mEsop;

	ErpServer() {
		sInstance = this;
		endpoint("/api/cloudoffice/OrganizationApi/GetUserRule.ashx", this::getUserRule);
		endpoint("/api/cloudoffice/UserApi/GetMyOrgListV2.ashx", this::getMyOrgList);
		endpoint("/ServiceHost/AsyncTask/json/Projects", this::projects);
		new ErpAttendance(this);
		endpoint("/ServiceHost/ToDoList/json/getTaskNumWithToday", this::taskNumWithToday);
		endpoint("/ServiceHost/ToDoList/json/OverdueAndCount", this::overdueAndCount);
		endpoint("/order/K1_frmTaskInterface.aspx", this::handleOrder);
		endpoint("/ajax/a0_frmajaxFor91U.aspx", this::ajaxFor91U);
		endpoint("/api/TmManage/TranTmApi", this::scheduleApi);
		endpoint("/ServiceHost/WorkBench/json/GetConfig", this::getConfig);
		endpoint("/ServiceHost/WorkBench/json/GetCommonTool", this::getCommonTool);
		endpoint("/ServiceHost/WorkBench/json/GetAppList", this::getAppList);
		endpoint("/ServiceHost/WorkBench/json/SaveConfig", this::saveConfig);
		mEsop = new EsopServer(this);
	}

	/** The running ERP server, for tests that seed or inspect its state. */
	public static ErpServer get() {
		return sInstance;
	}

	/** Serves the path (after the host) with the endpoint; answers the one it replaces, or null. */
	public synchronized Endpoint endpoint(String path, Endpoint endpoint) {
		return mEndpoints.put(path, endpoint);
	}

	@Override
	protected Object serve(Request request) throws Failure, IOException {
		Endpoint endpoint;
		synchronized (this) {
			endpoint = mEndpoints.get(request.path);
		}
		if (endpoint == null) {
			throw new Failure(404, "ERP/NOT_FOUND", "no endpoint " + request.path);
		}
		return endpoint.serve(request);
	}

	// ---- state ----

	/**
	 * Adds the UC account ucUid to the organisation orgId as the person personId. The person info
	 * is the one GetMyOrgListV2 and GetUserRule answer.
	 */
	public synchronized void addMember(long ucUid, String orgId, String personId, String personName, String mobile) {
		Map<String, Object> person = new LinkedHashMap<>();
		person.put("UcUid", String.valueOf(ucUid));
		person.put("UcOid", orgId);
		person.put("PersonId", personId);
		person.put("PersonName", personName);
		person.put("ComId", orgId);
		person.put("MNo", mobile);
		Map<String, Object> member = new LinkedHashMap<>();
		member.put("Ucuid", ucUid);
		member.put("OrgId", orgId);
		member.put("UserRule", person);
		mMembers.add(member);
	}

	/** Adds a project to the list that the mobile clients sync. */
	public synchronized void addProject(String code, String name, String parentCode, int grade) {
		Map<String, Object> project = new LinkedHashMap<>();
		project.put("sXmCode", code);
		project.put("sXmName", name);
		project.put("sXmFCode", parentCode);
		project.put("sXmPY", name.toLowerCase());
		project.put("lXmGrade", grade);
		project.put("bIsFinish", 0);
		project.put("bdel", 0);
		mProjects.add(project);
	}

	/** Adds an open to-do order of the user for that day (yyyy-MM-dd); kind is "task". */
	public synchronized void addOrder(String code, String userCode, String kind, String day) {
		Map<String, Object> order = new HashMap<>();
		order.put("code", code);
		order.put("user", userCode);
		order.put("kind", kind);
		order.put("day", day);
		order.put("done", false);
		mOrders.add(order);
	}

	/** Whether the order was handled. */
	public synchronized boolean isDone(String code) {
		for (Map<String, Object> order : mOrders) {
			if (order.get("code").equals(code)) {
				return (Boolean) order.get("done");
			}
		}
		return false;
	}

	/** Adds a schedule item of the user on that day (yyyy-MM-dd). */
	public synchronized void addSchedule(String userCode, String day) {
		mSchedules.add(new String[]{userCode, day});
	}

	/** Adds a tool (its assembly id, name and page address) to the group, creating the group. */
	public synchronized void addTool(long groupId, String groupName, long assemblyId, String name, String url) {
		Map<String, Object> group = null;
		for (Map<String, Object> g : mToolGroups) {
			if (g.get("GroupId").equals(groupId)) {
				group = g;
			}
		}
		if (group == null) {
			group = new LinkedHashMap<>();
			group.put("GroupId", groupId);
			group.put("GroupName", groupName);
			group.put("Items", new ArrayList<Map<String, Object>>());
			mToolGroups.add(group);
		}
		Map<String, Object> tool = new LinkedHashMap<>();
		tool.put("AssemblyId", assemblyId);
		tool.put("Name", name);
		tool.put("Url", url);
		((List<Map<String, Object>>) group.get("Items")).add(tool);
	}

	/** Sets the user's workbench setting under the config module, as the app saves it. */
	public synchronized void putConfig(String userCode, String module, List<?> data) {
		mConfigs.put(userCode + "\n" + module, data);
	}

	/** The workbench setting that the user saved under the config module, as JSON; null when none. */
	public synchronized String savedConfig(String userCode, String module) throws IOException {
		Object data = mConfigs.get(userCode + "\n" + module);
		return data == null ? null : JSON.writeValueAsString(data);
	}

	/** Empties the members, the projects, the orders, the schedules, the tools, the settings and the ESOP part. */
	public synchronized void clear() {
		mMembers.clear();
		mProjects.clear();
		mOrders.clear();
		mSchedules.clear();
		mToolGroups.clear();
		mConfigs.clear();
		mEsop.clear();
	}

	// ---- endpoints ----

	/** GET ?mUID=: the person's uid, organisation and person id, from the first membership. */
	private synchronized Object getUserRule(Request request) {
		for (Map<String, Object> member : mMembers) {
			if (String.valueOf(member.get("Ucuid")).equals(request.query.get("mUID"))) {
				Map<String, Object> person = (Map<String, Object>) member.get("UserRule");
				Map<String, Object> rule = new LinkedHashMap<>();
				rule.put("PersonId", person.get("PersonId"));
				rule.put("UcUid", person.get("UcUid"));
				rule.put("UcOid", person.get("UcOid"));
				return rule;
			}
		}
		return "";
	}

	/**
	 * GET ?sItems=uid,uid...: the memberships of those accounts, with the mobile and the person
	 * info of the first account's first membership (the first item is the signed-in identity).
	 */
	private synchronized Object getMyOrgList(Request request) throws Failure {
		String items = request.query.get("sItems");
		if (items == null || items.isEmpty()) {
			throw new Failure(400, "ERP/INVALID_ARGUMENT", "sItems is required");
		}
		List<String> uids = Arrays.asList(items.split(","));
		List<Map<String, Object>> data = new ArrayList<>();
		Map<String, Object> person = null;
		for (Map<String, Object> member : mMembers) {
			String ucuid = String.valueOf(member.get("Ucuid"));
			if (uids.contains(ucuid)) {
				data.add(member);
				if (person == null && ucuid.equals(uids.get(0))) {
					person = (Map<String, Object>) member.get("UserRule");
				}
			}
		}
		Map<String, Object> orgData = new LinkedHashMap<>();
		orgData.put("Data", data);
		orgData.put("MNo", person == null ? "" : person.get("MNo"));
		orgData.put("PersonInfo", person);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("OrgData", orgData);
		return answer;
	}

	/** GET: the project list. */
	private synchronized Object projects(Request request) {
		return new ArrayList<>(mProjects);
	}

	// ---- workbench ----

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
	}

	private List<Map<String, Object>> openOrders(String user, String kind) {
		List<Map<String, Object>> open = new ArrayList<>();
		for (Map<String, Object> order : mOrders) {
			if (order.get("user").equals(user) && order.get("kind").equals(kind) && !(Boolean) order.get("done")) {
				open.add(order);
			}
		}
		return open;
	}

	private static int countOn(List<Map<String, Object>> orders, String day) {
		int count = 0;
		for (Map<String, Object> order : orders) {
			if (order.get("day").equals(day)) {
				count++;
			}
		}
		return count;
	}

	/** GET ?userid=: the user's open tasks of today, and the user's SOP to-dos (the list of getToDoList_SOPV2). */
	private synchronized Object taskNumWithToday(Request request) {
		String user = request.query.get("userid");
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("TaskTodayCount", countOn(openOrders(user, "task"), today()));
		answer.put("SopTodayCount", mEsop.todosOf(user).size());
		return answer;
	}

	/** GET ?userid=: the user's open tasks of today, all of them, and whether one is overdue. */
	private synchronized Object overdueAndCount(Request request) {
		List<Map<String, Object>> open = openOrders(request.query.get("userid"), "task");
		boolean overdue = false;
		for (Map<String, Object> order : open) {
			overdue |= ((String) order.get("day")).compareTo(today()) < 0;
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("TodayCount", countOn(open, today()));
		answer.put("AllCount", open.size());
		answer.put("IsOverdue", overdue);
		return answer;
	}

	/** GET ?code=&sid=: handles the open order; {status, msg}, status "200" when it was handled. */
	private synchronized Object handleOrder(Request request) {
		Map<String, Object> answer = new LinkedHashMap<>();
		String code = request.query.get("code");
		answer.put("status", "404");
		answer.put("msg", "no open order " + code);
		if (request.query.get("sid") == null || request.query.get("sid").trim().isEmpty()) {
			answer.put("status", "401");
			answer.put("msg", "sid is required");
			return answer;
		}
		for (Map<String, Object> order : mOrders) {
			if (order.get("code").equals(code) && !(Boolean) order.get("done")) {
				order.put("done", true);
				answer.put("status", "200");
				answer.put("msg", "");
			}
		}
		return answer;
	}

	/** GET ?action=GetPersonMobile&sperson=: the person's mobile; {result, mobile, msg}, result 1 when found. */
	private synchronized Object ajaxFor91U(Request request) throws Failure {
		if (!"GetPersonMobile".equals(request.query.get("action"))) {
			throw new Failure(400, "ERP/INVALID_ARGUMENT", "unknown action " + request.query.get("action"));
		}
		String person = request.query.get("sperson");
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("result", 0);
		answer.put("mobile", "");
		answer.put("msg", "no person " + person);
		for (Map<String, Object> member : mMembers) {
			Map<String, Object> info = (Map<String, Object>) member.get("UserRule");
			if (info.get("PersonId").equals(person)) {
				answer.put("result", 1);
				answer.put("mobile", info.get("MNo"));
				answer.put("msg", "");
			}
		}
		return answer;
	}

	/** POST ?action=GetCount&BeginDate=&EndDate=&UserID=: the user's schedule items in those days. */
	private synchronized Object scheduleApi(Request request) throws Failure {
		if (!"GetCount".equals(request.query.get("action"))) {
			throw new Failure(400, "ERP/INVALID_ARGUMENT", "unknown action " + request.query.get("action"));
		}
		int count = 0;
		for (String[] item : mSchedules) {
			if (item[0].equals(request.query.get("UserID")) && item[1].compareTo(request.query.get("BeginDate")) >= 0
					&& item[1].compareTo(request.query.get("EndDate")) <= 0) {
				count++;
			}
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("MsgKey", 0);
		answer.put("MsgContent", "");
		answer.put("Counts", count);
		return answer;
	}

	/** The caller's user code, from the userId header that the app's office header carries. */
	static String user(Request request) throws Failure {
		String user = request.header("userId");
		if (user == null) {
			throw new Failure(401, "ERP/UNAUTHORIZED", "the userId header is required");
		}
		return user;
	}

	/** The map's keys in PascalCase, as the .NET service writes them. */
	private static Object pascal(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
			answer.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
		}
		return answer;
	}

	/** GET ?configModule=: the user's tab setting saved under the module; no tabs when none. */
	private synchronized Object getConfig(Request request) throws Failure {
		String module = request.query.get("configModule");
		Object data = mConfigs.get(user(request) + "\n" + module);
		List<Object> tabs = new ArrayList<>();
		if (data instanceof List) {
			for (Object tab : (List<Object>) data) {
				tabs.add(pascal(tab));
			}
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("ConfigModule", module);
		answer.put("ConfigData", tabs);
		return answer;
	}

	/** GET ?configModule=&platform=: the tools whose assembly ids the user saved under the module, in that order. */
	private synchronized Object getCommonTool(Request request) throws Failure {
		Object data = mConfigs.get(user(request) + "\n" + request.query.get("configModule"));
		List<Object> tools = new ArrayList<>();
		if (data instanceof List) {
			for (Object id : (List<Object>) data) {
				for (Map<String, Object> group : mToolGroups) {
					for (Map<String, Object> tool : (List<Map<String, Object>>) group.get("Items")) {
						if (id instanceof Number && ((Number) id).longValue() == (Long) tool.get("AssemblyId")) {
							tools.add(tool);
						}
					}
				}
			}
		}
		return tools;
	}

	/** GET ?appId=&platform=: the tool groups. */
	private synchronized Object getAppList(Request request) {
		return new ArrayList<>(mToolGroups);
	}

	/** POST {configModule, configData}: saves the user's setting under the module. */
	private synchronized Object saveConfig(Request request) throws Failure, IOException {
		Map<String, Object> body = JSON.readValue(request.body, Map.class);
		if (!"POST".equals(request.method) || !(body.get("configModule") instanceof String) || !(body.get("configData") instanceof List)) {
			throw new Failure(400, "ERP/INVALID_ARGUMENT", "configModule and configData are required");
		}
		mConfigs.put(user(request) + "\n" + body.get("configModule"), body.get("configData"));
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("Result", true);
		return answer;
	}
}
