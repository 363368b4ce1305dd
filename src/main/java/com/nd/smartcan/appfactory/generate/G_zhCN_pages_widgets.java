/*
 * Builds a fixed, nested map that describes the eight widgets of one page, keyed by widget id, for
 * any caller of the IJsonMapCreator interface. createMap makes the ordered root map and, for each
 * id, adds an empty inner map under that id. It then hands that inner map to a private helper,
 * which fills in a "properties" map and a "widget_name" string. Every method keeps a local Stack
 * of the container being filled: a child is pushed, attached to its parent through peek, filled,
 * then popped so the parent is on top again. No fields are shared, so every call returns a
 * brand-new tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The only public behaviour is createMap. The constructor has no lasting effect, and every value
 * is a compile-time literal, so two calls give equal but separate trees that the caller may change
 * freely.
 */
public class G_zhCN_pages_widgets implements IJsonMapCreator {
    public G_zhCN_pages_widgets() {
        // Boolean.FALSE auto-unboxes to false, so this branch never runs and making an instance
        // prints nothing.
        if (Boolean.FALSE) {
            // 无实际意义，只是为引用Hack而不得不添加的代码
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map, whose eight keys are widget ids in the order listed below.
     * LinkedHashMap keeps that insertion order, so iterating the result visits the carousel first
     * and the feed last. Each value is a map holding "properties" and then "widget_name".
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack's bottom element is always the root map. Each widget block below pushes
        // exactly one map and pops exactly one, so the depth returns to one before the next block
        // starts.
        Stack<Object> containerStack=new Stack<Object>();
        // A capacity of 8 is a sizing hint, not a limit. With the default 0.75 load factor, the
        // table of 8 buckets resizes once, on the seventh put, and all eight entries still fit.
        Map<String,Object> map0=new LinkedHashMap<String,Object>( 8 );
        containerStack.push( map0 );
        // The root was just pushed, so peek returns it here. The cast is needed because the stack
        // is typed as Object.
        Map<String,Object> map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_1 = new LinkedHashMap<String,Object>(2 );
        // The inner map is pushed before it is stored, so peek on the next line yields this same
        // object. The parent therefore holds a reference to the map the helper will fill, not a
        // copy of it.
        containerStack.push( map0_1 );
        // The key must equal the id query parameter that addCarouselWidget writes into its
        // "widget-name" value. Changing one without the other leaves the entry pointing at a
        // different widget id.
        map0_container.put("0be300ab-b974-44ea-b28a-91a9ce4d07e8",containerStack.peek());
        Map<String,Object> map0_1_values= (Map<String,Object>)containerStack.peek();
        // The helper fills the map in place through the reference it receives. Its own stack is
        // separate from this one, so it cannot unbalance this method's stack.
        addCarouselWidget( map0_1_values );
        // Popping uncovers the root again. If this pop were missing, the next peek would return
        // the carousel map, and the next widget would be nested inside it instead of beside it.
        containerStack.pop();

        // Same object as before, fetched again after the pop. The assignment only restores the
        // invariant that the top of the stack is the container being filled.
        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_2 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_2);
        map0_container.put("7f4c5807-b9f2-4a5a-908e-243cfa684c75",containerStack.peek());
        Map<String,Object> map0_2_values= (Map<String,Object>)containerStack.peek();
        // First of three separator entries. Each has its own helper because each one differs in id
        // and sometimes in height.
        addSeparatorWidget( map0_2_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_3 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_3);
        map0_container.put("88e37e86-4a76-40bd-b929-cbbd966398da",containerStack.peek());
        Map<String,Object> map0_3_values= (Map<String,Object>)containerStack.peek();
        // This separator's helper writes a height of "24", while the other two write "20".
        addSeparatorWidget2( map0_3_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_4 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_4);
        map0_container.put("9049977c-0169-471f-bba0-0dbb879d055f",containerStack.peek());
        Map<String,Object> map0_4_values= (Map<String,Object>)containerStack.peek();
        // Honor-photo entry: its properties hold only the widget address, "_parent" and "_top",
        // with no extra settings.
        addHonorPhotoWidget( map0_4_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_5 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_5);
        map0_container.put("d43fa63d-23e1-48e3-93da-1ad8825feb0d",containerStack.peek());
        Map<String,Object> map0_5_values= (Map<String,Object>)containerStack.peek();
        // Activity entry, built the same way as the honor-photo entry but with its own id and
        // widget name.
        addActivityWidget( map0_5_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_6 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_6);
        map0_container.put("d4f3c4d3-399e-4fe2-b496-7262850dc7b8",containerStack.peek());
        Map<String,Object> map0_6_values= (Map<String,Object>)containerStack.peek();
        // Third separator. Its height of "20" matches the first one; only the id differs.
        addSeparatorWidget3( map0_6_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_7 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_7);
        map0_container.put("d5c284e6-ff39-45d2-bece-e053dd4c2590",containerStack.peek());
        Map<String,Object> map0_7_values= (Map<String,Object>)containerStack.peek();
        // Microblog-choice entry. Its "widget-name" names a different host component from the
        // other seven widgets.
        addMicroblogChoiceWidget( map0_7_values );
        containerStack.pop();

        map0_container=(Map<String,Object>)containerStack.peek();
        //elements of map0
        Map<String,Object> map0_8 = new LinkedHashMap<String,Object>(2 );
        containerStack.push(map0_8);
        map0_container.put("f5fb0e0c-8a50-446c-a51e-90bf599bcf2f",containerStack.peek());
        Map<String,Object> map0_8_values= (Map<String,Object>)containerStack.peek();
        // Feed entry, the last key inserted and so the last one seen when the result is iterated.
        addFeedWidget( map0_8_values );
        containerStack.pop();
        // After the final pop, only the root is left on the stack, so this peek returns the map
        // created at the start.
        map0_container=(Map<String,Object>)containerStack.peek();

        // The caller receives the root with all eight populated entries. The stack itself is
        // discarded.
        return map0_container;
    }




    /**
     * Fills the carousel entry. Nine feature lists, each holding one map with "enable" and
     * "order", are followed by the widget address, an empty "customNavigationMenus" list,
     * "_parent", "_top" and finally "widget_name". The stack goes at most four deep: the entry,
     * properties, a list, and the list's single map.
     */
    private void addCarouselWidget(Map<String,Object> map0_1_1_container) {
        // A new stack local to this call. Its bottom is the entry map passed in, so it is empty
        // again only after the last pop near the end of the method.
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_1_1
        containerStack.push( map0_1_1_container );
        Map<String,Object> map0_1_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(13);
        containerStack.push( properties );
        map0_1_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        ArrayList<Object> active=new ArrayList<Object>(1);
        // Each feature value is a one-element list rather than a bare map. Code that reads these
        // keys must index into the list to reach "enable" and "order".
        containerStack.push( active );
        properties_container.put("Active",containerStack.peek());
        //widget_value item 0:Active
        ArrayList<Object> active_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> active_0= new LinkedHashMap<String,Object>(2);
        // Pushed on top of the list, so the stack now holds the entry, properties, the list, and
        // this map. The add on the next line stores the map as the list's only element.
        containerStack.push( active_0 );
        active_list.add( containerStack.peek() );
        //widget_value item 0:Active
        Map<String,Object> active_0_container=(Map<String,Object>)containerStack.peek();
        // Both values are strings, not a boolean or an int, so a reader must parse "true" and "5"
        // itself.
        active_0_container.put("enable","true");
        active_0_container.put("order","5");
        // The first pop uncovers the list and the second uncovers properties. Both are needed
        // before the next feature key, or that key would land in the list's map.
        containerStack.pop();
        active_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        ArrayList<Object> album=new ArrayList<Object>(1);
        containerStack.push( album );
        properties_container.put("Album",containerStack.peek());
        //widget_value item 1:Album
        ArrayList<Object> album_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> album_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( album_0 );
        album_list.add( containerStack.peek() );
        //widget_value item 1:Album
        Map<String,Object> album_0_container=(Map<String,Object>)containerStack.peek();
        album_0_container.put("enable","true");
        // Feature orders run from 1 to 9, each used once. Map insertion follows key spelling
        // (Active, Album, Bbs, and so on), whereas the order values rank Notice 1, Weibo 2, Album
        // 3, Milestone 4, Active 5.
        album_0_container.put("order","3");
        containerStack.pop();
        album_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 2
        ArrayList<Object> bbs=new ArrayList<Object>(1);
        containerStack.push( bbs );
        properties_container.put("Bbs",containerStack.peek());
        //widget_value item 2:Bbs
        ArrayList<Object> bbs_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> bbs_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( bbs_0 );
        bbs_list.add( containerStack.peek() );
        //widget_value item 2:Bbs
        Map<String,Object> bbs_0_container=(Map<String,Object>)containerStack.peek();
        bbs_0_container.put("enable","true");
        // Bbs carries order 7, between Honor at 6 and Files at 8.
        bbs_0_container.put("order","7");
        containerStack.pop();
        bbs_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 3
        ArrayList<Object> files=new ArrayList<Object>(1);
        containerStack.push( files );
        properties_container.put("Files",containerStack.peek());
        //widget_value item 3:Files
        ArrayList<Object> files_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> files_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( files_0 );
        files_list.add( containerStack.peek() );
        //widget_value item 3:Files
        Map<String,Object> files_0_container=(Map<String,Object>)containerStack.peek();
        files_0_container.put("enable","true");
        files_0_container.put("order","8");
        containerStack.pop();
        files_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 4
        ArrayList<Object> honor=new ArrayList<Object>(1);
        containerStack.push( honor );
        properties_container.put("Honor",containerStack.peek());
        //widget_value item 4:Honor
        ArrayList<Object> honor_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> honor_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( honor_0 );
        honor_list.add( containerStack.peek() );
        //widget_value item 4:Honor
        Map<String,Object> honor_0_container=(Map<String,Object>)containerStack.peek();
        honor_0_container.put("enable","true");
        // Honor is enabled with order 6.
        honor_0_container.put("order","6");
        containerStack.pop();
        honor_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 5
        ArrayList<Object> milestone=new ArrayList<Object>(1);
        containerStack.push( milestone );
        properties_container.put("Milestone",containerStack.peek());
        //widget_value item 5:Milestone
        ArrayList<Object> milestone_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> milestone_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( milestone_0 );
        milestone_list.add( containerStack.peek() );
        //widget_value item 5:Milestone
        Map<String,Object> milestone_0_container=(Map<String,Object>)containerStack.peek();
        milestone_0_container.put("enable","true");
        // Milestone is enabled with order 4.
        milestone_0_container.put("order","4");
        containerStack.pop();
        milestone_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 6
        ArrayList<Object> notice=new ArrayList<Object>(1);
        containerStack.push( notice );
        properties_container.put("Notice",containerStack.peek());
        //widget_value item 6:Notice
        ArrayList<Object> notice_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> notice_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( notice_0 );
        notice_list.add( containerStack.peek() );
        //widget_value item 6:Notice
        Map<String,Object> notice_0_container=(Map<String,Object>)containerStack.peek();
        notice_0_container.put("enable","true");
        // Notice holds the lowest order, 1, even though it is the seventh feature key inserted.
        notice_0_container.put("order","1");
        containerStack.pop();
        notice_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 7
        ArrayList<Object> setting=new ArrayList<Object>(1);
        containerStack.push( setting );
        properties_container.put("Setting",containerStack.peek());
        //widget_value item 7:Setting
        ArrayList<Object> setting_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> setting_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( setting_0 );
        setting_list.add( containerStack.peek() );
        //widget_value item 7:Setting
        Map<String,Object> setting_0_container=(Map<String,Object>)containerStack.peek();
        setting_0_container.put("enable","true");
        // Setting holds the highest order, 9. A new feature given an existing number would share a
        // position with that feature.
        setting_0_container.put("order","9");
        containerStack.pop();
        setting_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 8
        ArrayList<Object> weibo=new ArrayList<Object>(1);
        containerStack.push( weibo );
        properties_container.put("Weibo",containerStack.peek());
        //widget_value item 8:Weibo
        ArrayList<Object> weibo_list=(ArrayList<Object>)containerStack.peek();
        //widget_value item 0
        LinkedHashMap<String,Object> weibo_0= new LinkedHashMap<String,Object>(2);
        containerStack.push( weibo_0 );
        weibo_list.add( containerStack.peek() );
        //widget_value item 8:Weibo
        Map<String,Object> weibo_0_container=(Map<String,Object>)containerStack.peek();
        weibo_0_container.put("enable","true");
        // Weibo is the last feature inserted but carries order 2.
        weibo_0_container.put("order","2");
        containerStack.pop();
        weibo_list=(ArrayList<Object>)containerStack.peek();
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 9
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        // Only this map, and not one of the lists, has a capacity of 1, because it holds a single
        // key.
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 9:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id in this address equals the root key under which createMap stored this entry, and
        // the path segment before the query equals the "widget_name" set at the end of the method.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/carousel-2?id=0be300ab-b974-44ea-b28a-91a9ce4d07e8&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 10
        ArrayList<Object> customNavigationMenus=new ArrayList<Object>(0);
        // Stored as an empty list, so the key is present with no elements rather than missing.
        containerStack.push( customNavigationMenus );
        properties_container.put("customNavigationMenus",containerStack.peek());
        //widget_value item 10:customNavigationMenus
        ArrayList<Object> customNavigationMenus_list= (ArrayList<Object>)containerStack.peek();
        // Nothing was pushed under the list, so one pop returns to properties before the two plain
        // string values that follow.
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 11
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 12
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        // This pop removes properties and leaves the entry map passed in as the only element on
        // the stack.
        containerStack.pop();
        // Peek yields the caller's map, so "widget_name" is added after "properties" and comes
        // second when the entry is iterated.
        map0_1_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_1_1.put("widget_name","carousel-2");
    }

    /**
     * Fills the first separator entry with four properties: the widget address, a height of "20",
     * "_parent" and "_top". The stack goes at most three deep, because _ds_param is the only
     * nested value.
     */
    private void addSeparatorWidget(Map<String,Object> map0_2_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_2_1
        containerStack.push( map0_2_1_container );
        Map<String,Object> map0_2_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(4);
        // Capacity 4 for four keys. The 4-bucket table resizes once, on the fourth put.
        containerStack.push( properties );
        map0_2_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match the root key used for this entry in createMap.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/separator?id=7f4c5807-b9f2-4a5a-908e-243cfa684c75&tag_name=&is_widget=true");
        containerStack.pop();
        // Back to properties, so the height and the two address strings that follow go directly
        // into it as strings.
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("height","20");

        //widget_value item 2
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 3
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        containerStack.pop();
        map0_2_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_2_1.put("widget_name","separator");
    }

    /**
     * Same layout as addSeparatorWidget, but with its own id and a height of "24" instead of "20".
     */
    private void addSeparatorWidget2(Map<String,Object> map0_3_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_3_1
        containerStack.push( map0_3_1_container );
        Map<String,Object> map0_3_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(4);
        containerStack.push( properties );
        map0_3_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match the root key used for this entry in createMap.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/separator?id=88e37e86-4a76-40bd-b929-cbbd966398da&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("height","24");

        //widget_value item 2
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 3
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        // Removes properties, so peek yields the caller's map for the "widget_name" put.
        containerStack.pop();
        map0_3_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_3_1.put("widget_name","separator");
    }

    /**
     * Fills the honor-photo entry with three properties: the widget address, "_parent" and "_top".
     * There is no height or feature list.
     */
    private void addHonorPhotoWidget(Map<String,Object> map0_4_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_4_1
        containerStack.push( map0_4_1_container );
        Map<String,Object> map0_4_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(3);
        containerStack.push( properties );
        map0_4_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id and the path segment must stay consistent with the root key and with the
        // "honor-photo" widget name set below.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/honor-photo?id=9049977c-0169-471f-bba0-0dbb879d055f&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 2
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        // One pop returns to the caller's map. Only two maps were pushed in this method, the
        // caller's and properties.
        containerStack.pop();
        map0_4_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_4_1.put("widget_name","honor-photo");
    }

    /**
     * Fills the activity entry with the same three-property shape as the honor-photo entry.
     */
    private void addActivityWidget(Map<String,Object> map0_5_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_5_1
        containerStack.push( map0_5_1_container );
        Map<String,Object> map0_5_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(3);
        containerStack.push( properties );
        map0_5_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match the root key in createMap, and the path segment must match the
        // "activity-2" widget name set below.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/activity-2?id=d43fa63d-23e1-48e3-93da-1ad8825feb0d&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 2
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        containerStack.pop();
        map0_5_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_5_1.put("widget_name","activity-2");
    }

    /**
     * Third separator: the same four properties as the first, with height "20" and its own id.
     */
    private void addSeparatorWidget3(Map<String,Object> map0_6_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_6_1
        containerStack.push( map0_6_1_container );
        Map<String,Object> map0_6_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(4);
        containerStack.push( properties );
        map0_6_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match the root key used for this entry in createMap.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/separator?id=d4f3c4d3-399e-4fe2-b496-7262850dc7b8&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("height","20");

        //widget_value item 2
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 3
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        // Removes properties so the widget name goes onto the caller's map.
        containerStack.pop();
        map0_6_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_6_1.put("widget_name","separator");
    }

    /**
     * Fills the microblog-choice entry with the widget address, "_parent" and "_top".
     */
    private void addMicroblogChoiceWidget(Map<String,Object> map0_7_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_7_1
        containerStack.push( map0_7_1_container );
        Map<String,Object> map0_7_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(3);
        containerStack.push( properties );
        map0_7_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match its root key. The path segment equals the "microblog-choice" widget
        // name, even though the host component named before it differs from the other widgets.
        _ds_param_container.put("widget-name","h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=d5c284e6-ff39-45d2-bece-e053dd4c2590&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 2
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        containerStack.pop();
        map0_7_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_7_1.put("widget_name","microblog-choice");
    }

    /**
     * Fills the feed entry, the last one createMap adds, with the same three-property shape.
     */
    private void addFeedWidget(Map<String,Object> map0_8_1_container) {
        Stack<Object> containerStack=new Stack<Object>();

        //elements of map0_8_1
        containerStack.push( map0_8_1_container );
        Map<String,Object> map0_8_1=(Map<String,Object>)containerStack.peek();
        //widgetvalues
        Map<String,Object> properties=new LinkedHashMap<String,Object>(3);
        containerStack.push( properties );
        map0_8_1.put("properties",containerStack.peek());
        //widgetvalues elements
        Map<String,Object> properties_container=(Map<String,Object>)containerStack.peek();
        //widgetvalues elements
        //widget_value item 0
        LinkedHashMap<String,Object> _ds_param= new LinkedHashMap<String,Object>(1);
        containerStack.push( _ds_param );
        properties_container.put("_ds_param",containerStack.peek());
        //widget_value item 0:_ds_param
        Map<String,Object> _ds_param_container=(Map<String,Object>)containerStack.peek();
        // The id must match the root key in createMap, and the path segment must match the "feed"
        // widget name set below.
        _ds_param_container.put("widget-name","h5://com.nd.social.im-h5/feed?id=f5fb0e0c-8a50-446c-a51e-90bf599bcf2f&tag_name=&is_widget=true");
        containerStack.pop();
        properties_container=(Map<String,Object>)containerStack.peek();

        //widget_value item 1
        properties_container.put("_parent","local://com.nd.apf.h5.widget/1511845620928/index.html");

        //widget_value item 2
        properties_container.put("_top","local://com.nd.apf.h5.widget/1511845620928/index.html");
        // Pops properties, leaving only the caller's map on this method's stack.
        containerStack.pop();
        // The caller's map gets "widget_name" as its second key, after "properties".
        map0_8_1=(Map<String,Object>)containerStack.peek();

        //widget_name property
        map0_8_1.put("widget_name","feed");
    }
}
