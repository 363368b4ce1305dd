package com.nd.module_bless_msg_plugin.sdk.msg.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the bless message plugin's message body (another component of the maker's, not
 * served): an effect blessing's title, type and the content-service files of its images and
 * animations. parseToXml writes it as one element with an attribute per field that is set.
 */
public class BlessInfo implements Serializable {
	private final LinkedHashMap<String, String> mFields = new LinkedHashMap<>();

	public void setTitle(String title) {
		mFields.put("title", title);
	}

	public String getTitle() {
		return mFields.get("title");
	}

	public String getAndroid_dentry_id() {
		return mFields.get("android_dentry_id");
	}

	public void setType(String type) {
		mFields.put("type", type);
	}

	public void setThumb_img_dentry_id(String id) {
		mFields.put("thumb_img_dentry_id", id);
	}

	public void setPreview_img_dentry_id(String id) {
		mFields.put("preview_img_dentry_id", id);
	}

	public void setAndroid_dentry_id(String id) {
		mFields.put("android_dentry_id", id);
	}

	public void setAndroid_resource_size(String size) {
		mFields.put("android_resource_size", size);
	}

	public void setIos_dentry_id(String id) {
		mFields.put("ios_dentry_id", id);
	}

	public void setIos_resource_size(String size) {
		mFields.put("ios_resource_size", size);
	}

	/** The message as XML; with a declaration first when asked. */
	public static String parseToXml(BlessInfo info, boolean withDeclaration) {
		StringBuilder sb = new StringBuilder(withDeclaration ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" : "");
		sb.append("<bless");
		for (Map.Entry<String, String> e : info.mFields.entrySet()) {
			if (!TextUtils.isEmpty(e.getValue())) {
				sb.append(' ').append(e.getKey()).append("=\"").append(TextUtils.htmlEncode(e.getValue())).append('"');
			}
		}
		return sb.append("/>").toString();
	}
}
