package standin.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ERP server, on the ERP's placeholder hosts: the website with the cloud-office
 * API (erp.example, /api/cloudoffice/...) and the mobile service host (mobile.erp.example,
 * /ServiceHost/<module>/json/<method>). One instance serves both hosts; its state is in memory.
 * Endpoints are keyed by path (see {@link #endpoint}); an unknown path answers 404.
 *
 * <p>State: the members (a UC account in an organisation, with its person info) and the project
 * list. The ERP's administration, which is not part of the app, fills them; here only tests do,
 * through {@link #get()}.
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

	ErpServer() {
		sInstance = this;
		endpoint("/api/cloudoffice/OrganizationApi/GetUserRule.ashx", this::getUserRule);
		endpoint("/api/cloudoffice/UserApi/GetMyOrgListV2.ashx", this::getMyOrgList);
		endpoint("/ServiceHost/AsyncTask/json/Projects", this::projects);
		new EsopServer(this);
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

	/** Empties the members and the projects. */
	public synchronized void clear() {
		mMembers.clear();
		mProjects.clear();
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
}
