package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Supplies its table through the single `createMap` override below. A caller can construct it and
 * call `createMap` directly, with no other setup.
 */
public class G_app_routes implements IJsonMapCreator {
    public G_app_routes() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // Raw `Stack` that only ever holds the one map pushed next. Both later `peek` calls return
        // that same object, and the stack is dropped when the method returns.
        Stack stack = new Stack();
        // `LinkedHashMap` keeps insertion order, so iteration yields the routes in the order
        // written below. The 29 passed in matches the number of puts, but it only sizes the table
        // and does not cap the entry count.
        stack.push(new LinkedHashMap<String, Object>(29));
        {
            // `map` is the object on the stack, not a copy, so every put lands in the returned
            // map. All 29 keys are distinct. A repeated key would replace the earlier value but
            // keep the first position, e.g. a second `newsDetail` put would change its target yet
            // stay third among the news routes.
            Map<String, Object> map = (Map<String, Object>) stack.peek();
            { map.put("cmp://com.nd.hy.elearning/collection_list", "cmp://com.nd.sdp.component.e101-collection/collection_list"); }
            { map.put("cmp://com.nd.hy.elearning/main", "cmp://com.nd.hy.elearning/forcestudy"); }
            { map.put("cmp://com.nd.social.im/friend_list", "cmp://com.nd.sdp.friend/friend_list"); }
            { map.put("cmp://com.nd.social.im/friend_remark_name", "cmp://com.nd.sdp.friend/friend_remark_name"); }
            { map.put("cmp://com.nd.social.notice/receivedNotice", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back"); }
            { map.put("cmp://com.nd.social.notice/sendedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail"); }
            { map.put("cmp://com.nd.social.notice/postNotice", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice"); }
            { map.put("cmp://com.nd.social.notice/feedBack", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack"); }
            { map.put("cmp://com.nd.social.notice/receivedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail"); }
            { map.put("cmp://com.nd.social.notice/detail", "local://com.nd.sdp.component.h5-notice/index.html#!/detail?_maf_left_button=back"); }
            { map.put("cmp://com.nd.social.activity/actList", "cmp://com.nd.social.activitypro/activityList"); }
            { map.put("cmp://com.nd.social.activity/actDetail", "cmp://com.nd.social.activitypro/activityDetail"); }
            { map.put("cmp://com.nd.social.activity/actMyList", "cmp://com.nd.social.activitypro/myApplyList"); }
            { map.put("cmp://com.nd.social.alarmcomponent/refuse", "cmp://com.nd.social.remindcomponent/refuse"); }
            { map.put("cmp://com.nd.social.alarmcomponent/accept", "cmp://com.nd.social.remindcomponent/accept"); }
            { map.put("cmp://com.nd.social.alarmcomponent/biz_list", "cmp://com.nd.social.remindcomponent/biz_list"); }
            { map.put("cmp://com.nd.social.alarmcomponent/detail", "cmp://com.nd.social.remindcomponent/detail"); }
            { map.put("cmp://com.nd.social.alarmcomponent/alarm_detail", "cmp://com.nd.social.remindcomponent/alarm_detail"); }
            { map.put("cmp://com.nd.social.im/fontsize_setting", "cmp://com.nd.sdp.component.appfontcomponent/fontsize_setting"); }
            { map.put("cmp://com.nd.social.news/newsHomePage", "react://com.nd.sdp.component.rnnews/newsHomePage"); }
            { map.put("cmp://com.nd.social.news/newsHomePageLocal", "react://com.nd.sdp.component.rnnews/newsHomePageLocal"); }
            { map.put("cmp://com.nd.social.news/newsDetail", "react://com.nd.sdp.component.rnnews/newsDetail"); }
            { map.put("cmp://com.nd.social.news/newsTopic", "react://com.nd.sdp.component.rnnews/newsTopic"); }
            { map.put("cmp://com.nd.social.me/me_HomePage", "cmp://com.nd.pbl.pblcomponent/others"); }
            { map.put("cmp://com.nd.social.im/chat_room_hall", "cmp://com.nd.sdp.component.imchatroom/chat_room_hall"); }
            { map.put("cmp://com.nd.social.im/chat_room", "cmp://com.nd.sdp.component.imchatroom/chat_room"); }
            { map.put("cmp://com.nd.social.im/select_room_member", "cmp://com.nd.sdp.component.imchatroom/select_room_member"); }
            { map.put("cmp://com.nd.social.voting/votingHomePage", "local://com.nd.social.voting/index.html#/list"); }
            { map.put("cmp://com.nd.social.voting/votingDetailPage", "local://com.nd.social.voting/index.html#/votingDetail"); }
        }
        // Returns the map just filled, built new on this call. The caller receives a mutable map,
        // and changing it does not affect later calls.
        return (Map<String, Object>)stack.peek();
    }
}
