package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ESOP (forms) part of the ERP server, served by {@link ErpServer}: the form
 * center API on the ERP website (/api/esop/FormCenter/...) and the SOP to-do list of the mobile
 * service host's ToDoList module. State in memory: the forms (with the frequently used ones), the
 * user's favourites, the form instances of the user's lists (my applications, my approvals, CC'd
 * to me) and the SOP to-dos (which the workbench's 审批 badge counts too). The ERP's
 * administration fills forms, instances and to-dos; here only tests do, through {@link #get()}.
 * The shipped form page approves a waiting instance (FormCenter/Approve).
 *
 * <p>An instance's state is, by list: my applications, the flow state (1 dealing, 2 archived,
 * 3 rejected, 4 obsolete); my approvals, 1 waiting or 2 approved; CC'd, 1 unread or 2 read.
 */
public class EsopServer {
	private static final String FORM_CENTER = "/api/esop/FormCenter/";
	private static EsopServer sInstance;

	private final Map<Integer, Map<String, Object>> mForms = new LinkedHashMap<>();
	private final Set<Integer> mOften = new LinkedHashSet<>();
	private final Set<Integer> mFavorites = new LinkedHashSet<>();
	private final List<Map<String, Object>> mInstances = new ArrayList<>();
	private final List<Map<String, Object>> mTodos = new ArrayList<>();
	private int mLastTodo;

	EsopServer(ErpServer erp) {
		sInstance = this;
		erp.endpoint(FORM_CENTER + "GetFormCenterCount", this::count);
		erp.endpoint(FORM_CENTER + "GetOfenUseFormList", request -> forms(mOften, null));
		erp.endpoint(FORM_CENTER + "GetMyFavoriteFormList", request -> forms(mFavorites, null));
		erp.endpoint(FORM_CENTER + "GetAllForm", request -> forms(null, null));
		erp.endpoint(FORM_CENTER + "GetSearchFormList", request -> forms(null, request.query.get("key")));
		erp.endpoint(FORM_CENTER + "SetMyFavorite", request -> favorite(request, true));
		erp.endpoint(FORM_CENTER + "UnSetMyFavorite", request -> favorite(request, false));
		erp.endpoint(FORM_CENTER + "GetFormInstanceList", this::instances);
		erp.endpoint(FORM_CENTER + "Urge", this::urge);
		erp.endpoint(FORM_CENTER + "SaveSendMsg", this::read);
		erp.endpoint(FORM_CENTER + "Approve", this::approve);
		erp.endpoint("/ServiceHost/ToDoList/json/getToDoList_SOPV2", this::todos);
	}

	/** The running ESOP server, for tests that seed or inspect its state. */
	public static EsopServer get() {
		return sInstance;
	}

	// ---- state ----

	/** Empties forms, favourites, instances and to-dos. */
	public synchronized void clear() {
		mForms.clear();
		mOften.clear();
		mFavorites.clear();
		mInstances.clear();
		mTodos.clear();
	}

	/** Adds a form; supportMobile is 0 (PC workflow), 1 (ERP) or 2 (web); often puts it in the frequent list. */
	public synchronized void addForm(int code, String name, int supportMobile, String link, boolean often) {
		Map<String, Object> form = new LinkedHashMap<>();
		form.put("LVoucherCode", code);
		form.put("SVoucherName", name);
		form.put("SVoucherType", "T" + code / 100);
		form.put("SRemark", name);
		form.put("SLink", link);
		form.put("LSuppostMobile", supportMobile);
		mForms.put(code, form);
		if (often) {
			mOften.add(code);
		}
	}

	/** The user's favourite forms' codes (a live set: tests may add to it). */
	public synchronized Set<Integer> favorites() {
		return mFavorites;
	}

	/**
	 * Adds an instance of a form to one of the user's lists (searchType 1 applications, 2
	 * approvals, 3 CC'd) in the given state; it answers the instance so a test can set more of
	 * its fields (e.g. "DDealLine", "yyyy-MM-dd HH:mm:ss").
	 */
	public synchronized Map<String, Object> addInstance(int searchType, int instanceCode, int formCode, String pkey, int state) {
		Map<String, Object> form = mForms.get(formCode);
		Map<String, Object> instance = new LinkedHashMap<>();
		instance.put("LFormInstanceCode", instanceCode);
		instance.put("LVoucherCode", formCode);
		instance.put("Pkey", pkey);
		instance.put("SVoucherName", form.get("SVoucherName"));
		instance.put("LSuppostMobile", form.get("LSuppostMobile"));
		instance.put("SLink", form.get("SLink"));
		instance.put("LFlowState", searchType == 1 ? state : 1);
		instance.put("SSubmitPerson", searchType == 1 ? "20001" : "20002");
		instance.put("SSubmitPersonName", searchType == 1 ? "Tester Li" : "Wang Fang");
		instance.put("SSubmitDepName", "Department");
		instance.put("_type", searchType);
		instance.put("_state", state);
		instance.put("_urges", 0);
		mInstances.add(instance);
		return instance;
	}

	/** How often the instance was urged. */
	public synchronized int urges(int instanceCode) {
		Map<String, Object> instance = instance(1, instanceCode);
		return instance == null ? 0 : (Integer) instance.get("_urges");
	}

	/** The message a CC'd instance was marked read with, or null while it is unread. */
	public synchronized String readMessage(int instanceCode) {
		Map<String, Object> instance = instance(3, instanceCode);
		return instance == null ? null : (String) instance.get("_message");
	}

	/** Adds an SOP to-do of the user (user code); isMobile "1"/"2" opens on the phone. */
	public synchronized Map<String, Object> addTodo(String userId, String title, String isMobile, String pageCode, String pkey) {
		Map<String, Object> todo = new LinkedHashMap<>();
		todo.put("Code", String.valueOf(++mLastTodo));
		todo.put("UserID", userId);
		todo.put("UserName", "Wang Fang");
		todo.put("Title", title);
		todo.put("TypeName", "SOP");
		todo.put("Extend1", isMobile);
		todo.put("Extend2", pageCode);
		todo.put("Extend3", pkey);
		mTodos.add(todo);
		return todo;
	}

	// ---- endpoints ----

	private synchronized Object count(StandInServer.Request request) {
		Map<String, Object> count = new LinkedHashMap<>();
		count.put("FormSelfUnDoneCount", listed(2, 1).size());
		count.put("FormSelfUnFinishCount", listed(1, 1).size());
		count.put("FormSelfUnReadCount", listed(3, 1).size());
		return count;
	}

	/** The forms with those codes (all when null) whose name has the key (any when null). */
	private synchronized Object forms(Set<Integer> codes, String key) {
		List<Map<String, Object>> forms = new ArrayList<>();
		for (Map<String, Object> form : mForms.values()) {
			if ((codes == null || codes.contains(form.get("LVoucherCode")))
					&& (key == null || ((String) form.get("SVoucherName")).contains(key))) {
				forms.add(form);
			}
		}
		return forms;
	}

	/** POST [codes]: adds them to (or removes them from) the favourites; Code 0 when a form is unknown. */
	private synchronized Object favorite(StandInServer.Request request, boolean set) throws IOException {
		int code = 1;
		for (JsonNode id : StandInServer.JSON.readTree(request.body)) {
			if (!mForms.containsKey(id.asInt())) {
				code = 0;
			} else if (set) {
				mFavorites.add(id.asInt());
			} else {
				mFavorites.remove(id.asInt());
			}
		}
		return result(code);
	}

	/**
	 * POST the search: LSearchType picks the list and its state field (LFlowState, LApproveState
	 * or LReadState) the tab, 1 the open one and 2 the done one (for applications 1 means not
	 * archived); SVoucherName, LFormInstanceCode narrow it; a page of LPageSize from LPageNum.
	 */
	private synchronized Object instances(StandInServer.Request request) throws IOException {
		JsonNode search = StandInServer.JSON.readTree(request.body);
		int type = search.path("LSearchType").asInt();
		String stateField = type == 1 ? "LFlowState" : type == 2 ? "LApproveState" : "LReadState";
		String name = search.path("SVoucherName").asText("");
		int code = search.path("LFormInstanceCode").asInt();
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> instance : listed(type, search.path(stateField).asInt())) {
			if (instance.get("SVoucherName").toString().contains(name) && (code == 0 || code == (Integer) instance.get("LFormInstanceCode"))) {
				found.add(answer(instance));
			}
		}
		int size = Math.max(1, search.path("LPageSize").asInt(10));
		int from = Math.max(0, search.path("LPageNum").asInt(1) - 1) * size;
		return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
	}

	/** GET ?LFormInstanceCode=: urges a dealing application of the user; Code 0 for any other. */
	private synchronized Object urge(StandInServer.Request request) {
		Map<String, Object> instance = instance(1, Integer.parseInt(request.query.get("LFormInstanceCode")));
		if (instance == null || (Integer) instance.get("_state") != 1) {
			return result(0);
		}
		instance.put("_urges", (Integer) instance.get("_urges") + 1);
		return result(1);
	}

	/** POST {P_sFormCode, P_sVoucherCode, P_sMsg}: marks that CC'd instance read; "Y", or "N" when none matches. */
	private synchronized Object read(StandInServer.Request request) throws IOException {
		JsonNode read = StandInServer.JSON.readTree(request.body);
		for (Map<String, Object> instance : listed(3, 1)) {
			if (String.valueOf(instance.get("LVoucherCode")).equals(read.path("P_sFormCode").asText())
					&& String.valueOf(instance.get("Pkey")).equals(read.path("P_sVoucherCode").asText())) {
				instance.put("_state", 2);
				instance.put("_message", read.path("P_sMsg").asText());
				return "\"Y\"";
			}
		}
		return "\"N\"";
	}

	/**
	 * POST {P_sFormCode, P_sVoucherCode} with the caller's userId header: approves the waiting
	 * instance of that form and voucher (its deal time now) and drops the caller's to-dos of it;
	 * {"Code":1}, or 404 when no such instance waits.
	 */
	private synchronized Object approve(StandInServer.Request request) throws StandInServer.Failure, IOException {
		String user = ErpServer.user(request);
		JsonNode approve = StandInServer.JSON.readTree(request.body);
		String form = approve.path("P_sFormCode").asText();
		String voucher = approve.path("P_sVoucherCode").asText();
		for (Map<String, Object> instance : listed(2, 1)) {
			if (String.valueOf(instance.get("LVoucherCode")).equals(form) && String.valueOf(instance.get("Pkey")).equals(voucher)) {
				instance.put("_state", 2);
				instance.put("DDealTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
				mTodos.removeIf(todo -> todo.get("UserID").equals(user) && form.equals(todo.get("Extend2")) && voucher.equals(todo.get("Extend3")));
				return result(1);
			}
		}
		throw new StandInServer.Failure(404, "ESOP/NOT_FOUND", "no waiting approval of form " + form + ", voucher " + voucher);
	}

	/** The user's SOP to-dos. */
	synchronized List<Map<String, Object>> todosOf(String user) {
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> todo : mTodos) {
			if (todo.get("UserID").equals(user)) {
				mine.add(todo);
			}
		}
		return mine;
	}

	/** GET ?userID=&pageSize=&pageIndex=: a page of the user's SOP to-dos. */
	private synchronized Object todos(StandInServer.Request request) {
		List<Map<String, Object>> mine = todosOf(request.query.get("userID"));
		int size = Integer.parseInt(request.query.get("pageSize"));
		int from = (Integer.parseInt(request.query.get("pageIndex")) - 1) * size;
		return mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
	}

	/** The instances of a list in a tab: 1 the open ones, 2 the done ones. */
	private List<Map<String, Object>> listed(int type, int tab) {
		List<Map<String, Object>> listed = new ArrayList<>();
		for (Map<String, Object> instance : mInstances) {
			boolean done = (Integer) instance.get("_state") == 2;
			if ((Integer) instance.get("_type") == type && done == (tab == 2)) {
				listed.add(instance);
			}
		}
		return listed;
	}

	private Map<String, Object> instance(int type, int instanceCode) {
		for (Map<String, Object> instance : mInstances) {
			if ((Integer) instance.get("_type") == type && (Integer) instance.get("LFormInstanceCode") == instanceCode) {
				return instance;
			}
		}
		return null;
	}

	/** The instance as the client sees it, without the server's own fields. */
	private static Map<String, Object> answer(Map<String, Object> instance) {
		Map<String, Object> answer = new LinkedHashMap<>();
		for (Map.Entry<String, Object> field : instance.entrySet()) {
			if (!field.getKey().startsWith("_")) {
				answer.put(field.getKey(), field.getValue());
			}
		}
		return answer;
	}

	private static Map<String, Object> result(int code) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("Code", code);
		return result;
	}
}
