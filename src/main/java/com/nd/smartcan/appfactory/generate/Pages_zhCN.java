package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Pages语言映射表
 */
public class Pages_zhCN implements IJsonMapCreator {
    /**
     * The class has no fields and each createMap call builds a fresh tree, so a caller may change
     * the returned map without affecting later calls.
     */
    public Pages_zhCN() {
        // Boolean.FALSE unboxes to false, so the print never runs; the class literal still makes
        // this class compile against Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new root map on every call, shaped as root → page entry → component and properties
     * maps, and root → tab → properties → items list → item map → param map.
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack holds Object because both maps and the items list are pushed; each peek is
        // cast to the type expected at that depth, so a push/pop mismatch surfaces as
        // ClassCastException or EmptyStackException.
        Stack<Object> myStack = new Stack<Object>();
        // The root map stays at the bottom of the stack for the whole method and is the only
        // element left before the final pop.
        myStack.push(new LinkedHashMap<String,Object>());
        ((LinkedHashMap<String, Object>)myStack.peek()).put("cmp://com.nd.hy.e-exam/exam_preparation",new LinkedHashMap<String, Object>());
        // Re-reads the just-inserted map through get, so the pushed object is the same instance
        // stored in the parent and writes through the stack top land in the tree; depth is now 2
        // (root, page entry).
        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("cmp://com.nd.hy.e-exam/exam_preparation"));

            ((LinkedHashMap<String, Object>)myStack.peek()).put("component",new LinkedHashMap<String, Object>());
            // Depth 3 is the component map; its name and namespace are written before the matching
            // pop.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("component"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("name","e-exam");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("namespace","com.nd.hy");
                // Back to depth 2, so page_name goes into the page entry rather than into
                // component.
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("page_name","exam_preparation");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("properties",new LinkedHashMap<String, Object>());
            // The properties values are strings, for example interval_subjects is "2" and
            // interval_time is "10", so readers must parse them if they need numbers.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("properties"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("interval_subjects","2");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("interval_time","10");
                // Pops properties; the template written next goes into the page entry and repeats
                // the page's own key.
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("template","cmp://com.nd.hy.e-exam/exam_preparation");
            // Returns to the root at depth 1, so the next page URI becomes a sibling of
            // exam_preparation.
            myStack.pop();

        ((LinkedHashMap<String, Object>)myStack.peek()).put("cmp://com.nd.sdp.uc_component/login",new LinkedHashMap<String, Object>());
        // Follows the same pattern as the exam page: a page entry, then component and properties,
        // each closed by a pop before the next sibling key.
        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("cmp://com.nd.sdp.uc_component/login"));

            ((LinkedHashMap<String, Object>)myStack.peek()).put("component",new LinkedHashMap<String, Object>());
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("component"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("name","uc_component");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("namespace","com.nd.sdp");
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("page_name","login");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("properties",new LinkedHashMap<String, Object>());
            // Every login option is a string; boolean-like switches use "true" or "false", and
            // several are empty strings, so a reader sees the key with an empty value rather than
            // a missing key.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("properties"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("account_hint","请输入帐号");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("auto_login","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("customer_service_phone","0000-00000000");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("email_host_list","http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("login_success_page","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("login_uri","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("logo","login_72efe7aa_logo.png");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("on_account_register_button_click","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("on_reset_password_button_click","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_forget_password","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_guide_login","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_need_complete_userinfo","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_register_account","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_register_account_by_email","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_third_bind","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_third_login","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("open_third_login_text","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("password","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("password_level","0");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("psw_hint","请输入密码");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("show_password_switch","false");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("show_user_agreement","true");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_app_key_android","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_app_key_ios","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_app_secret_android","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_app_secret_ios","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_login_url_android","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("take_over_login_url_ios","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("uc_is_landscape","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("user_agreement_url","http://portal.example/agreement/terms.html");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("user_name","");
                // Pops the login properties map after its last key, user_name; keys written after
                // this go into the login entry.
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("template","cmp://com.nd.sdp.uc_component/login");
            // Back at the root after the login page is complete.
            myStack.pop();

        ((LinkedHashMap<String, Object>)myStack.peek()).put("cmp://com.nd.social.im/chat_list",new LinkedHashMap<String, Object>());
        // This chat_list URI is also the page of the fourth tab item below.
        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("cmp://com.nd.social.im/chat_list"));

            ((LinkedHashMap<String, Object>)myStack.peek()).put("component",new LinkedHashMap<String, Object>());
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("component"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("name","im");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("namespace","com.nd.social");
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("page_name","chat_list");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("properties",new LinkedHashMap<String, Object>());
            // Both chat_list properties are empty strings.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("properties"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("im_contact_click","");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("im_recent_more_icon","");
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("template","cmp://com.nd.social.im/chat_list");
            myStack.pop();

        ((LinkedHashMap<String, Object>)myStack.peek()).put("tab",new LinkedHashMap<String, Object>());
        // The tab entry carries underscore-prefixed keys (__namespace, _component, _page_name)
        // alongside component and page_name with the same values, and its template equals the
        // login page's login_success_page string.
        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("tab"));

            ((LinkedHashMap<String, Object>)myStack.peek()).put("__namespace","com.nd.smartcan.appfactory.main_component");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("_component",new LinkedHashMap<String, Object>());
            // _component and the later component are separate map instances with identical
            // contents, so changing one does not change the other.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("_component"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("name","main_component");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("namespace","com.nd.smartcan.appfactory");
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("_page_name","main");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("component",new LinkedHashMap<String, Object>());
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("component"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("name","main_component");

                ((LinkedHashMap<String, Object>)myStack.peek()).put("namespace","com.nd.smartcan.appfactory");
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("page_name","main");

            ((LinkedHashMap<String, Object>)myStack.peek()).put("properties",new LinkedHashMap<String, Object>());
            // At depth 3, properties holds the items list and, once the list is closed,
            // page_display.
            myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("properties"));

                ((LinkedHashMap<String, Object>)myStack.peek()).put("items",new ArrayList<Object>());
                // At depth 4 the top is an ArrayList, so the following lines cast to ArrayList and
                // use add instead of put.
                myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("items"));

                    ((ArrayList<Object>)myStack.peek()).add(new LinkedHashMap<String, Object>());
                    // Adds an empty item map and pushes the last list element, which is that new
                    // map; get and size run before push, so both peeks still see the list, giving
                    // depth 5.
                    myStack.push(((ArrayList<Object>)myStack.peek()).get(((ArrayList<Object>)myStack.peek()).size() - 1));

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_not_switch_tab","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_stick","false");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("page","cmp://com.nd.hy.elearning/forcestudy");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("param",new LinkedHashMap<String, Object>());
                        // param is pushed and popped at once, leaving an empty map at depth 6; any
                        // parameters for this tab would be put between this push and its pop.
                        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("param"));
                        myStack.pop();

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("text","学习");
                        myStack.pop();


                    ((ArrayList<Object>)myStack.peek()).add(new LinkedHashMap<String, Object>());
                    // The second item repeats the same pattern; items keep list order, so this one
                    // sits at index 1 after the first at index 0.
                    myStack.push(((ArrayList<Object>)myStack.peek()).get(((ArrayList<Object>)myStack.peek()).size() - 1));

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_not_switch_tab","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_stick","false");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image_selected","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("page","cmp://com.nd.social.weibo/weiboSquareList");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("param",new LinkedHashMap<String, Object>());
                        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("param"));
                        myStack.pop();

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("text","动态");
                        myStack.pop();


                    ((ArrayList<Object>)myStack.peek()).add(new LinkedHashMap<String, Object>());
                    myStack.push(((ArrayList<Object>)myStack.peek()).get(((ArrayList<Object>)myStack.peek()).size() - 1));

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_not_switch_tab","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_stick","false");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image","main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image_selected","main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("page","cmp://com.nd.social.appbox/appboxList");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("param",new LinkedHashMap<String, Object>());
                        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("param"));
                        myStack.pop();

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("text","发现");
                        myStack.pop();


                    ((ArrayList<Object>)myStack.peek()).add(new LinkedHashMap<String, Object>());
                    // The fourth item (index 3) points to the same chat_list URI that is defined
                    // as a root page entry above.
                    myStack.push(((ArrayList<Object>)myStack.peek()).get(((ArrayList<Object>)myStack.peek()).size() - 1));

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_not_switch_tab","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_stick","false");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("page","cmp://com.nd.social.im/chat_list");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("param",new LinkedHashMap<String, Object>());
                        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("param"));
                        myStack.pop();

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("text","消息");
                        myStack.pop();


                    ((ArrayList<Object>)myStack.peek()).add(new LinkedHashMap<String, Object>());
                    myStack.push(((ArrayList<Object>)myStack.peek()).get(((ArrayList<Object>)myStack.peek()).size() - 1));

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_not_switch_tab","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("_stick","");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("page","cmp://com.nd.pbl.pblcomponent/me");

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("param",new LinkedHashMap<String, Object>());
                        myStack.push(((LinkedHashMap<String, Object>)myStack.peek()).get("param"));
                        myStack.pop();

                        ((LinkedHashMap<String, Object>)myStack.peek()).put("text","我");
                        myStack.pop();

                    // Pops the items list, so page_display is written into properties beside
                    // items; without this pop the map cast would fail on the list.
                    myStack.pop();

                ((LinkedHashMap<String, Object>)myStack.peek()).put("page_display","默认页面");
                // Pops properties, so the template goes into the tab entry.
                myStack.pop();

            ((LinkedHashMap<String, Object>)myStack.peek()).put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
            // Pops the tab entry, leaving only the root on the stack.
            myStack.pop();

        // Pushes and pops in the method balance, so this pop returns the root and empties the
        // stack; an unmatched push would make this return a nested map instead.
        Map<String, Object> result=((LinkedHashMap<String, Object>)myStack.pop());
        return result;
    }
}
