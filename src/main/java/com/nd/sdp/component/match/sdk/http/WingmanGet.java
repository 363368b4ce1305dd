/*
 * Fetches the current mode from the wingman path of the configured host and returns it as a
 * CheckMode, which isGoToPromoterList tests for RESTART or JOIN.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.CheckMode;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * GET /wingman
 * 校验是否满足开启推荐列表
 */
public class WingmanGet extends RestDao<CheckMode> {

    public WingmanGet() {
    }

    /**
     * 校验是否满足开启推荐列表
     * @return {@link CheckMode}
     * @throws DaoException
     */
    public CheckMode get() throws DaoException {

        // The path is fixed, so nothing needs to be substituted into it.
        return super.get(null);
    }

    @Override
    protected String getResourceUri() {

        return Match.instance.getHost() + "/wingman";
    }
}
