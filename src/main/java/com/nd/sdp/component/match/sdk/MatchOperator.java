package com.nd.sdp.component.match.sdk;

import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.smartcan.frame.exception.DaoException;

import java.sql.SQLException;

/**
 * MatchOperator 操作抽象接口
 */
public interface MatchOperator {

    /**
     * 获取推荐列表
     * @param offset 分页的起始下标
     * @param limit 每页显示的用户数量
     * @return 推荐列表 {@link Promoter}
     * @throws DaoException 联网错误
     */
    Promoter getPromoter_net(int offset, int limit) throws DaoException, SQLException;

    /**
     * 向服务器查询缓存是否过期
     * @return true 已过期
     */
    boolean isExpired() throws DaoException;

    /**
     * 是否可进入推荐列表，跳转H5
     * @return true 允许跳转
     */
    boolean isGoToPromoterList() throws DaoException;

    /**
     * 跳转H5时，打点上报
     * @param type 推荐列表分类
     * @param mode 打点模式
     * @param uid 目标用户 id
     * @return 服务器返回结果
     */
    String putRecord(String type, String mode, String uid) throws DaoException;
}
