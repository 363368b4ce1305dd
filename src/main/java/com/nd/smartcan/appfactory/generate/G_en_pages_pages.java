/*
 * Builds a fixed page-configuration tree, newly on each createMap call, out of LinkedHashMaps and
 * ArrayLists. The root holds one entry per page, keyed by "tab" for the main page and otherwise by
 * a page URI or a numeric string. Each value is a page map with a component map (name and
 * namespace), a page_name, a properties map and a template URI. createMap links each empty page
 * map under the root and then hands it to that page's private fill method. Each method steers
 * through the nesting with a local Stack, so no state is shared between methods. Every leaf is a
 * String: booleans and numbers are text, and blank options are empty strings.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Declares no fields, so every createMap call returns a wholly new tree. A caller may change the
 * returned maps without affecting any later call.
 */
public class G_en_pages_pages implements IJsonMapCreator {

    /**
     * Sets no state. The only statement sits inside a branch that cannot run.
     */
    public G_en_pages_pages() {
        // Boolean.FALSE auto-unboxes to false, so the print never executes and constructing the
        // object has no visible effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        // Acts as a cursor only. The root stays at the bottom for the whole method, and each page
        // map sits above it only between its own push and pop.
        Stack<Object> stack = new Stack<Object>();

        // An initial capacity of 20 matches the twenty pages added below. HashMap rounds 20 up to
        // a 32-slot table with a resize threshold of 24 (32 × 0.75), so the twenty puts never
        // trigger a resize.
        Map<String, Object> map_main = new LinkedHashMap<String, Object>(20);
        stack.push(map_main);
        // At this point the stack holds only the root, so this peek returns map_main itself.
        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();

        Map<String, Object> map_main_page = new LinkedHashMap<String, Object>(4);
        stack.push(map_main_page);
        // The page map is stored by reference before it is filled. The fill method's writes still
        // show up in the root, and the root's key order follows these puts rather than the order
        // in which pages finish filling.
        father_1.put("tab", stack.peek());
        fillMainPage((Map<String, Object>)stack.peek());
        // This pop must come before the next peek. If it were missing, father_2 would be the main
        // page map and the login page would be nested inside it instead of sitting beside it in
        // the root.
        stack.pop();

        Map<String, Object> father_2 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_login = new LinkedHashMap<String, Object>(4);
        stack.push(map_login);
        // The key is the same URI that fillLoginPage writes as the page's template, so a lookup by
        // template string finds this entry.
        father_2.put("cmp://com.nd.sdp.uc_component/login", stack.peek());
        fillLoginPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_chat_list = new LinkedHashMap<String, Object>(4);
        stack.push(map_chat_list);
        // This key is also the "page" value of the fourth tab descriptor built in fillMainPage, so
        // that tab points at a page configured here.
        father_3.put("cmp://com.nd.social.im/chat_list", stack.peek());
        fillChatListPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_4 = (Map<String, Object>)stack.peek();
        Map<String, Object> exam_preparation = new LinkedHashMap<String, Object>(4);
        stack.push(exam_preparation);
        father_4.put("cmp://com.nd.hy.e-exam/exam_preparation", stack.peek());
        fillExamPreparationPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_5 = (Map<String, Object>)stack.peek();
        Map<String, Object> group_detail = new LinkedHashMap<String, Object>(4);
        stack.push(group_detail);
        father_5.put("cmp://com.nd.social.im/group_detail", stack.peek());
        fillGroupDetailPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_6 = (Map<String, Object>)stack.peek();
        Map<String, Object> org_tree = new LinkedHashMap<String, Object>(4);
        stack.push(org_tree);
        father_6.put("cmp://com.nd.social.im/org_tree", stack.peek());
        fillOrgTreePage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_7 = (Map<String, Object>)stack.peek();
        Map<String, Object> feedBack = new LinkedHashMap<String, Object>(4);
        stack.push(feedBack);
        // The four notice pages below use keys that differ only in the fragment after "#!/". Each
        // gets its own page map and its own fill method, even though their contents share the same
        // component and property.
        father_7.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack", stack.peek());
        fillFeedBackPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_8 = (Map<String, Object>)stack.peek();
        Map<String, Object> postNotice = new LinkedHashMap<String, Object>(4);
        stack.push(postNotice);
        father_8.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice", stack.peek());
        fillPostNoticePage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_9 = (Map<String, Object>)stack.peek();
        Map<String, Object> sendedDetail = new LinkedHashMap<String, Object>(4);
        stack.push(sendedDetail);
        father_9.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail", stack.peek());
        fillSendedDetailPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_10 = (Map<String, Object>)stack.peek();
        Map<String, Object> receivedDetail = new LinkedHashMap<String, Object>(4);
        stack.push(receivedDetail);
        father_10.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail", stack.peek());
        fillReceivedDetailPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_11 = (Map<String, Object>)stack.peek();
        Map<String, Object> new_msg_notify_setting = new LinkedHashMap<String, Object>(4);
        stack.push(new_msg_notify_setting);
        father_11.put("cmp://com.nd.social.im/new_msg_notify_setting", stack.peek());
        fillNewMsgNotifySettingPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_12 = (Map<String, Object>)stack.peek();
        Map<String, Object> chat = new LinkedHashMap<String, Object>(4);
        stack.push(chat);
        father_12.put("cmp://com.nd.social.im/chat", stack.peek());
        fillChatPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_13 = (Map<String, Object>)stack.peek();
        Map<String, Object> contact = new LinkedHashMap<String, Object>(4);
        stack.push(contact);
        father_13.put("cmp://com.nd.social.im/contact", stack.peek());
        fillContactPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_14 = (Map<String, Object>)stack.peek();
        Map<String, Object> friend_list = new LinkedHashMap<String, Object>(4);
        stack.push(friend_list);
        father_14.put("cmp://com.nd.social.im/friend_list", stack.peek());
        fillFriendListPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_15 = (Map<String, Object>)stack.peek();
        Map<String, Object> main_virtual = new LinkedHashMap<String, Object>(4);
        stack.push(main_virtual);
        // A second page of the main component, alongside the "tab" entry. Its fill method gives it
        // a single empty image property.
        father_15.put("cmp://com.nd.smartcan.appfactory.main_component/main_virtual", stack.peek());
        fillMainVirtualPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_16 = (Map<String, Object>)stack.peek();
        Map<String, Object> group_list = new LinkedHashMap<String, Object>(4);
        stack.push(group_list);
        father_16.put("cmp://com.nd.social.im/group_list", stack.peek());
        fillGroupListPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_17 = (Map<String, Object>)stack.peek();
        Map<String, Object> votingDetail = new LinkedHashMap<String, Object>(4);
        stack.push(votingDetail);
        // Unlike the notice keys, this URI uses a "#/" fragment with no "!". The fill method
        // repeats the same string in page_name and template.
        father_17.put("local://com.nd.social.voting/index.html#/votingDetail", stack.peek());
        fillVotingDetailPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_18 = (Map<String, Object>)stack.peek();
        Map<String, Object> reminder = new LinkedHashMap<String, Object>(4);
        stack.push(reminder);
        father_18.put("cmp://com.nd.social.remindcomponent/reminder", stack.peek());
        fillReminderPage((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_19 = (Map<String, Object>)stack.peek();
        Map<String, Object> friend_list_cmp = new LinkedHashMap<String, Object>(4);
        stack.push(friend_list_cmp);
        // A different URI from the friend_list key above, and it is filled by a separate method
        // with a different component. Two friend-list configurations therefore coexist in the
        // root.
        father_19.put("cmp://com.nd.sdp.friend/friend_list", stack.peek());
        fillFriendListPageCmp((Map<String, Object>)stack.peek());
        stack.pop();

        Map<String, Object> father_20 = (Map<String, Object>)stack.peek();
        Map<String, Object> widget_page = new LinkedHashMap<String, Object>(4);
        stack.push(widget_page);
        // The only key that is a bare number rather than a URI. The same digits appear as the path
        // segment in this page's page_name and template, and in the group detail page's
        // im_group_space_url, so all four must be changed together.
        father_20.put("1511845620928", stack.peek());
        fillWidgetPage((Map<String, Object>)stack.peek());
        stack.pop();

        // After twenty matched push/pop pairs only the root remains, so this is the same object as
        // map_main. An unbalanced pop anywhere above would throw EmptyStackException here or
        // return a child map.
        Map<String, Object> result = (Map<String, Object>)stack.peek();
        return result;

    }

    /**
     * Fills the "tab" page in the usual order: component, page_name "main", properties, then
     * template. The properties map holds an "items" list of five tab descriptors followed by a
     * page_display label. The tab list is the only part of the tree nested three levels deep.
     */
    private void fillMainPage(Map<String, Object> map_page) {
        // A stack local to this call, starting with only the page map. Each block below pushes a
        // child, writes through a fresh peek, then pops, so the page map is on top again before
        // the template is written.
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        // A capacity of 2 matches the two keys, name and namespace, that go into this map.
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "main_component");
            map_component_detail.put("namespace", "com.nd.smartcan.appfactory");
        // Returns the cursor to the page map, so father_3 on the next line is map_page again and
        // not the component map.
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "main");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // A capacity of 5 matches the five tab descriptors added below. The list keeps
            // insertion order, so the first descriptor added is element 0.
            ArrayList<Object> items_1 = new ArrayList<Object>(5);
            stack.push(items_1);
            map_properties_detail.put("items", stack.peek());
            
                ArrayList<Object> items_1_detail = (ArrayList<Object>)stack.peek();
                // Each tab descriptor gets eight keys in a fixed order: _not_switch_tab, _stick,
                // hidden, image, image_selected, page, param, text. The capacity of 8 matches that
                // count.
                Map<String, Object> items_map_1 = new LinkedHashMap<String, Object>(8);
                stack.push(items_map_1);
                items_1_detail.add(stack.peek());
            
                    Map<String, Object> items_map_1_detail = (Map<String, Object>)stack.peek();
                    // Left as an empty string rather than omitted, so the key is present with a
                    // blank value. The same holds for hidden on the next lines and in every other
                    // descriptor.
                    items_map_1_detail.put("_not_switch_tab", "");
                    items_map_1_detail.put("_stick", "false");
                    items_map_1_detail.put("hidden", "");
                    items_map_1_detail.put("image", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                    items_map_1_detail.put("image_selected", "main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                    items_map_1_detail.put("page", "cmp://com.nd.hy.elearning/forcestudy");
                    // A capacity of 0 still yields a usable empty map. Each tab gets its own
                    // distinct param map instead of sharing one instance.
                    Map<String, Object> param_1 = new LinkedHashMap<String, Object>(0);
                    stack.push(param_1);
                    items_map_1_detail.put("param", stack.peek());
                    // The param map is popped straight away, so the peek that follows returns
                    // items_map_1 again. This lets text be added to the same descriptor after
                    // param.
                    stack.pop();
                    Map<String, Object> father_items_map_1_detail = (Map<String, Object>)stack.peek();
                    // The label for this tab means "study". The labels that follow mean "updates",
                    // "discover", "messages" and "me".
                    father_items_map_1_detail.put("text", "学习");
                // Pops the finished descriptor, leaving the items list on top so the next block's
                // peek can append to it.
                stack.pop();
                
                // Same list object as items_1_detail. The new name only marks the second append.
                ArrayList<Object> items_1_detail_2 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_2 = new LinkedHashMap<String, Object>(8);
                stack.push(items_map_2);
                items_1_detail_2.add(stack.peek());
            
                    Map<String, Object> items_map_2_detail = (Map<String, Object>)stack.peek();
                    items_map_2_detail.put("_not_switch_tab", "");
                    items_map_2_detail.put("_stick", "false");
                    items_map_2_detail.put("hidden", "");
                    // The image names follow the same pattern in all five descriptors, with a
                    // selected variant ending in _selected. Only the segment before the page name
                    // and the page name itself change from tab to tab.
                    items_map_2_detail.put("image", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                    items_map_2_detail.put("image_selected", "main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                    items_map_2_detail.put("page", "cmp://com.nd.social.weibo/weiboSquareList");
                    Map<String, Object> param_2 = new LinkedHashMap<String, Object>(0);
                    stack.push(param_2);
                    items_map_2_detail.put("param", stack.peek());
                    stack.pop();
                    Map<String, Object> father_items_map_2_detail = (Map<String, Object>)stack.peek();
                    father_items_map_2_detail.put("text", "动态");
                stack.pop();
                
                ArrayList<Object> items_1_detail_3 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_3 = new LinkedHashMap<String, Object>(8);
                stack.push(items_map_3);
                items_1_detail_3.add(stack.peek());
            
                    Map<String, Object> items_map_3_detail = (Map<String, Object>)stack.peek();
                    items_map_3_detail.put("_not_switch_tab", "");
                    items_map_3_detail.put("_stick", "false");
                    items_map_3_detail.put("hidden", "");
                    items_map_3_detail.put("image", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
                    items_map_3_detail.put("image_selected", "main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
                    items_map_3_detail.put("page", "cmp://com.nd.social.appbox/appboxList");
                    Map<String, Object> param_3 = new LinkedHashMap<String, Object>(0);
                    stack.push(param_3);
                    items_map_3_detail.put("param", stack.peek());
                    stack.pop();
                    Map<String, Object> father_items_map_3_detail = (Map<String, Object>)stack.peek();
                    father_items_map_3_detail.put("text", "发现");
                stack.pop();
                
                ArrayList<Object> items_1_detail_4 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_4 = new LinkedHashMap<String, Object>(8);
                stack.push(items_map_4);
                items_1_detail_4.add(stack.peek());
            
                    Map<String, Object> items_map_4_detail = (Map<String, Object>)stack.peek();
                    items_map_4_detail.put("_not_switch_tab", "");
                    items_map_4_detail.put("_stick", "false");
                    items_map_4_detail.put("hidden", "");
                    items_map_4_detail.put("image", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                    items_map_4_detail.put("image_selected", "main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                    // This page URI is also a top-level key in createMap, so the root holds the
                    // configuration for the page this tab opens.
                    items_map_4_detail.put("page", "cmp://com.nd.social.im/chat_list");
                    Map<String, Object> param_4 = new LinkedHashMap<String, Object>(0);
                    stack.push(param_4);
                    items_map_4_detail.put("param", stack.peek());
                    stack.pop();
                    Map<String, Object> father_items_map_4_detail = (Map<String, Object>)stack.peek();
                    father_items_map_4_detail.put("text", "消息");
                stack.pop();
                
                ArrayList<Object> items_1_detail_5 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_5 = new LinkedHashMap<String, Object>(8);
                stack.push(items_map_5);
                items_1_detail_5.add(stack.peek());
            
                    Map<String, Object> items_map_5_detail = (Map<String, Object>)stack.peek();
                    items_map_5_detail.put("_not_switch_tab", "");
                    items_map_5_detail.put("_stick", "false");
                    items_map_5_detail.put("hidden", "");
                    items_map_5_detail.put("image", "main_pageid_tab_4e64086f_d254a6be_me_image.png");
                    items_map_5_detail.put("image_selected", "main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                    // The last descriptor added, so it is the final element of the list (index 4).
                    items_map_5_detail.put("page", "cmp://com.nd.pbl.pblcomponent/me");
                    Map<String, Object> param_5 = new LinkedHashMap<String, Object>(0);
                    stack.push(param_5);
                    items_map_5_detail.put("param", stack.peek());
                    stack.pop();
                    Map<String, Object> father_items_map_5_detail = (Map<String, Object>)stack.peek();
                    father_items_map_5_detail.put("text", "我");
                stack.pop();
            // Pops the items list, leaving the properties map on top. This is why page_display
            // lands after items in the map's key order.
            stack.pop();
            Map<String, Object> father_properties_map_detail = (Map<String, Object>)stack.peek();
            // The value means "default page". It is stored as a sibling of items inside
            // properties, not inside any tab descriptor.
            father_properties_map_detail.put("page_display", "默认页面");
        // Pops properties. The stack is back to just the page map, which is the only map template
        // can be written into.
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        // The pageid query value "tab" equals the root key this page is stored under. The login
        // page's login_success_page uses this exact string too.
        father_3_detail.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

    }

    /**
     * Fills the login page with a flat properties map of fifty string entries and no nested lists.
     * This is the largest single map in the tree.
     */
    private void fillLoginPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "uc_component");
            map_component_detail.put("namespace", "com.nd.sdp");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "login");
        // A capacity of 50 rounds to a 64-slot table with a threshold of 48 (64 × 0.75). The 49th
        // of the fifty puts grows the table once to 128 slots. Contents and insertion order are
        // unaffected.
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(50);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // Hint text that means "please enter account". psw_hint further down likewise means
            // "please enter password".
            map_properties_detail.put("account_hint", "请输入帐号");
            map_properties_detail.put("auto_login", "");
            map_properties_detail.put("bind_mobile_prompt", "");
            map_properties_detail.put("bind_mobile_prompt_interval", "");
            map_properties_detail.put("customer_service_phone", "000-0000000");
            // One comma-separated String holding many webmail URLs, not an ArrayList. Any reader
            // has to split it on commas itself.
            map_properties_detail.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
            // Also a single comma-joined String of address suffixes, each beginning with "@". The
            // entries carry no spaces, so splitting on "," yields them directly.
            map_properties_detail.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
            // Identical to the main page's template, so it ties a successful login to the page
            // stored under the "tab" key.
            map_properties_detail.put("login_success_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
            map_properties_detail.put("login_uri", "");
            map_properties_detail.put("logo", "login_72efe7aa_logo.png");
            map_properties_detail.put("on_account_register_button_click", "");
            map_properties_detail.put("on_reset_password_button_click", "");
            map_properties_detail.put("open_change_user", "");
            map_properties_detail.put("open_forget_password", "");
            // Flags are stored as the text "false", "true" or "". Empty strings such as auto_login
            // above are distinct from "false", and a reader must handle all three.
            map_properties_detail.put("open_guide_login", "false");
            map_properties_detail.put("open_need_complete_userinfo", "");
            map_properties_detail.put("open_register_account", "false");
            map_properties_detail.put("open_register_account_by_email", "false");
            map_properties_detail.put("open_sms_login", "");
            map_properties_detail.put("open_third_bind", "false");
            map_properties_detail.put("open_third_login", "");
            map_properties_detail.put("open_third_login_text", "");
            map_properties_detail.put("password", "");
            // Numeric settings are text as well: "0" here and in uc_login_scene and business_type.
            map_properties_detail.put("password_level", "0");
            map_properties_detail.put("psw_hint", "请输入密码");
            map_properties_detail.put("redirect_to_third_login", "");
            map_properties_detail.put("register_success_page", "");
            map_properties_detail.put("show_password_switch", "false");
            map_properties_detail.put("show_wechat_jayme_migration", "false");
            map_properties_detail.put("take_over_app_key_android", "");
            map_properties_detail.put("take_over_app_key_ios", "");
            map_properties_detail.put("take_over_app_secret_android", "");
            map_properties_detail.put("take_over_app_secret_ios", "");
            map_properties_detail.put("take_over_login_url_android", "");
            map_properties_detail.put("take_over_login_url_ios", "");
            map_properties_detail.put("third_login_bind_mobile", "");
            map_properties_detail.put("third_login_bind_mobile_can_ignore", "");
            map_properties_detail.put("uc_is_landscape", "");
            map_properties_detail.put("user_name", "");
            map_properties_detail.put("uc_login_scene", "0");
            map_properties_detail.put("open_user_filter", "false");
            map_properties_detail.put("bind_person_account_mode", "mobile");
            map_properties_detail.put("open_internationalization", "true");
            map_properties_detail.put("only_apply_for_default_org", "false");
            map_properties_detail.put("business_type", "0");
            map_properties_detail.put("person_account_bind", "mobile");
            // Several login modes packed into one String, separated by a double pipe "||" rather
            // than a comma like the email lists.
            map_properties_detail.put("login_mode", "sms_login||mobile_or_email_login||org_login");
            map_properties_detail.put("third_automatically_generate_person_account", "false");
            map_properties_detail.put("org_bind_person_account", "false");
            // Another page URI stored as a property value. It is not one of the root's page keys.
            map_properties_detail.put("agreement_success_page", "cmp://com.nd.pbl.startup-alert-component/startup");
        // Pops properties so the template is written into the page map after properties, matching
        // the key order of the other pages.
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.sdp.uc_component/login");

    }

    /**
     * Fills the chat-list page. Its properties mix five scalar flags, a three-item navigation list
     * and five more scalars, in that insertion order.
     */
    private void fillChatListPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "chat_list");
        // The 11 matches the key count: five scalars, the list, then five more. That gives a
        // 16-slot table with threshold 12, so no resize.
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(11);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_aide_visable", "false");
            map_properties_detail.put("im_auto_stick", "");
            map_properties_detail.put("im_chatlist_top_btn_visible", "false");
            map_properties_detail.put("im_community_enabled", "false");
            map_properties_detail.put("im_contact_click", "");
            // Each element is a one-key map whose value names an entry: friend, group, then
            // official. List order carries the ordering of the entries.
            ArrayList<Object> items_1 = new ArrayList<Object>(3);
            stack.push(items_1);
            map_properties_detail.put("im_nav_menu_sort", stack.peek());
            
                ArrayList<Object> items_1_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_1 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_1);
                items_1_detail.add(stack.peek());
            
                    Map<String, Object> items_map_1_detail = (Map<String, Object>)stack.peek();
                    items_map_1_detail.put("im_nav_menu_item", "friend");
                stack.pop();
                
                ArrayList<Object> items_1_detail_2 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_2 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_2);
                items_1_detail_2.add(stack.peek());
            
                    Map<String, Object> items_map_2_detail = (Map<String, Object>)stack.peek();
                    items_map_2_detail.put("im_nav_menu_item", "group");
                stack.pop();
                
                ArrayList<Object> items_1_detail_3 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_3 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_3);
                items_1_detail_3.add(stack.peek());
            
                    Map<String, Object> items_map_3_detail = (Map<String, Object>)stack.peek();
                    items_map_3_detail.put("im_nav_menu_item", "official");
                stack.pop();
            // Pops the navigation list. The properties map is top again, so
            // father_properties_map_detail is the same object as map_properties_detail.
            stack.pop();
            Map<String, Object> father_properties_map_detail = (Map<String, Object>)stack.peek();
            // The braces are part of the stored text. The value means "welcome to {appname}", and
            // nothing in this class fills in the placeholder.
            father_properties_map_detail.put("im_psp_assistant", "欢迎您使用{appname}");
            father_properties_map_detail.put("im_recent_all_readed_visible", "true");
            father_properties_map_detail.put("im_recent_more_icon", "");
            father_properties_map_detail.put("im_recent_more_menu_visible", "true");
            father_properties_map_detail.put("im_show_contact_tab", "true");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/chat_list");

    }

    /**
     * Fills the exam preparation page with two numeric-text properties, "2" and "10". Their units
     * are not set here.
     */
    private void fillExamPreparationPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "e-exam");
            map_component_detail.put("namespace", "com.nd.hy");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "exam_preparation");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("interval_subjects", "2");
            map_properties_detail.put("interval_time", "10");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.hy.e-exam/exam_preparation");

    }

    /**
     * Fills the group detail page with eight flat properties. Two of them are text templates or
     * URIs rather than flags.
     */
    private void fillGroupDetailPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "group_detail");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(8);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_course_group_enabled", "false");
            map_properties_detail.put("im_entry_group_pay_enable", "false");
            // A message template with a {groupname} placeholder kept as literal text, just like
            // {appname} on the chat-list page.
            map_properties_detail.put("im_group_invitation_template", "亲爱的同学:群{groupname},诚挚邀请您的加入");
            map_properties_detail.put("im_group_join_type", "");
            map_properties_detail.put("im_group_member_list_cell_click_enable", "true");
            // Exactly the same string as the template fillWidgetPage writes, so this setting
            // points at the page stored under the numeric root key.
            map_properties_detail.put("im_group_space_url", "local://com.nd.apf.h5.widget/1511845620928/index.html");
            map_properties_detail.put("im_support_burn_message_group", "true");
            map_properties_detail.put("use_advanced_group_verification", "false");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/group_detail");

    }

    /**
     * Fills the organization-tree page with ten flat string flags. The capacity of 10 gives a
     * 16-slot table with threshold 12.
     */
    private void fillOrgTreePage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "org_tree");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(10);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_org_code_visable", "false");
            map_properties_detail.put("im_org_increment_enable", "false");
            map_properties_detail.put("im_org_node_show_count_config", "true");
            map_properties_detail.put("im_org_user_cell_click_support_config", "false");
            map_properties_detail.put("im_org_user_name_need_real_name", "true");
            map_properties_detail.put("im_orgtree_visable", "true");
            map_properties_detail.put("im_orgtree_vorg_merge", "false");
            map_properties_detail.put("im_search_orgtree", "true");
            map_properties_detail.put("im_show_org_root_users", "true");
            map_properties_detail.put("im_support_vorg", "false");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/org_tree");

    }

    /**
     * The first of four notice pages built the same way: the same component, one property noticeid
     * set to "", and a page_name equal to the template's path after the component prefix. Only the
     * fragment differs between them.
     */
    private void fillFeedBackPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "h5-notice");
            map_component_detail.put("namespace", "com.nd.sdp.component");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "index.html#!/feedBack");
        // Capacity 1 for the single noticeid key. The empty string leaves the id blank in this
        // static configuration.
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("noticeid", "");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");

    }

    /**
     * Same shape as the feedback page. Only the "#!/" fragment in page_name and template differs,
     * and those two strings must stay in step with the root key.
     */
    private void fillPostNoticePage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "h5-notice");
            map_component_detail.put("namespace", "com.nd.sdp.component");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "index.html#!/postNotice");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("noticeid", "");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");

    }

    /**
     * Another notice page of the same shape, keyed by its own fragment. Its content matches the
     * received-detail page apart from page_name and template.
     */
    private void fillSendedDetailPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "h5-notice");
            map_component_detail.put("namespace", "com.nd.sdp.component");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "index.html#!/sendedDetail");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("noticeid", "");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");

    }

    /**
     * The last of the four notice pages. Changing the shared component here does not change the
     * other three, because each method builds its own maps.
     */
    private void fillReceivedDetailPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "h5-notice");
            map_component_detail.put("namespace", "com.nd.sdp.component");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "index.html#!/receivedDetail");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("noticeid", "");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");

    }

    /**
     * Fills the new-message notification settings page with two boolean-text properties, both
     * "false".
     */
    private void fillNewMsgNotifySettingPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "new_msg_notify_setting");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_message_vibrate_remind", "false");
            map_properties_detail.put("im_message_voice_remind", "false");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/new_msg_notify_setting");

    }

    /**
     * Fills the chat page, the most interleaved structure in the tree. Its properties hold three
     * scalars, a two-item list, two scalars, then three one-item lists, and that interleaving is
     * the key order of the properties map.
     */
    private void fillChatPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "chat");
        // The 9 matches the properties: five scalars plus four lists. That gives a 16-slot table
        // with threshold 12, so no resize.
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(9);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_chat_input_spell_check_default", "false");
            map_properties_detail.put("im_flash_chat_enable", "false");
            map_properties_detail.put("im_receipt_chat_enable", "true");
            // Two one-key maps holding the text values "1" and "3". Their meaning is left to
            // whatever reads im_reward_property.
            ArrayList<Object> items_1 = new ArrayList<Object>(2);
            stack.push(items_1);
            map_properties_detail.put("im_reward_property", stack.peek());
            
                ArrayList<Object> items_1_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_1 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_1);
                items_1_detail.add(stack.peek());
            
                    Map<String, Object> items_map_1_detail = (Map<String, Object>)stack.peek();
                    items_map_1_detail.put("im_reward_property_item", "1");
                stack.pop();
                
                ArrayList<Object> items_1_detail_2 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_2 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_2);
                items_1_detail_2.add(stack.peek());
            
                    Map<String, Object> items_map_2_detail = (Map<String, Object>)stack.peek();
                    items_map_2_detail.put("im_reward_property_item", "3");
                stack.pop();
            stack.pop();
            // After the reward list is popped, the peek returns the same properties map again. The
            // new variable name only marks that later puts append after the list.
            Map<String, Object> father_properties_map_detail = (Map<String, Object>)stack.peek();
            father_properties_map_detail.put("im_support_burn_message", "true");
            father_properties_map_detail.put("im_visible_add_or_remove_friend_btn", "true");
            // A one-element list whose single map has an empty value. The list is present but
            // holds a blank entry rather than being empty like group_list's menu.
            ArrayList<Object> items_3 = new ArrayList<Object>(1);
            stack.push(items_3);
            father_properties_map_detail.put("im_no_disturb_property", stack.peek());
            
                ArrayList<Object> items_3_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_3 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_3);
                items_3_detail.add(stack.peek());
            
                    Map<String, Object> items_map_3_detail = (Map<String, Object>)stack.peek();
                    items_map_3_detail.put("im_no_disturb_property_unable_item", "");
                stack.pop();
            // Each of the three single-item lists is popped before the next peek. Otherwise the
            // next list would be put inside the previous list's map instead of into properties.
            stack.pop();
            Map<String, Object> father_properties_map_detail_2 = (Map<String, Object>)stack.peek();
            ArrayList<Object> items_5 = new ArrayList<Object>(1);
            stack.push(items_5);
            father_properties_map_detail_2.put("im_top_property", stack.peek());
            
                ArrayList<Object> items_5_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_4 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_4);
                items_5_detail.add(stack.peek());
            
                    Map<String, Object> items_map_4_detail = (Map<String, Object>)stack.peek();
                    items_map_4_detail.put("im_top_property_unable_item", "");
                stack.pop();
            stack.pop();
            Map<String, Object> father_properties_map_detail_3 = (Map<String, Object>)stack.peek();
            ArrayList<Object> items_7 = new ArrayList<Object>(1);
            stack.push(items_7);
            father_properties_map_detail_3.put("im_unread_count_in_point_property", stack.peek());
            
                ArrayList<Object> items_7_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_5 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_5);
                items_7_detail.add(stack.peek());
            
                    Map<String, Object> items_map_5_detail = (Map<String, Object>)stack.peek();
                    items_map_5_detail.put("im_unread_count_in_point_property_item", "");
                stack.pop();
            stack.pop();
        // Pops the properties map after the last list, leaving only the page map for the template.
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/chat");

    }

    /**
     * Fills the contact page, whose properties hold only one list of four navigation entries:
     * friend, group, org, official.
     */
    private void fillContactPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "contact");
        // Capacity 1, since im_address_nav_sort is the only key in properties.
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            ArrayList<Object> items_1 = new ArrayList<Object>(4);
            stack.push(items_1);
            map_properties_detail.put("im_address_nav_sort", stack.peek());
            
                ArrayList<Object> items_1_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_1 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_1);
                items_1_detail.add(stack.peek());
            
                    Map<String, Object> items_map_1_detail = (Map<String, Object>)stack.peek();
                    items_map_1_detail.put("im_address_nav_item", "friend");
                stack.pop();
                
                ArrayList<Object> items_1_detail_2 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_2 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_2);
                items_1_detail_2.add(stack.peek());
            
                    Map<String, Object> items_map_2_detail = (Map<String, Object>)stack.peek();
                    items_map_2_detail.put("im_address_nav_item", "group");
                stack.pop();
                
                ArrayList<Object> items_1_detail_3 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_3 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_3);
                items_1_detail_3.add(stack.peek());
            
                    Map<String, Object> items_map_3_detail = (Map<String, Object>)stack.peek();
                    items_map_3_detail.put("im_address_nav_item", "org");
                stack.pop();
                
                ArrayList<Object> items_1_detail_4 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_4 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_4);
                items_1_detail_4.add(stack.peek());
            
                    Map<String, Object> items_map_4_detail = (Map<String, Object>)stack.peek();
                    items_map_4_detail.put("im_address_nav_item", "official");
                stack.pop();
            // Two pops in a row. The first removes the navigation list and the second removes
            // properties, so the template goes into the page map.
            stack.pop();
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/contact");

    }

    /**
     * Fills the im component's friend-list page with three flat properties. The separate friend
     * component page has the same three values in a different key order.
     */
    private void fillFriendListPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "friend_list");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(3);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("im_add_friend_page", "");
            map_properties_detail.put("im_close_friend", "false");
            map_properties_detail.put("im_friend_display_follow", "true");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/friend_list");

    }

    /**
     * Fills the main_virtual page of the main component with a single empty image property.
     */
    private void fillMainVirtualPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "main_component");
            map_component_detail.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "main_virtual");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("image", "");
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main_virtual");

    }

    /**
     * Fills the group-list page, whose only property, menu, is an empty list.
     */
    private void fillGroupListPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "im");
            map_component_detail.put("namespace", "com.nd.social");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        father_3.put("page_name", "group_list");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(1);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // A capacity of 0 still gives a real empty ArrayList, so menu is present with no
            // elements rather than absent.
            ArrayList<Object> items_1 = new ArrayList<Object>(0);
            stack.push(items_1);
            map_properties_detail.put("menu", stack.peek());
            stack.pop();
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        father_3_detail.put("template", "cmp://com.nd.social.im/group_list");

    }

    /**
     * Builds properties before component, unlike the pages above. The page map's key order is
     * therefore properties, component, page_name, template.
     */
    private void fillVotingDetailPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        // Despite its name, this is the page map, because it is the only entry on the stack at
        // this point.
        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            map_properties_detail.put("activityId", "");
            map_properties_detail.put("isDirect", "");
        stack.pop();

        // Properties has been popped, so this peek again returns the page map.
        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component_detail = new LinkedHashMap<String, Object>(2);
        stack.push(map_component_detail);
        father_1.put("component", stack.peek());
        
            
            // The component map is filled through its local variable, which is the same object as
            // the stack's top. Here namespace goes in before name, so its key order is the reverse
            // of the other pages.
            map_component_detail.put("namespace", "com.nd.social");
            map_component_detail.put("name", "voting");
        stack.pop();
        // Again the page map. page_name and template are added last and in that order.
        Map<String, Object> map_properties_detail_1 = (Map<String, Object>)stack.peek();
        // Uses a "#/" fragment, not the "#!/" of the notice pages. It matches the root key and
        // template exactly.
        map_properties_detail_1.put("page_name", "index.html#/votingDetail");
        map_properties_detail_1.put("template", "local://com.nd.social.voting/index.html#/votingDetail");

    }

    /**
     * Fills the reminder page with the same properties-first order as the voting page, so its key
     * order differs from the im pages even though the contents have the same shape.
     */
    private void fillReminderPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // Both values are text: "1" for the expire time and "true" for the do-not-disturb
            // flag.
            map_properties_detail.put("im_group_notify_expire_time", "1");
            map_properties_detail.put("im_group_notice_notify_no_disturb", "true");
        stack.pop();

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component_detail = new LinkedHashMap<String, Object>(2);
        stack.push(map_component_detail);
        father_1.put("component", stack.peek());
        
            
            map_component_detail.put("namespace", "com.nd.social");
            map_component_detail.put("name", "remindcomponent");
        stack.pop();
        Map<String, Object> map_properties_detail_1 = (Map<String, Object>)stack.peek();
        map_properties_detail_1.put("page_name", "reminder");
        map_properties_detail_1.put("template", "cmp://com.nd.social.remindcomponent/reminder");

    }

    /**
     * Fills the friend component's friend-list page with the properties-first order and the
     * namespace-before-name component order used by the voting and reminder pages.
     */
    private void fillFriendListPageCmp(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(3);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // The same three values as the im friend-list page, but the key order here is close,
            // add, display.
            map_properties_detail.put("im_close_friend", "false");
            map_properties_detail.put("im_add_friend_page", "");
            map_properties_detail.put("im_friend_display_follow", "true");
        stack.pop();

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component_detail = new LinkedHashMap<String, Object>(2);
        stack.push(map_component_detail);
        father_1.put("component", stack.peek());
        
            
            map_component_detail.put("namespace", "com.nd.sdp");
            map_component_detail.put("name", "friend");
        stack.pop();
        Map<String, Object> map_properties_detail_1 = (Map<String, Object>)stack.peek();
        map_properties_detail_1.put("page_name", "friend_list");
        map_properties_detail_1.put("template", "cmp://com.nd.sdp.friend/friend_list");

    }

    /**
     * Fills the page stored under the numeric root key. Its properties hold a display label and a
     * list of eight widget references.
     */
    private void fillWidgetPage(Map<String, Object> map_page) {
        Stack<Object> stack = new Stack<Object>();
        stack.push(map_page);

        Map<String, Object> father_1 = (Map<String, Object>)stack.peek();
        Map<String, Object> map_component = new LinkedHashMap<String, Object>(2);
        stack.push(map_component);
        father_1.put("component", stack.peek());
        
            Map<String, Object> map_component_detail = (Map<String, Object>)stack.peek();
            map_component_detail.put("name", "widget");
            map_component_detail.put("namespace", "com.nd.apf.h5");
        stack.pop();

        Map<String, Object> father_3 = (Map<String, Object>)stack.peek();
        // The page_name is the template's path after the component prefix, and it carries the same
        // numeric segment as the root key.
        father_3.put("page_name", "1511845620928/index.html");
        Map<String, Object> map_properties = new LinkedHashMap<String, Object>(2);
        stack.push(map_properties);
        father_3.put("properties", stack.peek());
        
            Map<String, Object> map_properties_detail = (Map<String, Object>)stack.peek();
            // The label means "group space home page 1". It is stored as text only.
            map_properties_detail.put("page_display", "群空间首页1");
            // A capacity of 8 matches the eight widget entries. List order is the order of the
            // puts below, and it is kept as built.
            ArrayList<Object> items_1 = new ArrayList<Object>(8);
            stack.push(items_1);
            map_properties_detail.put("widget-list", stack.peek());
            
                ArrayList<Object> items_1_detail = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_1 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_1);
                items_1_detail.add(stack.peek());
            
                    Map<String, Object> items_map_1_detail = (Map<String, Object>)stack.peek();
                    // Each widget-name is one URI with an id query parameter, an empty tag_name
                    // and is_widget=true. These strings are stored whole, not split into fields.
                    items_map_1_detail.put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=0be300ab-b974-44ea-b28a-91a9ce4d07e8&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_2 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_2 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_2);
                items_1_detail_2.add(stack.peek());
            
                    Map<String, Object> items_map_2_detail = (Map<String, Object>)stack.peek();
                    items_map_2_detail.put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=d43fa63d-23e1-48e3-93da-1ad8825feb0d&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_3 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_3 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_3);
                items_1_detail_3.add(stack.peek());
            
                    Map<String, Object> items_map_3_detail = (Map<String, Object>)stack.peek();
                    // This is one of three separator entries. Each has its own id, so the three
                    // list elements are distinct strings, not duplicates.
                    items_map_3_detail.put("widget-name", "h5://com.nd.social.im-h5/separator?id=7f4c5807-b9f2-4a5a-908e-243cfa684c75&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_4 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_4 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_4);
                items_1_detail_4.add(stack.peek());
            
                    Map<String, Object> items_map_4_detail = (Map<String, Object>)stack.peek();
                    items_map_4_detail.put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=9049977c-0169-471f-bba0-0dbb879d055f&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_5 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_5 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_5);
                items_1_detail_5.add(stack.peek());
            
                    Map<String, Object> items_map_5_detail = (Map<String, Object>)stack.peek();
                    items_map_5_detail.put("widget-name", "h5://com.nd.social.im-h5/separator?id=d4f3c4d3-399e-4fe2-b496-7262850dc7b8&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_6 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_6 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_6);
                items_1_detail_6.add(stack.peek());
            
                    Map<String, Object> items_map_6_detail = (Map<String, Object>)stack.peek();
                    items_map_6_detail.put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=d5c284e6-ff39-45d2-bece-e053dd4c2590&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_7 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_7 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_7);
                items_1_detail_7.add(stack.peek());
            
                    Map<String, Object> items_map_7_detail = (Map<String, Object>)stack.peek();
                    items_map_7_detail.put("widget-name", "h5://com.nd.social.im-h5/separator?id=88e37e86-4a76-40bd-b929-cbbd966398da&tag_name=&is_widget=true");
                stack.pop();
                
                ArrayList<Object> items_1_detail_8 = (ArrayList<Object>)stack.peek();
                Map<String, Object> items_map_8 = new LinkedHashMap<String, Object>(1);
                stack.push(items_map_8);
                items_1_detail_8.add(stack.peek());
            
                    Map<String, Object> items_map_8_detail = (Map<String, Object>)stack.peek();
                    // The last of the eight entries, at index 7 of widget-list.
                    items_map_8_detail.put("widget-name", "h5://com.nd.social.im-h5/feed?id=f5fb0e0c-8a50-446c-a51e-90bf599bcf2f&tag_name=&is_widget=true");
                stack.pop();
            // Pops widget-list, then properties on the next line, leaving the page map on top for
            // the template.
            stack.pop();
        stack.pop();
        Map<String, Object> father_3_detail = (Map<String, Object>)stack.peek();
        // This template string is reused verbatim as the group detail page's im_group_space_url,
        // so any change must be made in both places.
        father_3_detail.put("template", "local://com.nd.apf.h5.widget/1511845620928/index.html");

    }

}
