/*
 * Provides the cloud-office HTTP calls: resumable multipart file upload, a storage session
 * request, and person, rule and organization lookups. upload hashes the file and caches the hash
 * beside it. It may ask checkUpload for the byte offset the server already holds, then posts the
 * file with that offset to the fixed upload server. checkUpload decodes its JSON reply with
 * getEncoding and retrieveInputStream through the shared sHttpRequest. The other calls build their
 * URL with getUrl; getSession and getPersonIdByUCID swallow HTTPException, while GetUserRule and
 * GetMyOrgList throw it to the caller.
 */
package com.erp.service.bz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.entity.CloudPersonIdInfo;
import com.erp.service.entity.OrgListData;
import com.erp.service.entity.SessionEntity;
import com.erp.service.entity.SessionRequest;
import com.erp.service.util.IOHelper;
import com.erp.service.util.JSONHelper;
import com.erp.service.util.net.NDJSONRequest;
import com.erp.service.util.net.ResponsedResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import http.HTTPException;
import http.HTTPMethod;
import http.HttpMultipartPost;
import http.raw.HTTPRequestParam;
import http.raw.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BzPost {
	private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";
	public static boolean DEBUG = true;
	/** 漏洞上传的模块编码 */
	public static final String BUG_UPLOAD_MENUCODE = "181911";

	/**
	 * Multipart uploads always go to this address; the serviceUrl given to upload is used only for
	 * the checkupload request.
	 */
	public static String FILE_UPLOAD_SERVER_URL = "http://files.service.example/UploadDealD.aspx";
	/**
	 * Computed once at class load from the configured work address, so CloudConfigManager must be
	 * ready before BzPost is first used, and later config changes are not seen here.
	 */
	public static String CLOUD_OFFICE_URL = CloudConfigManager.getInstance()
			.getwork() + "api/cloudoffice";
	/**
	 * The {personId} placeholder is filled by CloudPersonInfoBz.getHeadUrlByPersonId.
	 */
	public static String headerBaseUrl = CloudConfigManager.getInstance()
			.getwork() + "officephoto/{personId}/80";

	/**
	 * Shared by every checkUpload call, created with an empty header map.
	 */
	private static NDJSONRequest sHttpRequest = new NDJSONRequest(
			new HashMap<String, String>());

	public BzPost() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * File.separator is '/' on Android, so getUrl("UploadApi", "Sessions") gives CLOUD_OFFICE_URL
	 * + "/UploadApi/Sessions.ashx".
	 */
	public static String getUrl(String targetCode, String actionType) {
		StringBuilder urlBuffer = new StringBuilder();
		urlBuffer.append(CLOUD_OFFICE_URL).append(File.separator)
				.append(targetCode).append(File.separator).append(actionType)
				.append(".ashx");
		return urlBuffer.toString();
	}

	public static void upload(String serviceUrl, File pFile,
			boolean isForceOverwrite, int overTimeSecond,
			HttpMultipartPost.CallBack pUploadCallBack,
			HttpMultipartPost.CallBackMsg pUploadMsgCallBack,
			boolean isCheckUpload, String menuCode) {
		// The hash cache is read from and written to this directory under md5File's name.
		String filePath = pFile.getParent() + "/";

		int offset = 0;
		// The file hash is cached next to the file as "<name>.md5". A non-empty cache no older
		// than the file means an earlier call already hashed this content.
		File md5File = new File(pFile.getAbsolutePath() + ".md5");
		boolean isExistedDNA = md5File.exists() && md5File.length() > 0
				&& md5File.lastModified() >= pFile.lastModified();
		// Stays empty if hashing fails, and the empty value is still sent as file_dna.
		String dna = "";
		if (isExistedDNA) {
			dna = IOHelper.readStringFromFile(filePath + md5File.getName());
		} else {
			// If hashing throws, dna stays empty and nothing is cached.
			try {
				dna = IOHelper.getFileMD5(pFile);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(dna)) {
				IOHelper.writeStringToFile(filePath + md5File.getName(), dna);
			}
		}
		// The offset is requested only when checking is asked for, overwrite is not forced and the
		// hash came from a cache that existed before this call; a first upload, a forced one or
		// any checkUpload failure leaves offset at 0, so the whole file is sent.
		if (isCheckUpload && !isForceOverwrite && isExistedDNA) {
			IOHelper iOHelper = null;
			try {
				offset = checkUpload(serviceUrl, pFile, dna, iOHelper);
			} catch (InvalidParameterException e) {
				e.printStackTrace();
			} catch (AuthenticationException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Slots 0 to 9 are filled by fixed index, not in order, so each index must hold exactly
		// one field.
		FormBodyPart formBodyPart[] = new FormBodyPart[10];
		try {
			formBodyPart[0] = new FormBodyPart("file_dna", new StringBody(dna));
			formBodyPart[1] = new FormBodyPart("file_name", new StringBody(
					pFile.getName()));
			formBodyPart[2] = new FormBodyPart("file_offset", new StringBody(
					String.valueOf(offset)));
			// file_len and file_size both carry the full file length, whatever the offset.
			formBodyPart[3] = new FormBodyPart("file_len", new StringBody(
					String.valueOf(pFile.length())));
			formBodyPart[4] = new FormBodyPart("file_size", new StringBody(
					String.valueOf(pFile.length())));
			formBodyPart[5] = new FormBodyPart("company", new StringBody(
					"100"));
			formBodyPart[9] = new FormBodyPart("file_path", new StringBody(
					"1E44415D5E50551E7E435554431E"));
			formBodyPart[8] = new FormBodyPart("MenuCode", new StringBody(
					menuCode));
			formBodyPart[6] = new FormBodyPart("action",
					new StringBody("fileupload"));
			formBodyPart[7] = new FormBodyPart("filename", new StringBody(
					pFile.getName()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The local file goes by absolute path as the single file part, named erp_com_file.
		String[] retFilePath = new String[] { pFile.getAbsolutePath() };
		HttpMultipartPost httpMultipartPost = new HttpMultipartPost(
				FILE_UPLOAD_SERVER_URL, "UTF-8", "erp_com_file", retFilePath,
				formBodyPart);
		httpMultipartPost.setCallBack(pUploadCallBack);
		httpMultipartPost.setCallBackMsg(pUploadMsgCallBack);
		httpMultipartPost.execute();
	}

	/**
	 * Asks serviceUrl for the resume point of a file identified by hash, name, size and path
	 * field, and returns the reply's file_offset; a reply that is not JSON or lacks that key
	 * yields 0, while network errors are thrown to upload.
	 */
	private static int checkUpload(String serviceUrl, File pFile, String dna,
			IOHelper nettyClient) throws InvalidParameterException,
			AuthenticationException, ClientProtocolException, IOException {
		int result = 0;
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("file_dna", dna));
		postParameters.add(new BasicNameValuePair("file_name", pFile.getName()));
		postParameters.add(new BasicNameValuePair("file_size", String
				.valueOf(pFile.length())));
		postParameters
				.add(new BasicNameValuePair("file_path", "1E44415D5E50551E7E435554431E"));
		postParameters.add(new BasicNameValuePair("action", "checkupload"));

		ResponsedResult responsedResult = sHttpRequest.send(serviceUrl,
				postParameters, "GET", null);
		String encoding = getEncoding(responsedResult.getHttpResponse()
				.getEntity());
		String content = retrieveInputStream(responsedResult
				.getHttpResponse().getEntity(), encoding);
		try {
			JSONObject jsonObject = new JSONObject(content);
			// A reply {"file_offset":4096} makes upload send file_offset 4096.
			result = jsonObject.getInt("file_offset");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the entity as text in chunks of the Content-Length; an unknown (negative) length uses
	 * 10000-char chunks and a declared length of 0 reads nothing. Read errors are swallowed and
	 * the text read so far is returned.
	 */
	private static String retrieveInputStream(HttpEntity httpEntity,
			String defaultCharset) {
		int length = (int) httpEntity.getContentLength();
		if (length < 0) {
			length = 10000;
		}
		StringBuffer stringBuffer = new StringBuffer(length);
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					httpEntity.getContent(), defaultCharset);
			char[] charBuffer = new char[length];
			int count;
			if (length > 0) {
				while ((count = inputStreamReader.read(charBuffer, 0, length)) > 0) {
					stringBuffer.append(charBuffer, 0, count);
				}
			}
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return stringBuffer.toString();
	}

	/**
	 * Matches "charset=" case-insensitively but cuts the value from the original string:
	 * "text/plain; Charset=GBK; q=1" gives "GBK", ending at the next ';' or at the string end. A
	 * missing header, no charset parameter or an empty value gives UTF-8.
	 */
	static String getEncoding(HttpEntity httpEntity) {
		final String defaultCharset = "UTF-8";
		String charset = null;
		// 响应可能没有 Content-Type 头
		String contentType = httpEntity.getContentType() != null
				? httpEntity.getContentType().getValue() : null;
		final String KEY_OF_CHARSET = "charset=";

		if (!TextUtils.isEmpty(contentType)) {
			int charsetBeginIndex = contentType.toLowerCase().indexOf(
					KEY_OF_CHARSET);
			if (-1 != charsetBeginIndex) {
				charsetBeginIndex += KEY_OF_CHARSET.length();
				int charsetEndIndex = contentType.toLowerCase().indexOf(";",
						charsetBeginIndex);
				if (-1 == charsetEndIndex) {
					charsetEndIndex = contentType.length();
				}
				charset = contentType.substring(charsetBeginIndex,
						charsetEndIndex);
				return !TextUtils.isEmpty(charset) ? charset.trim()
						: defaultCharset;
			}
		}
		return defaultCharset;
	}

	/**
	 * Posts a JSON SessionRequest for the uid to the UploadApi Sessions URL; path and service id
	 * come from the component config with fallbacks, expiry and role are fixed. Returns null if
	 * the request throws HTTPException.
	 */
	public static SessionEntity getSession(String ucuid, ProtocolConstant.ENV_TYPE env) {
		String targetCode = "UploadApi";
		String actionType = "Sessions";
		String postUrl = getUrl(targetCode, actionType);
		HttpRequest request = new HttpRequest();
		HTTPRequestParam paramParam = new HTTPRequestParam(HTTPMethod.POST,
				postUrl);
		SessionRequest bodyData = new SessionRequest();
		String cs_path = CloudConfigManager.getInstance().getServiceProperty(
				CLOUD_SDK_COM_ID, "cs-path", "/cocs3");
		String cs_Service_id = CloudConfigManager.getInstance()
				.getServiceProperty(CLOUD_SDK_COM_ID, "cs-serviceid",
						"<cs-service-id>");
		bodyData.setExpires("20000");
		bodyData.setPath(cs_path);
		bodyData.setRole("admin");
		bodyData.setService_id(cs_Service_id);
		bodyData.setUid(ucuid);
		paramParam.setBodyData(JSONHelper.serialize(bodyData));
		SessionEntity result = null;
		try {
			result = request.sendPostRequestForEntity(paramParam,
					SessionEntity.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Sends the uid as mUcId with the company org id in the Nd-CompanyOrgId header; a failed
	 * request or null result gives an empty string, otherwise the data field is returned as is.
	 */
	public static String getPersonIdByUCID(String mUcId, String companyOrgId) {
		String targetCode = "OrganizationApi";
		String actionType = "GetPersonIdByUCID";
		String postUrl = getUrl(targetCode, actionType);
		HttpRequest request = new HttpRequest();
		Map<String, String> mHeaders = new HashMap<String,String>();
		Map<String, String> data = new HashMap<String,String>();
		data.put("mUcId", mUcId);

		CloudPersonIdInfo result = null;
		mHeaders.put("Nd-CompanyOrgId", companyOrgId);
		try {
			result = request.sendRequestForEntity(postUrl, data,mHeaders,
					CloudPersonIdInfo.class);
		} catch (HTTPException e) {
			e.printStackTrace();
		}
		return result != null ? result.getData() : "";
	}


	/**
	 * Returns the raw response text of a GET carrying mUID and sItems; unlike getSession, HTTP
	 * failures reach the caller.
	 */
	public static String GetUserRule(String mUID, String sItems)
			throws HTTPException {
		String result = null;
		String targetCode = "OrganizationApi";
		String actionType = "GetUserRule";
		String postUrl = getUrl(targetCode, actionType);
		HttpRequest request = new HttpRequest();
		Map<String, String> data = new HashMap<String,String>();
		data.put("mUID", mUID);
		data.put("sItems", sItems);
		result = request.sendRequest(HTTPMethod.GET, postUrl, data, "",
				new HashMap<String, String>());

		return result;
	}

	/**
	 * Sends only sItems as a parameter, with the headers from
	 * CloudPersonInfoBz.getCloudOfficeHeader; HTTP failures propagate.
	 */
	public static OrgListData GetMyOrgList(String uid, String sItems)
			throws HTTPException {
		OrgListData result = null;
		String targetUrl = getUrl("UserApi", "GetMyOrgListV2");
		HttpRequest request = new HttpRequest();
		Map<String, String> data = new HashMap<String,String>();
		data.put("sItems", sItems);
		result = request.sendRequestForEntity(targetUrl, data,
				CloudPersonInfoBz.getCloudOfficeHeader(), OrgListData.class);
		return result;
	}
}
