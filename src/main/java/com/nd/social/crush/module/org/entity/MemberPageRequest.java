/*
 * Holds the parameters of the member list page and converts them to and from a Bundle under fixed
 * keys. A request passed through getBundle and then fromBundle keeps the same uid, type and
 * nodeId.
 */
package com.nd.social.crush.module.org.entity;

import android.os.Bundle;

/**
 * 人员列表页面的请求。type 1 为 uid 所在部门的人员，3 为整个组织的人员；nodeId 不为 -1 时列出该部门的人员。
 * uid 不大于 0 时指当前用户。
 */
public class MemberPageRequest {
    private static final String KEY_UID = "uid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NODE_ID = "nodeId";

    /**
     * -1 marks uid and nodeId as unset, matching the defaults fromBundle uses.
     */
    private long uid = -1;
    private int type;
    private long nodeId = -1;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Returns null for a null request, so callers must accept a null Bundle.
     */
    public static Bundle getBundle(MemberPageRequest request) {
        if (request == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UID, request.uid);
        bundle.putInt(KEY_TYPE, request.type);
        bundle.putLong(KEY_NODE_ID, request.nodeId);
        return bundle;
    }

    /**
     * A null bundle gives uid -1, type 0 and nodeId -1. A missing type key reads as 0.
     */
    public static MemberPageRequest fromBundle(Bundle bundle) {
        MemberPageRequest request = new MemberPageRequest();
        if (bundle != null) {
            request.uid = bundle.getLong(KEY_UID, -1);
            request.type = bundle.getInt(KEY_TYPE);
            request.nodeId = bundle.getLong(KEY_NODE_ID, -1);
        }
        return request;
    }
}
