/*
 * Implements the match operations by creating one request object per call and returning its parsed
 * result, through a single lazily created instance. getPromoter_net posts the page request and
 * then fills in each user's picture URL from Match. isGoToPromoterList combines a field of the
 * current account with the mode the server returns. A DaoException from any request passes
 * straight to the caller.
 */
package com.nd.sdp.component.match.sdk;

import com.nd.sdp.component.match.sdk.http.PromoterDaoPost;
import com.nd.sdp.component.match.sdk.http.PromoterRetryDao;
import com.nd.sdp.component.match.sdk.http.RecordDao;
import com.nd.sdp.component.match.sdk.http.WingmanGet;
import com.nd.sdp.component.match.sdk.model.CheckMode;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.User;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;

/**
 * MatchOperator 操作的实现
 */
public class MatchOperatorImpl implements MatchOperator {

    @SuppressWarnings("unused")
    private MatchOperatorImpl() {}

    /**
     * @return {@link MatchOperator}
     */
    public static MatchOperator instance() {
        return Loader.instance;
    }

    /**
     * Holder class: the JVM initializes it only on the first instance() call, so the single object
     * is built once and only when needed.
     */
    private static final class Loader {

        private static final MatchOperator instance = new MatchOperatorImpl();

        @SuppressWarnings("unused")
        private Loader() {}
    }

    /**
     * 获取推荐生源列表
     * @param offset 分页的起始下标
     * @param limit 每页显示的用户数量
     * @return {@link Promoter}
     * @throws DaoException
     */
    @Override
    public Promoter getPromoter_net(int offset, int limit) throws DaoException, SQLException {

        Promoter resource = new PromoterDaoPost(offset, limit, null).post();
        for (User user : resource.getUsers()) {

            // If the id is not numeric, the exception is printed and uid stays -1, so the picture
            // URL is still set, built with -1.
            long uid = -1;
            try {
                uid = Long.parseLong(user.getUserId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            user.setPictureUrl(Match.instance.getUserShowDisplayUri(uid));
        }
        return resource;
    }

    /**
     * 向服务器查询缓存是否过期
     * @return true 已过期
     * @throws DaoException 联网错误
     */
    @Override
    public boolean isExpired() throws DaoException {

        // Returns the response's available flag unchanged; a missing field deserializes to false.
        return new PromoterRetryDao().get().mAvailable;
    }

    /**
     * 是否可进入推荐列表
     * @return true 允许跳转
     * @throws DaoException 联网错误
     */
    @Override
    public boolean isGoToPromoterList() throws DaoException {

        boolean isGoto = false;
        // The server is asked only when the gender entry is anything other than "1", including
        // absent. Otherwise the result stays false.
        if (!"1".equals(UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().get("gender"))) {

            CheckMode mode = new WingmanGet().get();
            // True only for a non-null response whose mode is exactly RESTART or JOIN; a null mode
            // gives false.
            isGoto = null != mode && ("RESTART".equals(mode.getMode()) || "JOIN".equals(mode.getMode()));
        }

        return isGoto;
    }

    /**
     * 跳转H5时，打点上报
     * @param type 推荐列表分类
     * @param mode 打点模式
     * @param uid 目标用户 id
     * @return 服务器返回结果
     * @throws DaoException 联网错误
     */
    @Override
    public String putRecord(String type, String mode, String uid) throws DaoException{

        return new RecordDao(type, mode, uid).put();
    }
}
