/*
 * Synchronous client for the birthday wishes REST service. Each method starts from the service URL
 * given by BirthdayWishesServerConfig, appends a resource path and a query string built from its
 * arguments, then makes one GET or POST through RestClientFactory and returns the parsed model.
 * The methods share no state and do no threading, so each one blocks its caller until the response
 * arrives, and a failed request surfaces as ResourceException.
 */
package com.nd.module_birthdaywishes.sdk.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.model.results.ResultGetSurpriseSenders;
import com.nd.module_birthdaywishes.model.results.ResultGetSurpriseStats;
import com.nd.module_birthdaywishes.model.results.ResultPostSurpriseEffect;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.surprise.effect.BirthdayWishesSurpriseEffect;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.sdk.http.base.RestClientFactory;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * <p>生日祝福接口，均为同步网络请求</p>
 */
public final class BirthdayWishesApi {

    /**
     *
     * 获取祝福历史
     *
     */
    public static BirthdayWishesBlessLogs getBlessLogs(String userId, int blessYear, int offset, int limit) throws ResourceException {

        StringBuffer urlBuffer = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        // Paging is always sent. For example, userId "u1", offset 0, limit 20 and blessYear 0 give
        // "/birthday_users/u1/bless_logs?$offset=0&$limit=20" after the service URL.
        urlBuffer.append(String.format("/birthday_users/%1$s/bless_logs", userId))
                .append("?")
                .append("$offset")
                .append("=")
                .append(offset)
                .append("&")
                .append("$limit")
                .append("=")
                .append(limit);

        //传入参数blessYear，则服务端返回那一年对应的祝福记录信息数据
        if (blessYear > 0) {
            // Zero or negative years leave the filter off.
            urlBuffer.append("&")
                    .append("bless_year")
                    .append("=")
                    .append(blessYear);
        }

        return RestClientFactory.create(urlBuffer).get(BirthdayWishesBlessLogs.class);
    }

    /**
     *
     * 获取某天祝福信息
     *
     */
    public static BirthdayWishesUsers getBirthdayUsersByDate(String date,int finishTask) throws ResourceException {

        // A null or empty date returns null without any request, so callers must handle null as
        // well as exceptions.
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());
        url.append("/birthday_users");
        // Both values are appended as given, with no URL encoding.
        url.append("?date=" + date);
        url.append("&finish_task=" + finishTask);

        return RestClientFactory.create(url).get(BirthdayWishesUsers.class);
    }

    /**
     * 今日祝福列表
     */
    public static BirthdayWishesUsers getBirthdayUsers(int finishTask) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        url.append("/birthday_users");

        // finish_task is the only parameter, so it is joined with "?".
        url.append("?finish_task=" + finishTask);

        return RestClientFactory.create(url).get(BirthdayWishesUsers.class);
    }

    /**
     * 获取祝福信息
     *
     * @param userId 收到祝福的用户的id
     */
    public static BirthdayWishesBlessInfo getBlessInfo(String userId) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        // userId is inserted into the path as given, with %1$s taking the first format argument.
        url.append(String.format("/birthday_users/%1$s/bless_info", userId));

        return RestClientFactory.create(url).get(BirthdayWishesBlessInfo.class);
    }

    /**
     * 送祝福
     *
     * @param userId 收到祝福的用户的id
     */
    public static BirthdayWishesBless blessUser(String userId) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        url.append(String.format("/birthday_users/%1$s/actions/bless", userId));

        // The POST carries no body; the service's reply is parsed as the bless result.
        return RestClientFactory.create(url).post(BirthdayWishesBless.class);
    }

    /**
     * 获取收到的彩蛋列表
     * @param type 彩蛋类型
     * @param year 年
     * @param receiver_id 接收者 id
     * @param sender_id 发送者 id
     */
    public static BirthdayWishesSurprises getReceivedSurprises(String type, String year, String receiver_id, String sender_id,
                                                               String $offset, String $limit) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        // Only type is written without a leading "&", because it follows "?" directly; each other
        // non-empty argument adds "&name=value", with receiver_id sent as receive_uid and
        // sender_id as send_uid. For example, type "a" and $limit "10" with the rest empty give
        // "/surprises/received?type=a&$limit=10".
        url.append("/surprises/received?");

        if(!TextUtils.isEmpty(type)) {

            url.append("type").append("=").append(type);

        }

        if(!TextUtils.isEmpty(year)) {

            url.append("&").append("year").append("=").append(year);

        }

        if(!TextUtils.isEmpty(receiver_id)) {

            url.append("&").append("receive_uid").append("=").append(receiver_id);

        }
        if(!TextUtils.isEmpty(sender_id)) {

            url.append("&").append("send_uid").append("=").append(sender_id);

        }
        if(!TextUtils.isEmpty($offset)) {

            url.append("&").append("$offset").append("=").append($offset);

        }
        if(!TextUtils.isEmpty($limit)) {

            url.append("&").append("$limit").append("=").append($limit);

        }

        String path = url.toString();

        //没有查询参数时去掉末尾的?
        if (path.endsWith("?")) {

            path = path.replace("?", "");
        }

        return RestClientFactory.create(path).get(BirthdayWishesSurprises.class);
    }

    /**
     * 创建彩蛋
     * @param surprise 彩蛋model
     */
    public static BirthdayWishesSurprise createSurprise(BirthdayWishesSurprise surprise) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/surprises");

        // The surprise model is posted as the request body, and the created surprise is parsed
        // from the response.
        return RestClientFactory.create(url).post(surprise, BirthdayWishesSurprise.class);
    }

    /**
     * 获取我的发出列表
     * @param type 彩蛋类型
     * @param bless_year 祝福时间
     * @param year   年
     * @param receive_uid 接收者 id
     */
    public static BirthdayWishesSurprises getSentSurprises
            (String type, String bless_year, String year, String receive_uid, String $offset, String $limit)
            throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl());

        // Same pattern as getReceivedSurprises, but here year is sent as receive_year while
        // bless_year keeps its own name.
        url.append("/surprises/sent?");

        if(!TextUtils.isEmpty(type)) {

            url.append("type").append("=").append(type);

        }

        if(!TextUtils.isEmpty(bless_year)) {

            url.append("&").append("bless_year").append("=").append(bless_year);

        }

        if(!TextUtils.isEmpty(year)) {

            url.append("&").append("receive_year").append("=").append(year);

        }

        if(!TextUtils.isEmpty(receive_uid)) {

            url.append("&").append("receive_uid").append("=").append(receive_uid);

        }
        if(!TextUtils.isEmpty($offset)) {

            url.append("&").append("$offset").append("=").append($offset);

        }
        if(!TextUtils.isEmpty($limit)) {

            url.append("&").append("$limit").append("=").append($limit);

        }

        String path = url.toString();

        //没有查询参数时去掉末尾的?
        if (path.endsWith("?")) {

            path = path.replace("?", "");
        }

        return RestClientFactory.create(path).get(BirthdayWishesSurprises.class);
    }

    /**
     * 提交彩蛋效果
     * @param surpriseEffectRequest 彩蛋参数
     */
    public static ResultPostSurpriseEffect postSurpriseEffect(BirthdayWishesSurpriseEffect surpriseEffectRequest) throws ResourceException {

        String url = BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/surprises/effect";

        // The effect model is sent as the body of the POST.
        return RestClientFactory.create(url).post(surpriseEffectRequest, ResultPostSurpriseEffect.class);
    }

    /**
     * 获取彩蛋发送者列表
     * @param type 彩蛋类型
     * @param year 年
     */
    public static ResultGetSurpriseSenders getSurpriseSenders(BirthdayWishesSurpriseType type, int offset, int limit, String year) throws ResourceException {

        // Unlike the other list calls, offset and limit are always sent and use plain names
        // without the "$" prefix; type is written in its string form. For example, a type whose
        // string form is "a", offset 0 and limit 20 give
        // "/surprises/senders?type=a&offset=0&limit=20".
        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/surprises/senders?");

        if (type != null) {

            url.append("type=" + type);
        }

        url.append("&offset=" + offset)
                .append("&limit=" + limit);

        if (!TextUtils.isEmpty(year)) {

            url.append("&year=" + year);
        }

        return RestClientFactory.create(url).get(ResultGetSurpriseSenders.class);
    }

    /**
     * 获取彩蛋任务奖励列表
     */
    public static BirthdayWishesSurpriseTask getSurpriseTask(String userId, int year, String birthday) throws ResourceException {

        // Method calls bind tighter than "+", so replaceAll runs on the path literal before it is
        // joined to the service URL and swaps only the path placeholder for userId; replaceAll
        // reads userId as a regex replacement string.
        StringBuffer surpriseTaskBuffer = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl()
                + "/birthday_users/_birthday_user_id_/surprise_task?".replaceAll("_birthday_user_id_", userId));

        // year opens the query without "&" and is added only when positive; birthday is added only
        // when non-empty.
        if (year > 0) {
            surpriseTaskBuffer.append("year=" + year);

        }
        if (!TextUtils.isEmpty(birthday)) {
            surpriseTaskBuffer.append("&birthday=" + birthday);

        }
        return RestClientFactory.create(surpriseTaskBuffer).get(BirthdayWishesSurpriseTask.class);
    }

    /**
     * 获取用户彩蛋统计
     */
    public static ResultGetSurpriseStats getSurpriseStats(@Nullable String year) throws ResourceException {

        StringBuffer url = new StringBuffer(BirthdayWishesServerConfig.getInstance().getServiceUrl() + "/surprises/stats");

        if (!TextUtils.isEmpty(year)) {

            // year is the only parameter, so it opens the query with "?".
            url.append("?year=" + year);
        }

        return RestClientFactory.create(url).get(ResultGetSurpriseStats.class);

    }

}
