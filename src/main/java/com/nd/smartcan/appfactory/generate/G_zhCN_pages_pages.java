/*
 * Builds an in-memory tree of nested LinkedHashMaps, ArrayLists and String values that describes
 * twenty pages, each keyed by a page URI or id, and hands it out through createMap. createMap
 * makes the root map and walks the page keys in a fixed order. For each key it puts a fresh child
 * map under that key and passes the child to one private builder, which fills it with component,
 * page_name, properties and template entries. createMap and every builder track the current
 * container with a local Stack: push a new container, write into whatever map is on top, then pop
 * to return to the parent. Where each key lands therefore depends on the exact push and pop order.
 * There are no fields, so every call to createMap yields a new, independent tree whose key order
 * is insertion order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator with no instance state. Every leaf in the returned tree is a String,
 * including flag-like values such as "false" and numeric ones such as "0" or "10"; the only
 * containers are LinkedHashMap and ArrayList. Code reading the map gets text and must convert it
 * itself.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {

    /**
     * Boolean.FALSE is a Boolean object rather than a literal, so the language does not treat the
     * condition as a constant. It auto-unboxes to false on each call, so building a creator prints
     * nothing, while the block still keeps a real reference to Hack in this class.
     */
    public G_zhCN_pages_pages() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The root is the only element left on the stack at the end, so the final peek returns it.
     * Each child map starts with capacity 4 because every builder writes exactly four keys into
     * its page: component, page_name, properties and template. The order of the sections below is
     * the iteration order of the returned map.
     */
    public Map<String, Object> createMap() {
        // The root sits at the bottom of this stack. Each section pushes one child above it and
        // pops it before the next section starts, so the depth never exceeds two.
        Stack<Object> stack = new Stack<Object>();
        // Capacity 20 matches the twenty page keys put below, so the map holds them all without
        // growing.
        Map<String, Object> map = new LinkedHashMap<String, Object>(20);

        stack.push(map);

            //key: tab
            map = (Map<String, Object>) stack.peek();
            // The peek just above always yields the root here, because the previous section popped
            // its child. The new child is pushed before the put so that both the put and the
            // builder call reach it through peek.
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("tab", stack.peek());

            // The builder receives the child that is now on top. It fills that child through its
            // own local stack and never touches this one.
            buildMainTabs((Map<String, Object>) stack.peek());

            // Popping restores the root as top. Without this pop, the next section's peek would
            // return the tab child, and the login entry would be nested inside the tab entry
            // instead of the root.
            stack.pop();


            //key: cmp://com.nd.sdp.uc_component/login
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.sdp.uc_component/login", stack.peek());

            // This section repeats the tab section's push, put, build, pop sequence with its own
            // key and builder, as does every section after it.
            buildLoginPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/chat_list
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            // This key is the same string as the page value of the fourth tab item written by
            // buildMainTabs.
            map.put("cmp://com.nd.social.im/chat_list", stack.peek());

            buildChatListPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.hy.e-exam/exam_preparation
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());

            buildExamPreparationPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/group_detail
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/group_detail", stack.peek());

            buildGroupDetailPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/org_tree
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/org_tree", stack.peek());

            buildOrgTreePage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: local://com.nd.sdp.component.h5-notice/index.html#!/feedBack
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());

            buildFeedBackPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: local://com.nd.sdp.component.h5-notice/index.html#!/postNotice
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());

            buildPostNoticePage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());

            buildSendedDetailPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());

            buildReceivedDetailPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/new_msg_notify_setting
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());

            buildNewMsgNotifySettingPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/chat
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            // Each key maps to exactly one builder call. Putting the same key a second time would
            // replace the earlier child map but keep its original position in the iteration order.
            map.put("cmp://com.nd.social.im/chat", stack.peek());

            buildChatPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/contact
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/contact", stack.peek());

            buildContactPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/friend_list
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/friend_list", stack.peek());

            buildFriendListPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.smartcan.appfactory.main_component/main_virtual
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());

            buildMainVirtualPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.im/group_list
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.im/group_list", stack.peek());

            buildGroupListPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: local://com.nd.social.voting/index.html#/votingDetail
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            // The builder for this key inserts its four page keys in a different order from the
            // builders above. Lookups by key are unaffected; only iteration order differs.
            map.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());

            buildVotingDetailPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.social.remindcomponent/reminder
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.social.remindcomponent/reminder", stack.peek());

            buildReminderPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: cmp://com.nd.sdp.friend/friend_list
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            map.put("cmp://com.nd.sdp.friend/friend_list", stack.peek());

            buildSdpFriendListPage((Map<String, Object>) stack.peek());

            stack.pop();


            //key: 1511845620928
            map = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<Object, Object>(4));
            // This key is a bare id, not a URI. The same id appears inside the widget template
            // path and inside im_group_space_url written by buildGroupDetailPage.
            map.put("1511845620928", stack.peek());

            buildWidgetHomePage((Map<String, Object>) stack.peek());

            stack.pop();



        // After the last pop only the root remains, so map is reassigned to the same root created
        // at the top of the method.
        map = (Map<String, Object>) stack.peek();

        return map;
    }


    /**
     * Fills the tab entry with four things: the main_component component, page_name "main", a
     * properties map holding a five-item tab list plus page_display, and a template ending in
     * pageid=tab. The local stack grows to five levels (page, properties, items, one tab item, its
     * param). It is unwound in exact reverse, and each write relies on which level is on top at
     * that moment.
     */
    @SuppressWarnings("unchecked")
    private void buildMainTabs(Map<String, Object> target) {
        // A fresh local stack per builder keeps this method independent of createMap's stack. It
        // starts with the target as its only element.
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        // The component map is attached to the page before its entries are written. The page
        // already refers to it while it fills.
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "main_component");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
        // After this pop the page is on top again, so the page_name write just below lands in the
        // page, not in component.
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "main");
        // Capacity 2 covers the items list and page_display, which is written into this same map
        // only after the list is popped.
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("properties", stack.peek());
        Map<String, Object> properties = (Map<String, Object>) stack.peek();


        //key: items
        stack.push(new ArrayList<Object>(5));
        // The list keeps insertion order, so the tabs appear in the order they are added: study,
        // feed, discover, messages, me.
        properties.put("items", stack.peek());
        ArrayList<Object> items = (ArrayList<Object>) stack.peek();
        // Reassigned for each tab. Each tab is written both through this variable and through
        // peek, and both refer to the same map while that tab is on top.
        Map<String, Object> item;


        // Each tab map gets exactly eight keys, matching its capacity: _not_switch_tab, _stick,
        // hidden, image, image_selected, page, param and text.
        stack.push(new LinkedHashMap<Object, Object>(8));
        items.add(stack.peek());
        item = (Map<String, Object>) stack.peek();
        // Stored as an empty String, not null, and distinct from the "false" stored for _stick
        // just below.
        item.put("_not_switch_tab", "");
        item.put("_stick", "false");
        item.put("hidden", "");
        item.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
        item.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
        // page is the URI of the content shown for this tab. Only the chat_list tab's page also
        // appears as a top-level key in createMap.
        item.put("page", "cmp://com.nd.hy.elearning/forcestudy");
        // param is an empty map rather than null or absent. It is pushed only so it can be put,
        // then popped at once.
        stack.push(new LinkedHashMap<Object, Object>(0));
        item.put("param", stack.peek());
        // After this pop the tab map is back on top, so text goes into the tab, not into the empty
        // param map.
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("text", "学习");
        // Popping the tab leaves the items list on top, ready for the next tab's push and add.
        stack.pop();


        // Second tab. It repeats the eight-key layout, with its own images, page and text.
        stack.push(new LinkedHashMap<Object, Object>(8));
        items.add(stack.peek());
        item = (Map<String, Object>) stack.peek();
        item.put("_not_switch_tab", "");
        item.put("_stick", "false");
        item.put("hidden", "");
        item.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
        item.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
        item.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
        stack.push(new LinkedHashMap<Object, Object>(0));
        item.put("param", stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("text", "动态");
        stack.pop();


        stack.push(new LinkedHashMap<Object, Object>(8));
        items.add(stack.peek());
        item = (Map<String, Object>) stack.peek();
        item.put("_not_switch_tab", "");
        item.put("_stick", "false");
        item.put("hidden", "");
        item.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
        item.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
        item.put("page", "cmp://com.nd.social.appbox/appboxList");
        stack.push(new LinkedHashMap<Object, Object>(0));
        item.put("param", stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("text", "发现");
        stack.pop();


        stack.push(new LinkedHashMap<Object, Object>(8));
        items.add(stack.peek());
        item = (Map<String, Object>) stack.peek();
        item.put("_not_switch_tab", "");
        item.put("_stick", "false");
        item.put("hidden", "");
        item.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
        item.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
        // The same string as the chat_list key put into the root by createMap.
        item.put("page", "cmp://com.nd.social.im/chat_list");
        stack.push(new LinkedHashMap<Object, Object>(0));
        item.put("param", stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("text", "消息");
        stack.pop();


        stack.push(new LinkedHashMap<Object, Object>(8));
        items.add(stack.peek());
        item = (Map<String, Object>) stack.peek();
        item.put("_not_switch_tab", "");
        item.put("_stick", "false");
        item.put("hidden", "");
        item.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
        item.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
        item.put("page", "cmp://com.nd.pbl.pblcomponent/me");
        stack.push(new LinkedHashMap<Object, Object>(0));
        item.put("param", stack.peek());
        stack.pop();
        ((Map<String, Object>)stack.peek()).put("text", "我");
        stack.pop();

        // This pop removes the items list, leaving properties on top.
        stack.pop();


        //key: page_display
        ((Map<String, Object>)stack.peek()).put("page_display", "默认页面");
        // page_display was just written into properties, not into the page, because properties was
        // on top. This pop returns to the page, so template lands at page level.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

    }


    /**
     * Fills the login entry with the uc_component component, page_name "login", fifty flat String
     * properties and the login template. properties contains no nested maps or lists.
     */
    @SuppressWarnings("unchecked")
    private void buildLoginPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "uc_component");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "login");
        // Capacity 50 equals the number of property puts that follow. The email host list, the
        // email suffix list and login_mode are each one delimited String (comma- or
        // "||"-separated), not a List. login_success_page equals the template written by
        // buildMainTabs.
        stack.push(new LinkedHashMap<Object, Object>(50));
        page.put("properties", stack.peek());


        ((Map<String, Object>)stack.peek()).put("account_hint", "请输入帐号");
        ((Map<String, Object>)stack.peek()).put("auto_login", "");
        ((Map<String, Object>)stack.peek()).put("bind_mobile_prompt", "");
        ((Map<String, Object>)stack.peek()).put("bind_mobile_prompt_interval", "");
        ((Map<String, Object>)stack.peek()).put("customer_service_phone", "010-55501234");
        ((Map<String, Object>)stack.peek()).put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        ((Map<String, Object>)stack.peek()).put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        ((Map<String, Object>)stack.peek()).put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        ((Map<String, Object>)stack.peek()).put("login_uri", "");
        ((Map<String, Object>)stack.peek()).put("logo", "login_72efe7aa_logo.png");
        ((Map<String, Object>)stack.peek()).put("on_account_register_button_click", "");
        ((Map<String, Object>)stack.peek()).put("on_reset_password_button_click", "");
        ((Map<String, Object>)stack.peek()).put("open_change_user", "");
        ((Map<String, Object>)stack.peek()).put("open_forget_password", "");
        ((Map<String, Object>)stack.peek()).put("open_guide_login", "false");
        ((Map<String, Object>)stack.peek()).put("open_need_complete_userinfo", "");
        ((Map<String, Object>)stack.peek()).put("open_register_account", "false");
        ((Map<String, Object>)stack.peek()).put("open_register_account_by_email", "false");
        ((Map<String, Object>)stack.peek()).put("open_sms_login", "");
        ((Map<String, Object>)stack.peek()).put("open_third_bind", "false");
        ((Map<String, Object>)stack.peek()).put("open_third_login", "");
        ((Map<String, Object>)stack.peek()).put("open_third_login_text", "");
        ((Map<String, Object>)stack.peek()).put("password", "");
        ((Map<String, Object>)stack.peek()).put("password_level", "0");
        ((Map<String, Object>)stack.peek()).put("psw_hint", "请输入密码");
        ((Map<String, Object>)stack.peek()).put("redirect_to_third_login", "");
        ((Map<String, Object>)stack.peek()).put("register_success_page", "");
        ((Map<String, Object>)stack.peek()).put("show_password_switch", "false");
        ((Map<String, Object>)stack.peek()).put("show_wechat_jayme_migration", "false");
        ((Map<String, Object>)stack.peek()).put("take_over_app_key_android", "");
        ((Map<String, Object>)stack.peek()).put("take_over_app_key_ios", "");
        ((Map<String, Object>)stack.peek()).put("take_over_app_secret_android", "");
        ((Map<String, Object>)stack.peek()).put("take_over_app_secret_ios", "");
        ((Map<String, Object>)stack.peek()).put("take_over_login_url_android", "");
        ((Map<String, Object>)stack.peek()).put("take_over_login_url_ios", "");
        ((Map<String, Object>)stack.peek()).put("third_login_bind_mobile", "");
        ((Map<String, Object>)stack.peek()).put("third_login_bind_mobile_can_ignore", "");
        ((Map<String, Object>)stack.peek()).put("uc_is_landscape", "");
        ((Map<String, Object>)stack.peek()).put("user_name", "");
        ((Map<String, Object>)stack.peek()).put("uc_login_scene", "0");
        ((Map<String, Object>)stack.peek()).put("open_user_filter", "false");
        ((Map<String, Object>)stack.peek()).put("bind_person_account_mode", "mobile");
        ((Map<String, Object>)stack.peek()).put("open_internationalization", "true");
        ((Map<String, Object>)stack.peek()).put("only_apply_for_default_org", "false");
        ((Map<String, Object>)stack.peek()).put("business_type", "0");
        ((Map<String, Object>)stack.peek()).put("person_account_bind", "mobile");
        ((Map<String, Object>)stack.peek()).put("login_mode", "sms_login||mobile_or_email_login||org_login");
        ((Map<String, Object>)stack.peek()).put("third_automatically_generate_person_account", "false");
        ((Map<String, Object>)stack.peek()).put("org_bind_person_account", "false");
        ((Map<String, Object>)stack.peek()).put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
        // Pops properties, so template is written into the page rather than among the login
        // settings.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.sdp.uc_component/login");

    }


    /**
     * Fills the chat_list entry of the im component. properties holds ten flat String settings
     * plus im_nav_menu_sort, a list of three one-key maps in the order friend, group, official.
     */
    @SuppressWarnings("unchecked")
    private void buildChatListPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "chat_list");
        // Capacity 11: five flags before the list, the list itself, and five flags after it.
        stack.push(new LinkedHashMap<Object, Object>(11));
        page.put("properties", stack.peek());
        // Kept in a local so the list can be put into properties while the list, not properties,
        // is on top of the stack.
        Map<String, Object> properties = (Map<String, Object>) stack.peek();

        ((Map<String, Object>)stack.peek()).put("im_aide_visable", "false");
        ((Map<String, Object>)stack.peek()).put("im_auto_stick", "");
        ((Map<String, Object>)stack.peek()).put("im_chatlist_top_btn_visible", "false");
        ((Map<String, Object>)stack.peek()).put("im_community_enabled", "false");
        ((Map<String, Object>)stack.peek()).put("im_contact_click", "");


        //key: im_nav_menu_sort
        stack.push(new ArrayList<Object>(3));
        // The list is attached before its items are added, and it stays on top until the pop
        // below.
        properties.put("im_nav_menu_sort", stack.peek());
        ArrayList<Object> menuSort = (ArrayList<Object>) stack.peek();


        //key: im_nav_menu_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        // Each sort entry is its own one-key map holding im_nav_menu_item, so the list holds maps
        // rather than bare Strings.
        menuSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_nav_menu_item", "friend");
        stack.pop();


        //key: im_nav_menu_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        menuSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_nav_menu_item", "group");
        stack.pop();


        //key: im_nav_menu_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        menuSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_nav_menu_item", "official");
        stack.pop();

        // Pops the list. properties is on top again, so the five flags below follow
        // im_nav_menu_sort in the same map's insertion order.
        stack.pop();


        ((Map<String, Object>)stack.peek()).put("im_psp_assistant", "欢迎您使用{appname}");
        ((Map<String, Object>)stack.peek()).put("im_recent_all_readed_visible", "true");
        ((Map<String, Object>)stack.peek()).put("im_recent_more_icon", "");
        ((Map<String, Object>)stack.peek()).put("im_recent_more_menu_visible", "true");
        ((Map<String, Object>)stack.peek()).put("im_show_contact_tab", "true");
        // Pops properties, so template goes into the page.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/chat_list");

    }


    /**
     * Fills the exam_preparation entry. Its two properties, interval_subjects "2" and
     * interval_time "10", are Strings, so readers must parse them to get numbers.
     */
    @SuppressWarnings("unchecked")
    private void buildExamPreparationPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "e-exam");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.hy");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "exam_preparation");
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("properties", stack.peek());


        //key: interval_subjects
        ((Map<String, Object>)stack.peek()).put("interval_subjects", "2");


        //key: interval_time
        ((Map<String, Object>)stack.peek()).put("interval_time", "10");
        // Both interval keys went into properties because it was on top; this pop returns to the
        // page for template.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.hy.e-exam/exam_preparation");

    }


    /**
     * Fills the group_detail entry of the im component with eight flat String settings.
     */
    @SuppressWarnings("unchecked")
    private void buildGroupDetailPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "group_detail");
        // Capacity 8 matches the eight puts. im_group_invitation_template keeps its {groupname}
        // placeholder literally; nothing here substitutes it. im_group_space_url is the same
        // string as the template written by buildWidgetHomePage.
        stack.push(new LinkedHashMap<Object, Object>(8));
        page.put("properties", stack.peek());

        ((Map<String, Object>)stack.peek()).put("im_course_group_enabled", "false");
        ((Map<String, Object>)stack.peek()).put("im_entry_group_pay_enable", "false");
        ((Map<String, Object>)stack.peek()).put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
        ((Map<String, Object>)stack.peek()).put("im_group_join_type", "");
        ((Map<String, Object>)stack.peek()).put("im_group_member_list_cell_click_enable", "true");
        ((Map<String, Object>)stack.peek()).put("im_group_space_url", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map<String, Object>)stack.peek()).put("im_support_burn_message_group", "true");
        ((Map<String, Object>)stack.peek()).put("use_advanced_group_verification", "false");
        // Pops properties; template then lands in the page.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/group_detail");

    }


    /**
     * Fills the org_tree entry of the im component with ten flag-like String settings, each "true"
     * or "false".
     */
    @SuppressWarnings("unchecked")
    private void buildOrgTreePage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "org_tree");
        // Capacity 10 matches the ten puts that follow, all written into this map while it is on
        // top.
        stack.push(new LinkedHashMap<Object, Object>(10));
        page.put("properties", stack.peek());

        ((Map<String, Object>)stack.peek()).put("im_org_code_visable", "false");
        ((Map<String, Object>)stack.peek()).put("im_org_increment_enable", "false");
        ((Map<String, Object>)stack.peek()).put("im_org_node_show_count_config", "true");
        ((Map<String, Object>)stack.peek()).put("im_org_user_cell_click_support_config", "false");
        ((Map<String, Object>)stack.peek()).put("im_org_user_name_need_real_name", "true");
        ((Map<String, Object>)stack.peek()).put("im_orgtree_visable", "true");
        ((Map<String, Object>)stack.peek()).put("im_orgtree_vorg_merge", "false");
        ((Map<String, Object>)stack.peek()).put("im_search_orgtree", "true");
        ((Map<String, Object>)stack.peek()).put("im_show_org_root_users", "true");
        ((Map<String, Object>)stack.peek()).put("im_support_vorg", "false");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/org_tree");

    }


    /**
     * Fills the feedBack entry of the h5-notice component. properties holds only noticeid, set to
     * an empty String. page_name is the part of the template URI after the component path, here
     * index.html#!/feedBack.
     */
    @SuppressWarnings("unchecked")
    private void buildFeedBackPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "h5-notice");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "index.html#!/feedBack");
        // Capacity 1 for the single noticeid key.
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());


        //key: noticeid
        ((Map<String, Object>)stack.peek()).put("noticeid", "");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");

    }


    /**
     * Same layout as buildFeedBackPage; only page_name and template change, to the postNotice
     * route.
     */
    @SuppressWarnings("unchecked")
    private void buildPostNoticePage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "h5-notice");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "index.html#!/postNotice");
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());


        //key: noticeid
        ((Map<String, Object>)stack.peek()).put("noticeid", "");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");

    }


    /**
     * Same layout as buildFeedBackPage, for the sendedDetail route.
     */
    @SuppressWarnings("unchecked")
    private void buildSendedDetailPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "h5-notice");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "index.html#!/sendedDetail");
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());


        //key: noticeid
        ((Map<String, Object>)stack.peek()).put("noticeid", "");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");

    }


    /**
     * Same layout as buildFeedBackPage, for the receivedDetail route. A change to the shared
     * noticeid layout has to be repeated in all four h5-notice builders.
     */
    @SuppressWarnings("unchecked")
    private void buildReceivedDetailPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "h5-notice");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "index.html#!/receivedDetail");
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());


        //key: noticeid
        ((Map<String, Object>)stack.peek()).put("noticeid", "");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");

    }


    /**
     * Fills the new_msg_notify_setting entry with two reminder flags, vibrate and voice, both
     * stored as the String "false".
     */
    @SuppressWarnings("unchecked")
    private void buildNewMsgNotifySettingPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "new_msg_notify_setting");
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("properties", stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_message_vibrate_remind", "false");
        ((Map<String, Object>)stack.peek()).put("im_message_voice_remind", "false");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/new_msg_notify_setting");

    }


    /**
     * Fills the chat entry of the im component. properties mixes five flat flags with four lists
     * of one-key maps. The reward list holds the values "1" and "3". The no-disturb, top and
     * unread-count lists each hold one map whose value is an empty String.
     */
    @SuppressWarnings("unchecked")
    private void buildChatPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "chat");
        // Capacity 9: five flags and four lists.
        stack.push(new LinkedHashMap<Object, Object>(9));
        page.put("properties", stack.peek());
        // Kept in a local because each of the four lists must be put into properties while that
        // list is on top of the stack.
        Map<String, Object> properties = (Map<String, Object>) stack.peek();

        ((Map<String, Object>)stack.peek()).put("im_chat_input_spell_check_default", "false");
        ((Map<String, Object>)stack.peek()).put("im_flash_chat_enable", "false");
        ((Map<String, Object>)stack.peek()).put("im_receipt_chat_enable", "true");


        //key: im_reward_property
        stack.push(new ArrayList<Object>(2));
        // Attached before its items; the two pops below remove an item map and then this list.
        properties.put("im_reward_property", stack.peek());
        ArrayList<Object> rewardProperty = (ArrayList<Object>) stack.peek();


        //key: im_reward_property_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        // Each reward entry is a separate one-key map, and the values "1" and "3" stay Strings.
        rewardProperty.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_reward_property_item", "1");
        stack.pop();


        //key: im_reward_property_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        rewardProperty.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_reward_property_item", "3");
        stack.pop();

        // Pops the reward list. properties is on top again for the two flags below.
        stack.pop();


        ((Map<String, Object>)stack.peek()).put("im_support_burn_message", "true");
        ((Map<String, Object>)stack.peek()).put("im_visible_add_or_remove_friend_btn", "true");


        //key: im_no_disturb_property
        stack.push(new ArrayList<Object>(1));
        // A one-element list whose only map holds an empty String under
        // im_no_disturb_property_unable_item.
        properties.put("im_no_disturb_property", stack.peek());
        ArrayList<Object> noDisturbProperty = (ArrayList<Object>) stack.peek();


        //key: im_no_disturb_property_unable_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        noDisturbProperty.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_no_disturb_property_unable_item", "");
        stack.pop();

        // Pops the no-disturb list, leaving properties on top.
        stack.pop();


        //key: im_top_property
        stack.push(new ArrayList<Object>(1));
        // Built the same way as the no-disturb list, under its own item key.
        properties.put("im_top_property", stack.peek());
        ArrayList<Object> topProperty = (ArrayList<Object>) stack.peek();


        //key: im_top_property_unable_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        topProperty.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_top_property_unable_item", "");
        stack.pop();

        stack.pop();


        //key: im_unread_count_in_point_property
        stack.push(new ArrayList<Object>(1));
        // Built the same way as the no-disturb list, with the item key
        // im_unread_count_in_point_property_item.
        properties.put("im_unread_count_in_point_property", stack.peek());
        ArrayList<Object> unreadCountProperty = (ArrayList<Object>) stack.peek();


        //key: im_unread_count_in_point_property_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        unreadCountProperty.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_unread_count_in_point_property_item", "");
        // These three pops unwind the item map, the unread-count list and properties. Dropping any
        // of them would make template land in properties or the list instead of the page.
        stack.pop();

        stack.pop();

        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/chat");

    }


    /**
     * Fills the contact entry. properties holds only im_address_nav_sort, a list of four one-key
     * maps in the order friend, group, org, official.
     */
    @SuppressWarnings("unchecked")
    private void buildContactPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "contact");
        // Capacity 1 because the nav list is the only property.
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());
        Map<String, Object> properties = (Map<String, Object>) stack.peek();


        //key: im_address_nav_sort
        stack.push(new ArrayList<Object>(4));
        properties.put("im_address_nav_sort", stack.peek());
        ArrayList<Object> navSort = (ArrayList<Object>) stack.peek();


        //key: im_address_nav_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        // Each nav entry is a map holding im_address_nav_item, not a bare String.
        navSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_address_nav_item", "friend");
        stack.pop();


        //key: im_address_nav_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        navSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_address_nav_item", "group");
        stack.pop();


        //key: im_address_nav_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        navSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_address_nav_item", "org");
        stack.pop();


        //key: im_address_nav_item
        stack.push(new LinkedHashMap<Object, Object>(1));
        navSort.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_address_nav_item", "official");
        stack.pop();

        // Pops the nav list, then the next pop removes properties, so template lands in the page.
        stack.pop();

        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/contact");

    }


    /**
     * Fills the friend_list entry of the im component. It has the same three property keys as
     * buildSdpFriendListPage, inserted in a different order and under a different component.
     */
    @SuppressWarnings("unchecked")
    private void buildFriendListPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "friend_list");
        stack.push(new LinkedHashMap<Object, Object>(3));
        page.put("properties", stack.peek());
        ((Map<String, Object>)stack.peek()).put("im_add_friend_page", "");
        ((Map<String, Object>)stack.peek()).put("im_close_friend", "false");
        ((Map<String, Object>)stack.peek()).put("im_friend_display_follow", "true");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/friend_list");

    }


    /**
     * Fills the main_virtual entry of main_component. Its single image property is an empty
     * String.
     */
    @SuppressWarnings("unchecked")
    private void buildMainVirtualPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "main_component");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "main_virtual");
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());


        //key: image
        ((Map<String, Object>)stack.peek()).put("image", "");
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");

    }


    /**
     * Fills the group_list entry. Its only property, menu, is an empty list rather than null or
     * absent.
     */
    @SuppressWarnings("unchecked")
    private void buildGroupListPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
        stack.push(new LinkedHashMap<Object, Object>(2));
        page.put("component", stack.peek());
        ((Map<String, Object>)stack.peek()).put("name", "im");
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
        stack.pop();


        //key: properties
        ((Map<String, Object>)stack.peek()).put("page_name", "group_list");
        stack.push(new LinkedHashMap<Object, Object>(1));
        page.put("properties", stack.peek());
        Map<String, Object> properties = (Map<String, Object>) stack.peek();


        //key: menu
        stack.push(new ArrayList<Object>(0));
        properties.put("menu", stack.peek());
        stack.pop();

        // Pops properties, so template goes into the page.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.im/group_list");

    }


    /**
     * Fills the votingDetail entry. It writes the page keys in the order properties, component,
     * page_name, template, unlike the builders above, so its iteration order differs. Inside
     * component, namespace comes before name.
     */
    @SuppressWarnings("unchecked")
    private void buildVotingDetailPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: properties
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("properties", stack.peek());


        //key: activityId
        ((Map<String, Object>)stack.peek()).put("activityId", "");


        //key: isDirect
        ((Map<String, Object>)stack.peek()).put("isDirect", "");
        // Pops properties, leaving the page on top for component.
        stack.pop();


        //key: component
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("component", stack.peek());


        //key: namespace
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");


        //key: name
        ((Map<String, Object>)stack.peek()).put("name", "voting");
        // Pops component; page_name and template then land in the page.
        stack.pop();


        //key: page_name
        ((Map<String, Object>)stack.peek()).put("page_name", "index.html#/votingDetail");


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.social.voting/index.html#/votingDetail");

    }


    /**
     * Fills the reminder entry of remindcomponent, in the same key order as buildVotingDetailPage.
     * im_group_notify_expire_time is the String "1"; the no-disturb flag is "true".
     */
    @SuppressWarnings("unchecked")
    private void buildReminderPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: properties
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("properties", stack.peek());


        //key: im_group_notify_expire_time
        ((Map<String, Object>)stack.peek()).put("im_group_notify_expire_time", "1");


        //key: im_group_notice_notify_no_disturb
        ((Map<String, Object>)stack.peek()).put("im_group_notice_notify_no_disturb", "true");
        // Pops properties so component is attached to the page, not nested inside properties.
        stack.pop();


        //key: component
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("component", stack.peek());


        //key: namespace
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");


        //key: name
        ((Map<String, Object>)stack.peek()).put("name", "remindcomponent");
        stack.pop();


        //key: page_name
        ((Map<String, Object>)stack.peek()).put("page_name", "reminder");


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.social.remindcomponent/reminder");

    }


    /**
     * Fills the friend component's friend_list entry, using the properties-first key order. Its
     * three properties match buildFriendListPage's values but are inserted in a different order.
     */
    @SuppressWarnings("unchecked")
    private void buildSdpFriendListPage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: properties
            stack.push(new LinkedHashMap<Object, Object>(3));
            page.put("properties", stack.peek());


        //key: im_close_friend
        ((Map<String, Object>)stack.peek()).put("im_close_friend", "false");

        //key: im_add_friend_page
        ((Map<String, Object>)stack.peek()).put("im_add_friend_page", "");

        //key: im_friend_display_follow
        ((Map<String, Object>)stack.peek()).put("im_friend_display_follow", "true");
        // Pops properties; component then goes into the page.
        stack.pop();


        //key: component
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("component", stack.peek());


        //key: namespace
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp");


        //key: name
        ((Map<String, Object>)stack.peek()).put("name", "friend");
        stack.pop();


        //key: page_name
        ((Map<String, Object>)stack.peek()).put("page_name", "friend_list");


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "cmp://com.nd.sdp.friend/friend_list");

    }


    /**
     * Fills the widget page stored under the bare id key. The page key order is component,
     * page_name, properties, template. page_name is the last part of the template URI, and
     * properties holds page_display and an eight-item widget-list.
     */
    @SuppressWarnings("unchecked")
    private void buildWidgetHomePage(Map<String, Object> target) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(target);
        Map<String, Object> page = (Map<String, Object>) stack.peek();


        //key: component
            stack.push(new LinkedHashMap<Object, Object>(2));
            // Within this component map, name is written before namespace.
            page.put("component", stack.peek());


        //key: name
        ((Map<String, Object>)stack.peek()).put("name", "widget");


        //key: namespace
        ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.apf.h5");
        // Pops component, so page_name is written into the page.
        stack.pop();


        //key: page_name
        ((Map<String, Object>)stack.peek()).put("page_name", "1511845620928/index.html");


        //key: properties
            stack.push(new LinkedHashMap<Object, Object>(2));
            page.put("properties", stack.peek());
        // Kept in a local so widget-list can be put into properties while the list is on top of
        // the stack.
        Map<String, Object> properties = (Map<String, Object>) stack.peek();


        //key: page_display
        ((Map<String, Object>)stack.peek()).put("page_display", "群空间首页1");


        //key: widget-list
            stack.push(new ArrayList<Object>(8));
            // Capacity 8 matches the eight widgets added below. The list keeps their display
            // order, and three entries use the separator widget with different id query values;
            // duplicates are allowed because this is a list.
            properties.put("widget-list", stack.peek());
        ArrayList<Object> widgetList = (ArrayList<Object>) stack.peek();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        // Each widget is a one-key map holding widget-name. The whole h5 URI, including its query
        // string, is one String.
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=0be300ab-b974-44ea-b28a-91a9ce4d07e8&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=d43fa63d-23e1-48e3-93da-1ad8825feb0d&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=7f4c5807-b9f2-4a5a-908e-243cfa684c75&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=9049977c-0169-471f-bba0-0dbb879d055f&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=d4f3c4d3-399e-4fe2-b496-7262850dc7b8&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=d5c284e6-ff39-45d2-bece-e053dd4c2590&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/separator?id=88e37e86-4a76-40bd-b929-cbbd966398da&tag_name=&is_widget=true");
        stack.pop();


        //key: widget-name
        stack.push(new LinkedHashMap<Object, Object>(1));
        widgetList.add(stack.peek());
        ((Map<String, Object>)stack.peek()).put("widget-name", "h5://com.nd.social.im-h5/feed?id=f5fb0e0c-8a50-446c-a51e-90bf599bcf2f&tag_name=&is_widget=true");
        stack.pop();

        // Pops the widget list; properties is on top.
        stack.pop();

        // Pops properties, so template lands in the page, completing the four page keys.
        stack.pop();


        //key: template
        ((Map<String, Object>)stack.peek()).put("template", "local://com.nd.apf.h5.widget/1511845620928/index.html");

    }
}
