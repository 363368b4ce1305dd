/*
 * Builds an in-memory configuration tree for a page of eight embedded web widgets and returns it
 * through IJsonMapCreator.createMap. The root is a LinkedHashMap keyed by an id string per widget,
 * and each value is a two-key map holding "properties" and "widget_name". createMap creates each
 * widget entry, attaches it to the root and passes it to one private add method, which fills in
 * that widget's properties. Every builder keeps its own local Stack whose top is the container
 * being filled, so no state is shared between calls and every call to createMap returns a freshly
 * built tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator with fixed data only; it has no fields, so one instance can serve any
 * number of createMap calls.
 */
public class G_en_pages_widgets implements IJsonMapCreator {
    public G_en_pages_widgets() {
        if (false) System.out.println(Hack.class);
    }

    // Builds the widget configuration tree; the stack tracks the container currently being filled.
    public Map<String, Object> createMap() {
        // The stack only ever holds the root plus at most one widget entry, so after each
        // push/put/fill/pop group the root is back on top.
        Stack<Object> recycleBin = new Stack();
        // Capacity 8 matches the eight widgets added below; LinkedHashMap keeps insertion order,
        // so iterating the result yields carousel, separator, separator, honor-photo, activity-2,
        // separator, microblog-choice, feed.
        Map<String, Object> jsonMap = new LinkedHashMap(8);
        recycleBin.push(jsonMap);
        // Peek before pushing: the parent reference must be captured while the root is still on
        // top, because after the push peek returns the new child instead.
        Object rootForCarousel = recycleBin.peek();
        // Capacity 2 fits the two keys each add method writes into the entry: "properties" and
        // then "widget_name".
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForCarousel).put("0be300ab-b974-44ea-b28a-91a9ce4d07e8", recycleBin.peek());
        // The entry is already in the root before it is filled, so the root sees the finished
        // contents through the same map reference.
        this.addCarousel((Map) recycleBin.peek());
        // Popping the filled entry returns the root to the top; skipping it would make the next
        // put nest the following widget inside this one.
        recycleBin.pop();
        Object rootForSeparator1 = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForSeparator1).put("7f4c5807-b9f2-4a5a-908e-243cfa684c75", recycleBin.peek());
        this.addSeparator1((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForSeparator2 = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForSeparator2).put("88e37e86-4a76-40bd-b929-cbbd966398da", recycleBin.peek());
        this.addSeparator2((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForHonorPhoto = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForHonorPhoto).put("9049977c-0169-471f-bba0-0dbb879d055f", recycleBin.peek());
        this.addHonorPhoto((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForActivity2 = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForActivity2).put("d43fa63d-23e1-48e3-93da-1ad8825feb0d", recycleBin.peek());
        this.addActivity2((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForSeparator3 = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForSeparator3).put("d4f3c4d3-399e-4fe2-b496-7262850dc7b8", recycleBin.peek());
        this.addSeparator3((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForMicroblogChoice = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForMicroblogChoice).put("d5c284e6-ff39-45d2-bece-e053dd4c2590", recycleBin.peek());
        this.addMicroblogChoice((Map) recycleBin.peek());
        recycleBin.pop();
        Object rootForFeed = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((Map) rootForFeed).put("f5fb0e0c-8a50-446c-a51e-90bf599bcf2f", recycleBin.peek());
        this.addFeed((Map) recycleBin.peek());
        recycleBin.pop();
        // Only the root remains on the stack here, so this returns the same map created at the
        // start, now holding eight entries.
        return (Map) recycleBin.peek();
    }

    /**
     * Fills one widget entry with a "properties" map of thirteen keys: nine feature switches, a
     * "_ds_param" map, an empty menu list and two location strings, then writes "widget_name". The
     * stack starts with the passed entry and ends with only that entry on it.
     */
    private void addCarousel(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        // Capacity 13 counts the keys added below: 9 feature lists plus "_ds_param",
        // "customNavigationMenus", "_parent" and "_top".
        recycleBin.push(new LinkedHashMap(13));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object propsActive = recycleBin.peek();
        // Each feature key maps to a one-element list whose single element is a map with "enable"
        // and "order"; the same push, put, push, add, fill, pop, pop sequence repeats for all nine
        // features.
        recycleBin.push(new ArrayList(1));
        ((Map) propsActive).put("Active", recycleBin.peek());
        Object activeList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) activeList).add(recycleBin.peek());
        // Both values are stored as strings ("true", "5"), not as Boolean or Integer, so any
        // reader must parse them.
        Object activeEntry = recycleBin.peek();
        ((Map) activeEntry).put("enable", "true");
        ((Map) activeEntry).put("order", "5");
        // The first pop drops the entry map and leaves the list on top; the second pop below drops
        // the list, leaving the properties map on top for the next feature key.
        recycleBin.pop();
        ArrayList activeListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsAlbum = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsAlbum).put("Album", recycleBin.peek());
        Object albumList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) albumList).add(recycleBin.peek());
        Object albumEntry = recycleBin.peek();
        ((Map) albumEntry).put("enable", "true");
        ((Map) albumEntry).put("order", "3");
        recycleBin.pop();
        ArrayList albumListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsBbs = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsBbs).put("Bbs", recycleBin.peek());
        Object bbsList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) bbsList).add(recycleBin.peek());
        Object bbsEntry = recycleBin.peek();
        ((Map) bbsEntry).put("enable", "true");
        ((Map) bbsEntry).put("order", "7");
        recycleBin.pop();
        ArrayList bbsListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsFiles = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsFiles).put("Files", recycleBin.peek());
        Object filesList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) filesList).add(recycleBin.peek());
        Object filesEntry = recycleBin.peek();
        ((Map) filesEntry).put("enable", "true");
        ((Map) filesEntry).put("order", "8");
        recycleBin.pop();
        ArrayList filesListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        // The features are inserted in alphabetical key order, while their "order" values give a
        // separate ranking from 1 to 9, each number used once: Notice 1, Album 3, Milestone 4,
        // Active 5, Honor 6, Bbs 7, Files 8, Setting 9, plus the ninth key at 2.
        Object propsHonor = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsHonor).put("Honor", recycleBin.peek());
        Object honorList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) honorList).add(recycleBin.peek());
        Object honorEntry = recycleBin.peek();
        ((Map) honorEntry).put("enable", "true");
        ((Map) honorEntry).put("order", "6");
        recycleBin.pop();
        ArrayList honorListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsMilestone = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsMilestone).put("Milestone", recycleBin.peek());
        Object milestoneList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) milestoneList).add(recycleBin.peek());
        Object milestoneEntry = recycleBin.peek();
        ((Map) milestoneEntry).put("enable", "true");
        ((Map) milestoneEntry).put("order", "4");
        recycleBin.pop();
        ArrayList milestoneListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsNotice = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsNotice).put("Notice", recycleBin.peek());
        Object noticeList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) noticeList).add(recycleBin.peek());
        // Notice carries order "1", the lowest value among the nine features.
        Object noticeEntry = recycleBin.peek();
        ((Map) noticeEntry).put("enable", "true");
        ((Map) noticeEntry).put("order", "1");
        recycleBin.pop();
        ArrayList noticeListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsSetting = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsSetting).put("Setting", recycleBin.peek());
        Object settingList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) settingList).add(recycleBin.peek());
        Object settingEntry = recycleBin.peek();
        ((Map) settingEntry).put("enable", "true");
        ((Map) settingEntry).put("order", "9");
        recycleBin.pop();
        ArrayList settingListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        Object propsWeibo = recycleBin.peek();
        recycleBin.push(new ArrayList(1));
        ((Map) propsWeibo).put("Weibo", recycleBin.peek());
        Object weiboList = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(2));
        ((ArrayList) weiboList).add(recycleBin.peek());
        Object weiboEntry = recycleBin.peek();
        ((Map) weiboEntry).put("enable", "true");
        ((Map) weiboEntry).put("order", "2");
        recycleBin.pop();
        ArrayList weiboListTop = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        // After the last feature's two pops the properties map is on top again, so "_ds_param"
        // becomes a sibling of the feature keys, not a child of one.
        Object propsDsParam = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) propsDsParam).put("_ds_param", recycleBin.peek());
        // The "id" query parameter in this URL equals the key under which createMap stored this
        // entry; the other add methods follow the same pairing.
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/carousel-2?id=0be300ab-b974-44ea-b28a-91a9ce4d07e8&tag_name=&is_widget=true");
        recycleBin.pop();
        Object propsMenus = recycleBin.peek();
        // Capacity 0 because the menu list stays empty; it is still added so the key is present
        // with an empty list value.
        recycleBin.push(new ArrayList(0));
        ((Map) propsMenus).put("customNavigationMenus", recycleBin.peek());
        ArrayList menuList = (ArrayList) recycleBin.peek();
        recycleBin.pop();
        // With the menu list popped, the top is the properties map again; "_parent" and "_top" get
        // the same local URL here and in every other widget.
        Object properties = recycleBin.peek();
        ((Map) properties).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) properties).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        // Popping the properties map leaves only the passed entry, so "widget_name" lands beside
        // "properties" and is inserted after it.
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "carousel-2");
    }

    /**
     * Builds a separator entry: a four-key properties map holding "_ds_param", "height" (the
     * string "20"), "_parent" and "_top", followed by "widget_name".
     */
    private void addSeparator1(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        // Capacity 4 matches the one nested map plus the three string properties set below.
        recycleBin.push(new LinkedHashMap(4));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/separator?id=7f4c5807-b9f2-4a5a-908e-243cfa684c75&tag_name=&is_widget=true");
        // Popping "_ds_param" makes the properties map the top again, so "height" and the two URLs
        // go beside it rather than inside it.
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("height", "20");
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "separator");
    }

    /**
     * Same layout as addSeparator1; only the URL id and the height differ, here "24" instead of
     * "20".
     */
    private void addSeparator2(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(4));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/separator?id=88e37e86-4a76-40bd-b929-cbbd966398da&tag_name=&is_widget=true");
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("height", "24");
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "separator");
    }

    /**
     * Same layout as the separators but without "height", so the properties map has three keys:
     * "_ds_param", "_parent" and "_top".
     */
    private void addHonorPhoto(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(3));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/honor-photo?id=9049977c-0169-471f-bba0-0dbb879d055f&tag_name=&is_widget=true");
        // After this pop the properties map is on top; the two URL strings are written into it
        // next.
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        // The final pop leaves only the passed entry on the stack, so "widget_name" is written at
        // the entry level.
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "honor-photo");
    }

    /**
     * Three-key properties map like addHonorPhoto; only the widget path and id in the URL and the
     * "widget_name" value differ.
     */
    private void addActivity2(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(3));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/activity-2?id=d43fa63d-23e1-48e3-93da-1ad8825feb0d&tag_name=&is_widget=true");
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "activity-2");
    }

    /**
     * Third separator entry, with the same height "20" as the first; it differs from addSeparator1
     * only in the id inside the URL.
     */
    private void addSeparator3(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(4));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/separator?id=d4f3c4d3-399e-4fe2-b496-7262850dc7b8&tag_name=&is_widget=true");
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("height", "20");
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "separator");
    }

    /**
     * Three-key properties map; unlike the other widgets, its "widget-name" URL points at a
     * different h5 component package.
     */
    private void addMicroblogChoice(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(3));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.sdp.component.h5-social-biz/microblog-choice?id=d5c284e6-ff39-45d2-bece-e053dd4c2590&tag_name=&is_widget=true");
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        // Popping the properties map leaves the passed entry on top for "widget_name".
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "microblog-choice");
    }

    /**
     * Last widget created by createMap; same three-key layout as addHonorPhoto, ending with
     * "widget_name" set to "feed".
     */
    private void addFeed(Map<String, Object> jsonMap) {
        Stack recycleBin = new Stack();
        recycleBin.push(jsonMap);
        Object widgetMap = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(3));
        ((Map) widgetMap).put("properties", recycleBin.peek());
        Object properties = recycleBin.peek();
        recycleBin.push(new LinkedHashMap(1));
        ((Map) properties).put("_ds_param", recycleBin.peek());
        Object dsParam = recycleBin.peek();
        ((Map) dsParam).put("widget-name", "h5://com.nd.social.im-h5/feed?id=f5fb0e0c-8a50-446c-a51e-90bf599bcf2f&tag_name=&is_widget=true");
        recycleBin.pop();
        Object props = recycleBin.peek();
        ((Map) props).put("_parent", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        ((Map) props).put("_top", "local://com.nd.apf.h5.widget/1511845620928/index.html");
        // As in every add method, the final pop leaves the stack holding only the passed entry
        // when the method returns.
        recycleBin.pop();
        ((Map) recycleBin.peek()).put("widget_name", "feed");
    }
}
