/*
 * Builds a fixed tree of nested maps and lists in one call, with new objects on each call.
 * createMap keeps a stack whose top is the container being filled. Each nested map or list is put
 * into its parent, looked up again and pushed, then filled and popped so the parent is back on
 * top. Maps are LinkedHashMap, so keys keep the order in which they are written here. The root map
 * stays at the bottom of the stack and is the result, so every push needs a matching pop for that
 * to hold.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Delivers its tree through the IJsonMapCreator contract. It has no fields, so createMap calls do
 * not depend on each other.
 */
public class Config implements IJsonMapCreator {

	public Config()
	{
		// Never runs; only keeps a reference to Hack in the bytecode
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}
	@Override
	public Map<String,Object> createMap()
	{
		// The stack is typed Object because its entries switch between maps and lists. Each cast
		// below must match what was pushed at that depth, or a ClassCastException is thrown at run
		// time.
		Stack<Object> stack = new Stack<>();
        // The root goes in first and is never popped, so it stays at the bottom the whole time.
        stack.push(new LinkedHashMap<String,Object>());
        ((LinkedHashMap<String,Object>)stack.peek()).put("android",new ArrayList<LinkedHashMap<String,Object>>());
        // The pushed list is fetched back under the same key, so the stack top and the value in
        // the parent are one object and later adds land in the tree.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("android"));

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        // get(0) names the map added on the line before. The index must always be the list's size
        // minus one, the element just added.
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(0));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android_lancher_icon","");
        ((LinkedHashMap<String,Object>)stack.peek()).put("notice","http://cs.example/v0.1/static/cs_app_native_storage/undefined_1478673872949.png");
        ((LinkedHashMap<String,Object>)stack.peek()).put("versionMinSdk","");

        // The first pop closes the entry map and the second closes the list. Each level opened
        // takes one pop to close.
        stack.pop();

        // Depth is 1 again, so the following keys go into the root.
        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("appid","");
        ((LinkedHashMap<String,Object>)stack.peek()).put("env","8");
        ((LinkedHashMap<String,Object>)stack.peek()).put("env_client","release");
        ((LinkedHashMap<String,Object>)stack.peek()).put("history_url","https://app-history-server.example/");
        ((LinkedHashMap<String,Object>)stack.peek()).put("i18n",new LinkedHashMap<String,Object>());
        // The i18n map holds one locale key paired with its display name.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("i18n"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("zh-CN","简体（大陆）");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("iOSUsageDescription",new ArrayList<LinkedHashMap<String,Object>>());
        // This follows the same list-of-one-map pattern as android: push the list, add a map, push
        // that map, fill it, then pop twice.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("iOSUsageDescription"));

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(0));

        ((LinkedHashMap<String,Object>)stack.peek()).put("NSCameraUsageDescription","App需要您的同意,才能打开相机");
        ((LinkedHashMap<String,Object>)stack.peek()).put("NSLocationAlwaysUsageDescription","App需要您的同意,才能始终访问位置");
        ((LinkedHashMap<String,Object>)stack.peek()).put("NSMicrophoneUsageDescription","App需要您的同意,才能访问麦克风");
        ((LinkedHashMap<String,Object>)stack.peek()).put("NSPhotoLibraryUsageDescription","App需要您的同意,才能访问相册");
        ((LinkedHashMap<String,Object>)stack.peek()).put("NSRemindersUsageDescription","App需要您的同意,才能访问提醒事项");

        // Two pops close the description map and its list and return to the root.
        stack.pop();

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("ios",new ArrayList<LinkedHashMap<String,Object>>());
        // The ios list also holds a single map of four string settings.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("ios"));

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(0));

        ((LinkedHashMap<String,Object>)stack.peek()).put("ios_ats_arbitrary","");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios_standard_architecture","");
        ((LinkedHashMap<String,Object>)stack.peek()).put("pad","");
        ((LinkedHashMap<String,Object>)stack.peek()).put("versionMinSdk","");

        stack.pop();

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("label","福幼通");
        ((LinkedHashMap<String,Object>)stack.peek()).put("language",new ArrayList<LinkedHashMap<String,Object>>());
        // The language list holds one entry that has a nested alias map, so depth reaches 4: root,
        // list, entry and alias.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("language"));

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(0));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","zh-CN");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","zh-Hans");

        // Alias is closed first, so display and name go into the entry map and not into alias.
        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","简体（大陆）");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","zh-CN");

        stack.pop();

        // Popping the entry and then the list brings depth back to 1.
        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("language_default",new LinkedHashMap<String,Object>());
        // Three keys of language_default all map to the same value.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("language_default"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("chs","zh-CN");
        ((LinkedHashMap<String,Object>)stack.peek()).put("default","zh-CN");
        ((LinkedHashMap<String,Object>)stack.peek()).put("zh","zh-CN");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("language_enable",new ArrayList<String>());
        // language_enable is a list of plain strings, so it is cast to ArrayList<String> and not
        // to a list of maps.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("language_enable"));

        ((ArrayList<String>)stack.peek()).add("zh-CN");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("language_group",new ArrayList<ArrayList<String>>());
        // language_group is a list of lists with one inner list holding one string. Its casts are
        // one level deeper than the other lists.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("language_group"));

        ((ArrayList<ArrayList<String>>)stack.peek()).add(new ArrayList<String>());
        stack.push(((ArrayList<ArrayList<String>>)stack.peek()).get(0));

        ((ArrayList<String>)stack.peek()).add("zh-CN");

        stack.pop();

        // Closes the outer list. Only the root is left on the stack.
        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("language_list",new ArrayList<LinkedHashMap<String,Object>>());
        // language_list receives seven entries, each with alias, display and name. The list stays
        // on the stack between entries.
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("language_list"));

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(0));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","en");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","en");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","English");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","en");

        // Only the entry is popped, so the list is on top for the next add.
        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        // After the second add the size is 2, so index 1 is the new entry. A stale index would
        // refill an earlier entry or throw IndexOutOfBoundsException.
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(1));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","zh-CN");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","zh-Hans");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","简体（大陆）");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","zh-CN");

        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        // Index 2 follows the same size-minus-one rule. Each later entry raises it by one, up to
        // 6.
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(2));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","zh-HK");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","zh-Hant-HK");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","繁体（香港）");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","zh-HK");

        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(3));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","zh-TW");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","zh-Hant");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","繁体（台湾）");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","zh-TW");

        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        // In this entry the alias values differ by platform, which is why alias keeps the android
        // and ios values apart.
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(4));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","in");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","id");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","Indonesia");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","id");

        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(5));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","th");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","th");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","ไทย");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","th");

        stack.pop();

        ((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).add(new LinkedHashMap<String,Object>());
        stack.push(((ArrayList<LinkedHashMap<String,Object>>)stack.peek()).get(6));

        ((LinkedHashMap<String,Object>)stack.peek()).put("alias",new LinkedHashMap<String,Object>());
        stack.push(((LinkedHashMap<String,Object>)stack.peek()).get("alias"));

        ((LinkedHashMap<String,Object>)stack.peek()).put("android","ar");
        ((LinkedHashMap<String,Object>)stack.peek()).put("ios","ar");

        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("display","عربي");
        ((LinkedHashMap<String,Object>)stack.peek()).put("name","ar");

        // Closes the seventh and last entry, leaving language_list on top.
        stack.pop();

        // Pops the list, so the remaining top-level keys go into the root.
        stack.pop();

        ((LinkedHashMap<String,Object>)stack.peek()).put("launcher","cmp://com.nd.sdp.uc_component/login");
        ((LinkedHashMap<String,Object>)stack.peek()).put("lite_app_host","https://lite-app-server.example/");
        ((LinkedHashMap<String,Object>)stack.peek()).put("stage","release");
        ((LinkedHashMap<String,Object>)stack.peek()).put("update_host","https://portal-android-grey.example/");
		// peek and not pop returns the root. The caller gets that same LinkedHashMap object, not a
		// copy, and can still change it.
		return (LinkedHashMap<String,Object>)stack.peek();
	}
}
