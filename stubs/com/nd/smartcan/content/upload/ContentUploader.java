package com.nd.smartcan.content.upload;

import android.util.Base64;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the content-service SDK's upload (the maker's, not served): it asks the app's token
 * source for an upload token for the remote directory, sends the file with it to the content
 * server (cs.example, pointed at this machine like the other placeholder hosts) and answers the
 * stored file's dentry id.
 */
public final class ContentUploader {
	private ContentUploader() {
	}

	public static String upload(String localPath, String remoteDir, IGetToken getToken) throws IOException {
		TokenInfo token = getToken.getToken(IGetToken.TokenType.UPLOAD, remoteDir, null, null);
		if (token == null || token.getToken() == null) {
			throw new IOException("no upload token for " + remoteDir);
		}
		File file = new File(localPath);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				data.write(buffer, 0, n);
			}
		}
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("path", remoteDir);
		body.put("name", file.getName());
		body.put("data", Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP));
		ClientResource resource = new ClientResource(CsManager.getCsDownPreHost() + "upload?token="
				+ URLEncoder.encode(token.getToken(), "UTF-8"));
		try {
			Map<?, ?> answer = resource.post(body, Map.class);
			Object dentryId = answer == null ? null : answer.get("dentry_id");
			if (dentryId == null) {
				throw new IOException("no dentry id for " + localPath);
			}
			return String.valueOf(dentryId);
		} catch (ResourceException e) {
			throw new IOException("upload failed: " + localPath, e);
		}
	}
}
