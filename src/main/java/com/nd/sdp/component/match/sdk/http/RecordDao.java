/*
 * Sends a PUT to the record path whose body holds the type and mode, while the target user id is
 * kept apart and exposed through getObjId. Each instance serves one report, and putRecord returns
 * its String result as-is.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.RecordPutParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * PUT /record
 * 跳转H5时，打点上报
 */
public class RecordDao extends RestDao<RecordPutParam> {

    /**
     * 请求 url
     */
    public static final String API = "/record";

    private final String mType;
    private final String mMode;
    private final String mUid;

    public RecordDao(String type, String mode, String uid){

        mType = type;
        mMode = mode;
        mUid = uid;
    }

    /**
     * Returns the target uid given to the constructor; the uid is not included in RecordPutParam.
     */
    @Override
    public String getObjId() {

        return mUid;
    }

    @Override
    protected String getResourceUri() {

        return Match.instance.getHost() + API;
    }

    public String put() throws DaoException {

        return super.put(new RecordPutParam(mType, mMode), new HashMap<String, Object>());
    }
}
