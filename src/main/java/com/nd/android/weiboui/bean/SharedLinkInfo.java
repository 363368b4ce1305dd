package com.nd.android.weiboui.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A link shared into a post: its address (web and in-app), the card text, where it was shared
 * from, and the card's picture in the content service.
 */
public class SharedLinkInfo implements Serializable {
    public String originSharedContent;
    public String webUrl;
    public String componentUrl;
    public String shareFrom;
    public String sharedContent;
    public String imageDentryId;

    /** The card as the post's "share" addition, with the user's text; null if it cannot be built. */
    public JSONObject toJSONObject(String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("text", content);
            json.put("title", sharedContent);
            json.put("web_url", webUrl);
            json.put("cmp_url", componentUrl);
            json.put("from", shareFrom);
            json.put("image", imageDentryId);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
