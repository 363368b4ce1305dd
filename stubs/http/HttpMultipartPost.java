package http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Stand-in for the maker's multipart upload (not served): execute() posts the files and the form
 * parts as multipart/form-data on a background thread (httpmime builds the body). The callback
 * types are kept; no member of them is called by the code, so the upload reports nothing.
 */
public class HttpMultipartPost {
	private final String mUrl;
	private final String mCharset;
	private final String mFileField;
	private final String[] mFilePaths;
	private final FormBodyPart[] mParts;

	public interface CallBack {
	}

	public interface CallBackMsg {
	}

	public HttpMultipartPost(String url, String charset, String fileField, String[] filePaths, FormBodyPart[] parts) {
		mUrl = url;
		mCharset = charset;
		mFileField = fileField;
		mFilePaths = filePaths;
		mParts = parts;
	}

	public void setCallBack(CallBack callBack) {
	}

	public void setCallBackMsg(CallBackMsg callBackMsg) {
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName(mCharset));
					for (FormBodyPart part : mParts) {
						if (part != null) {
							builder.addPart(part);
						}
					}
					for (String path : mFilePaths) {
						builder.addBinaryBody(mFileField, new File(path));
					}
					HttpEntity entity = builder.build();
					HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
					try (OutputStream out = connection.getOutputStream()) {
						entity.writeTo(out);
					}
					connection.getResponseCode();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
