/*
 * Posts a page request for the recommendation list, clamping offset and limit in the constructor.
 * Offset and limit go into the URI template GET_PROMOTER, while the optional user ids travel as
 * the JSON body.
 */
package com.nd.sdp.component.match.sdk.http;

import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.PromoterDaoPostParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * POST /promoter
 */
public class PromoterDaoPost extends RestDao<PromoterDaoPostParam> {

    private static final String GET_PROMOTER = "/promoter?$offset=${offset}&$limit=${limit}";
    public static final int MIN_PAGE_SIZE = 1;
    public static final int MAX_PAGE_SIZE = 30;

    private final ArrayList<Long> mUids;
    private final int mOffset;
    private final int mLimit;

    /**
     * @param offset 分页的起始下标，小于 0 时按 0 处理
     * @param limit 每页显示的用户数量，超出范围时按 MAX_PAGE_SIZE 处理
     * @param uids 指定查询的用户，可为 null
     */
    public PromoterDaoPost(@Size(min = 0) int offset,
                           @Size(max = MAX_PAGE_SIZE, min = MIN_PAGE_SIZE) int limit,
                           @Nullable ArrayList<Long> uids) {

        // Negative offsets become 0, so -5 becomes 0.
        if (offset < 0) {
            mOffset = 0;
        } else {
            mOffset = offset;
        }
        // Any limit outside 1..30 becomes 30, even a value that is too small: 0 becomes 30, 45
        // becomes 30, and 10 stays 10.
        if (limit < MIN_PAGE_SIZE || limit > MAX_PAGE_SIZE) {
            mLimit = MAX_PAGE_SIZE;
        } else {
            mLimit = limit;
        }
        // The list is stored as given, not copied; a null list becomes an empty one in
        // PromoterDaoPostParam.
        mUids = uids;
    }

    // 查询推荐列表
    public Promoter post() throws DaoException {

        PromoterDaoPostParam param = new PromoterDaoPostParam(mUids);
        // The map keys are the same names as the ${offset} and ${limit} placeholders in
        // GET_PROMOTER.
        HashMap<String, Object> uriArguments = new HashMap<>();
        uriArguments.put("offset", mOffset);
        uriArguments.put("limit", mLimit);
        return super.post(param, uriArguments, Promoter.class);
    }

    @Override
    protected String getResourceUri() {

        return Match.instance.getHost() + GET_PROMOTER;
    }
}
