/*
 * Sends a GET to the promoter retry path on the configured host and parses the reply into
 * PromoterRetryDaoResult, whose available flag MatchOperatorImpl.isExpired returns.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.PromoterRetryDaoResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * GET /promoter/retry
 */
public class PromoterRetryDao extends RestDao<PromoterRetryDaoResult> {

    private static final String GET_PROMOTER_RETRY = "/promoter/retry";

    public PromoterRetryDao() {
    }

    // 查询推荐列表缓存是否需要刷新
    public PromoterRetryDaoResult get() throws DaoException {

        // An empty argument map is passed because this path has no placeholders.
        return super.get(getResourceUri(), new HashMap<String, Object>(), PromoterRetryDaoResult.class);
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getHost() + GET_PROMOTER_RETRY;
    }
}
