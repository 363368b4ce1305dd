package standin.server;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Stand-in of the content service (cs.example), in memory: the app's server hands out upload
 * tokens for a directory through it, an upload with such a token stores the file in that directory
 * under a new dentry id, and a download answers the stored bytes.
 */
public class ContentServer extends StandInServer {
	private static ContentServer sInstance;
	/** The directory each upload token is good for. */
	private final Map<String, String> mTokens = new HashMap<>();
	private final Map<String, byte[]> mFiles = new HashMap<>();

	public ContentServer() {
		sInstance = this;
	}

	/** The server of this JVM. */
	public static ContentServer get() {
		return sInstance;
	}

	/** A new upload token for the directory. */
	public synchronized String issueToken(String directory) {
		String token = UUID.randomUUID().toString();
		mTokens.put(token, directory);
		return token;
	}

	/** The bytes stored under the dentry id, or null. */
	public synchronized byte[] file(String dentryId) {
		return mFiles.get(dentryId);
	}

	@Override
	protected synchronized Object serve(Request request) throws Failure, IOException {
		if ("POST".equals(request.method) && "/v0.1/upload".equals(request.path)) {
			String directory = mTokens.get(request.query.get("token"));
			Map<String, Object> body = JSON.readValue(request.body, new TypeReference<LinkedHashMap<String, Object>>() {
			});
			if (directory == null || !directory.equals(body.get("path"))) {
				throw new Failure(403, "CS/INVALID_TOKEN", "the token does not allow uploads to " + body.get("path"));
			}
			if (!(body.get("data") instanceof String)) {
				throw new Failure(400, "CS/INVALID_ARGUMENT", "no data");
			}
			byte[] data = Base64.getDecoder().decode((String) body.get("data"));
			String dentryId = UUID.randomUUID().toString();
			mFiles.put(dentryId, data);
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("dentry_id", dentryId);
			answer.put("path", directory + "/" + body.get("name"));
			answer.put("size", data.length);
			return answer;
		} else if ("GET".equals(request.method) && "/v0.1/download".equals(request.path)) {
			byte[] data = mFiles.get(request.query.get("dentryId"));
			if (data == null) {
				throw new Failure(404, "CS/NOT_FOUND", "no file " + request.query.get("dentryId"));
			}
			return data;
		}
		throw new Failure(404, "CS/NOT_FOUND", request.method + " " + request.path);
	}
}
