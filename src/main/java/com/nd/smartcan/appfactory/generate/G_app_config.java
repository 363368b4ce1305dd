/*
 * Builds one fixed configuration tree shaped like JSON, made of nested LinkedHashMaps and
 * ArrayLists that hold strings and a single Long, and returns it from createMap. createMap fills
 * the root map itself. For "properties", "component", "i18n" and "language_default" it first
 * attaches an empty child map and then passes it to a private helper that fills it in place.
 * createMap and each helper track the container being filled with a local Stack whose bottom is
 * the map they started with: a nested block pushes a child, fills it, pops it, and reads the
 * parent back with peek. No fields are kept, so each call returns a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Has no state and every value is a literal in the code, so changing the configuration means
 * editing the put calls. The key order of each map follows the order of those calls, because
 * LinkedHashMap keeps insertion order.
 */
public class G_app_config implements IJsonMapCreator{
	public G_app_config(){
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the root map, which is the first object pushed and the one peek gives back after the
	 * last pop. A second put of the same key on one map would replace the value but keep the key's
	 * first position, so moving a line also moves its key in iteration order.
	 */
	@Override
	public Map<String, Object> createMap(){
		// Stack of open containers. The root sits at the bottom for the whole method and the depth
		// returns to one after each nested block, which is what lets every map = peek() line get
		// the root back.
		Stack<Object> stack0 = new Stack<Object>();
		// The capacity 38 equals the number of root keys put below. It is only a sizing hint, so
		// adding keys just lets the map grow.
		Map<String, Object> map = new LinkedHashMap<String, Object>(38);
		stack0.push(map);
		map = (Map<String, Object>)stack0.peek();
		// Values are strings even where they look numeric or boolean, for example "0" here and
		// "false", "28" and "8" below. Only build_time is stored as a number.
		map.put("uc_version","0");
		map.put("org_name","");
		map.put("org_type","");
		
		// "android" and "ios" each hold a one-element list that contains a settings map, not the
		// map directly, so readers must index into the list.
		List<Object> list = new ArrayList<Object>(1);
		stack0.push(list);

		map.put("android",stack0.peek());
		list = (List<Object>)stack0.peek();

			// From here until the peek after the pops, map points at this nested Android map and
			// not at the root. A root-level put added inside this block would land in the wrong
			// map.
			map = new LinkedHashMap<String, Object>(6);
			stack0.push(map);

			list.add(stack0.peek());
			map = (Map<String, Object>)stack0.peek();

			map.put("android_debug_mode","false");
			map.put("android_lancher_icon","");
			map.put("notice","http://cs.vendor.example/v0.1/static/cs_app_native_storage/1533113737568.png");
			map.put("targetSdkVersion","28");
			map.put("versionMinSdk","");
			map.put("android_app_bundles","");

			// The two pops remove the map and then the list, the reverse of their pushes. Skipping
			// one would leave the list on top, and casting the next peek to Map would throw
			// ClassCastException.
			stack0.pop();
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		// The capacity hints on the lists and maps below also equal the number of elements each
		// one receives, for example 5 for the iOS map.
		List<Object> list2 = new ArrayList<Object>(1);
		stack0.push(list2);

		map.put("ios",stack0.peek());
		list2 = (List<Object>)stack0.peek();

			Map<String, Object> map3 = new LinkedHashMap<String, Object>(5);
			stack0.push(map3);

			list2.add(stack0.peek());
			map3 = (Map<String, Object>)stack0.peek();

			map3.put("UIFileSharing","");
			map3.put("ios_ats_arbitrary","");
			map3.put("ios_standard_architecture","");
			map3.put("pad","");
			map3.put("versionMinSdk","");

			stack0.pop();
		list2 = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("unified_url","http://customer.site.vendor.example");
		map.put("main_page","");
		map.put("appid","YOUR_APP_ID");
		map.put("label","福幼通");
		map.put("version_code_start","");

		// Capacity 17 matches the keys that addProperties puts. The empty map is attached to the
		// root first and filled afterwards. Because the root holds the same reference, the
		// helper's puts appear in the returned tree, and "properties" keeps this position in the
		// root's key order.
		Map<String, Object> map5 = new LinkedHashMap<String, Object>(17);
		stack0.push(map5);

		map.put("properties",stack0.peek());

		// addProperties uses its own stack, so this stack still has the properties map on top and
		// needs the pop below before the root is peeked.
		addProperties(
			(Map<String,Object>)stack0.peek());
		stack0.pop();
		map = (Map<String, Object>)stack0.peek();

		map.put("v_org_name","");
		map.put("node_id","");
		map.put("launcher","cmp://com.nd.sdp.uc_component/user_agreement");

			// Reuses the map3 variable for a new map. The iOS map built earlier is unaffected
			// because it is already stored in its list.
			map3 = new LinkedHashMap<String, Object>(2);
			stack0.push(map3);

			map.put("component",stack0.peek());

		addComponent(
			(Map<String,Object>)stack0.peek());
		stack0.pop();
		map = (Map<String, Object>)stack0.peek();

		map.put("rn_debug_mode","false");
		map.put("filename","");

			// multi_channel is pushed and popped with nothing added, so the key is present and its
			// value is a list of size zero.
			List<Object> list7 = new ArrayList<Object>(0);
			stack0.push(list7);

			map.put("multi_channel",stack0.peek());
			list7 = (List<Object>)stack0.peek();

		list7 = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("sdp-migrated","");
		map.put("inst_id","");
		map.put("env","8");
		map.put("dns_enable","false");
		map.put("stage","debug");
		map.put("env_client","release");

			// language holds two entries, each with name, display and an alias map of platform
			// codes. language_list further down repeats these two with display before name and
			// then adds sixteen more.
			list2 = new ArrayList<Object>(2);
			stack0.push(list2);

			map.put("language",stack0.peek());
			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map8 = new LinkedHashMap<String, Object>(3);
				stack0.push(map8);

				list2.add(stack0.peek());
				map8 = (Map<String, Object>)stack0.peek();

				map8.put("name","en");
				map8.put("display","English");

					Map<String, Object> map9 = new LinkedHashMap<String, Object>(2);
					stack0.push(map9);

					// The alias map gives a code for each platform, and that code need not match
					// name. For example, zh-CN maps to zh-Hans for ios.
					map8.put("alias",stack0.peek());
					map9 = (Map<String, Object>)stack0.peek();

					map9.put("android","en");
					map9.put("ios","en");

					stack0.pop();
				map8 = (Map<String, Object>)stack0.pop();

			// Re-reads the list after the entry's two pops so that the next entry is appended to
			// language and not to the entry map.
			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map10 = new LinkedHashMap<String, Object>(3);
				stack0.push(map10);

				list2.add(stack0.peek());
				map10 = (Map<String, Object>)stack0.peek();

				map10.put("name","zh-CN");
				map10.put("display","简体中文");

					Map<String, Object> map11 = new LinkedHashMap<String, Object>(2);
					stack0.push(map11);

					map10.put("alias",stack0.peek());
					map11 = (Map<String, Object>)stack0.peek();

					map11.put("android","zh-CN");
					map11.put("ios","zh-Hans");

					stack0.pop();
				map10 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();

		// Pops the language list, which brings the depth back to one so that the peek returns the
		// root.
		stack0.pop();
		map = (Map<String, Object>)stack0.peek();

				// i18n pairs the same two codes used in language with their display names; addI18n
				// fills it.
				Map<String, Object> map12 = new LinkedHashMap<String, Object>(2);
				stack0.push(map12);

				map.put("i18n",stack0.peek());

			addI18n(
				(Map<String,Object>)stack0.peek());
				// This pop is needed even though its result is unused. Without it the next peek
				// would return the i18n map, and the later root keys would go into it.
				stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		// build_time is the only Long in the tree, so a consumer that expects strings everywhere
		// has to handle it separately.
		map.put("build_time",new Long(1583467937378L));
		map.put("scope","app");

			// Capacity 18 equals the number of entries appended below, from en through bo. Each
			// entry has the same three keys and its own new alias map, so no map object is shared
			// between entries or with language.
			list2 = new ArrayList<Object>(18);
			stack0.push(list2);

			map.put("language_list",stack0.peek());
			list2 = (List<Object>)stack0.peek();


				// map8 through map11 are reused from the language block but point at new maps, so
				// editing these entries does not change the two in language.
				map8 = new LinkedHashMap<String, Object>(3);
				stack0.push(map8);

				list2.add(stack0.peek());
				map8 = (Map<String, Object>)stack0.peek();

				map8.put("display","English");
				map8.put("name","en");

					map9 = new LinkedHashMap<String, Object>(2);
					stack0.push(map9);

					map8.put("alias",stack0.peek());
					map9 = (Map<String, Object>)stack0.peek();

					map9.put("android","en");
					map9.put("ios","en");

					stack0.pop();
				map8 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				map10 = new LinkedHashMap<String, Object>(3);
				stack0.push(map10);

				list2.add(stack0.peek());
				map10 = (Map<String, Object>)stack0.peek();

				map10.put("display","简体中文");
				map10.put("name","zh-CN");

					map11 = new LinkedHashMap<String, Object>(2);
					stack0.push(map11);

					map10.put("alias",stack0.peek());
					map11 = (Map<String, Object>)stack0.peek();

					map11.put("android","zh-CN");
					map11.put("ios","zh-Hans");

					stack0.pop();
				map10 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map13 = new LinkedHashMap<String, Object>(3);
				stack0.push(map13);

				list2.add(stack0.peek());
				map13 = (Map<String, Object>)stack0.peek();

				map13.put("display","繁體中文（香港）");
				map13.put("name","zh-HK");

					Map<String, Object> map14 = new LinkedHashMap<String, Object>(2);
					stack0.push(map14);

					map13.put("alias",stack0.peek());
					map14 = (Map<String, Object>)stack0.peek();

					map14.put("android","zh-HK");
					map14.put("ios","zh-Hant-HK");

					stack0.pop();
				map13 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map15 = new LinkedHashMap<String, Object>(3);
				stack0.push(map15);

				list2.add(stack0.peek());
				map15 = (Map<String, Object>)stack0.peek();

				map15.put("display","繁體中文（台湾）");
				map15.put("name","zh-TW");

					Map<String, Object> map16 = new LinkedHashMap<String, Object>(2);
					stack0.push(map16);

					map15.put("alias",stack0.peek());
					map16 = (Map<String, Object>)stack0.peek();

					map16.put("android","zh-TW");
					map16.put("ios","zh-Hant");

					stack0.pop();
				map15 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map17 = new LinkedHashMap<String, Object>(3);
				stack0.push(map17);

				list2.add(stack0.peek());
				map17 = (Map<String, Object>)stack0.peek();

				map17.put("display","Indonesia");
				map17.put("name","id");

					Map<String, Object> map18 = new LinkedHashMap<String, Object>(2);
					stack0.push(map18);

					map17.put("alias",stack0.peek());
					map18 = (Map<String, Object>)stack0.peek();

					// Here the platforms differ: android gets in while ios gets id. Alias values
					// are written out per platform, not derived from name.
					map18.put("android","in");
					map18.put("ios","id");

					stack0.pop();
				map17 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map19 = new LinkedHashMap<String, Object>(3);
				stack0.push(map19);

				list2.add(stack0.peek());
				map19 = (Map<String, Object>)stack0.peek();

				map19.put("display","ไทย");
				map19.put("name","th");

					Map<String, Object> map20 = new LinkedHashMap<String, Object>(2);
					stack0.push(map20);

					map19.put("alias",stack0.peek());
					map20 = (Map<String, Object>)stack0.peek();

					map20.put("android","th");
					map20.put("ios","th");

					stack0.pop();
				map19 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map21 = new LinkedHashMap<String, Object>(3);
				stack0.push(map21);

				list2.add(stack0.peek());
				map21 = (Map<String, Object>)stack0.peek();

				map21.put("display","عربي");
				map21.put("name","ar");

					Map<String, Object> map22 = new LinkedHashMap<String, Object>(2);
					stack0.push(map22);

					map21.put("alias",stack0.peek());
					map22 = (Map<String, Object>)stack0.peek();

					map22.put("android","ar");
					map22.put("ios","ar");

					stack0.pop();
				map21 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map23 = new LinkedHashMap<String, Object>(3);
				stack0.push(map23);

				list2.add(stack0.peek());
				map23 = (Map<String, Object>)stack0.peek();

				map23.put("display","Malay");
				map23.put("name","ms");

					Map<String, Object> map24 = new LinkedHashMap<String, Object>(2);
					stack0.push(map24);

					map23.put("alias",stack0.peek());
					map24 = (Map<String, Object>)stack0.peek();

					map24.put("android","ms");
					map24.put("ios","ms");

					stack0.pop();
				map23 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map25 = new LinkedHashMap<String, Object>(3);
				stack0.push(map25);

				list2.add(stack0.peek());
				map25 = (Map<String, Object>)stack0.peek();

				map25.put("display","русский");
				map25.put("name","ru");

					Map<String, Object> map26 = new LinkedHashMap<String, Object>(2);
					stack0.push(map26);

					map25.put("alias",stack0.peek());
					map26 = (Map<String, Object>)stack0.peek();

					map26.put("android","ru");
					map26.put("ios","ru");

					stack0.pop();
				map25 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map27 = new LinkedHashMap<String, Object>(3);
				stack0.push(map27);

				list2.add(stack0.peek());
				map27 = (Map<String, Object>)stack0.peek();

				map27.put("display","Türkçe");
				map27.put("name","tr");

					Map<String, Object> map28 = new LinkedHashMap<String, Object>(2);
					stack0.push(map28);

					map27.put("alias",stack0.peek());
					map28 = (Map<String, Object>)stack0.peek();

					map28.put("android","tr");
					map28.put("ios","tr");

					stack0.pop();
				map27 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map29 = new LinkedHashMap<String, Object>(3);
				stack0.push(map29);

				list2.add(stack0.peek());
				map29 = (Map<String, Object>)stack0.peek();

				map29.put("display","German");
				map29.put("name","de");

					Map<String, Object> map30 = new LinkedHashMap<String, Object>(2);
					stack0.push(map30);

					map29.put("alias",stack0.peek());
					map30 = (Map<String, Object>)stack0.peek();

					map30.put("android","de");
					map30.put("ios","de");

					stack0.pop();
				map29 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map31 = new LinkedHashMap<String, Object>(3);
				stack0.push(map31);

				list2.add(stack0.peek());
				map31 = (Map<String, Object>)stack0.peek();

				map31.put("display","French");
				map31.put("name","fr");

					Map<String, Object> map32 = new LinkedHashMap<String, Object>(2);
					stack0.push(map32);

					map31.put("alias",stack0.peek());
					map32 = (Map<String, Object>)stack0.peek();

					map32.put("android","fr");
					map32.put("ios","fr");

					stack0.pop();
				map31 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map33 = new LinkedHashMap<String, Object>(3);
				stack0.push(map33);

				list2.add(stack0.peek());
				map33 = (Map<String, Object>)stack0.peek();

				map33.put("display","Spanish");
				map33.put("name","es");

					Map<String, Object> map34 = new LinkedHashMap<String, Object>(2);
					stack0.push(map34);

					map33.put("alias",stack0.peek());
					map34 = (Map<String, Object>)stack0.peek();

					map34.put("android","es");
					map34.put("ios","es");

					stack0.pop();
				map33 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map35 = new LinkedHashMap<String, Object>(3);
				stack0.push(map35);

				list2.add(stack0.peek());
				map35 = (Map<String, Object>)stack0.peek();

				map35.put("display","日本語");
				map35.put("name","ja");

					Map<String, Object> map36 = new LinkedHashMap<String, Object>(2);
					stack0.push(map36);

					map35.put("alias",stack0.peek());
					map36 = (Map<String, Object>)stack0.peek();

					map36.put("android","ja");
					map36.put("ios","ja");

					stack0.pop();
				map35 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map37 = new LinkedHashMap<String, Object>(3);
				stack0.push(map37);

				list2.add(stack0.peek());
				map37 = (Map<String, Object>)stack0.peek();

				map37.put("display","Português");
				// pt_PT and pt carry the same display text and differ only in name and alias, so a
				// lookup by display could not tell them apart.
				map37.put("name","pt_PT");

					Map<String, Object> map38 = new LinkedHashMap<String, Object>(2);
					stack0.push(map38);

					map37.put("alias",stack0.peek());
					map38 = (Map<String, Object>)stack0.peek();

					map38.put("android","pt_PT");
					map38.put("ios","pt_PT");

					stack0.pop();
				map37 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map39 = new LinkedHashMap<String, Object>(3);
				stack0.push(map39);

				list2.add(stack0.peek());
				map39 = (Map<String, Object>)stack0.peek();

				map39.put("display","Português");
				map39.put("name","pt");

					Map<String, Object> map40 = new LinkedHashMap<String, Object>(2);
					stack0.push(map40);

					map39.put("alias",stack0.peek());
					map40 = (Map<String, Object>)stack0.peek();

					map40.put("android","pt");
					map40.put("ios","pt");

					stack0.pop();
				map39 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map41 = new LinkedHashMap<String, Object>(3);
				stack0.push(map41);

				list2.add(stack0.peek());
				map41 = (Map<String, Object>)stack0.peek();

				map41.put("display","English-US");
				map41.put("name","en-US");

					Map<String, Object> map42 = new LinkedHashMap<String, Object>(2);
					stack0.push(map42);

					map41.put("alias",stack0.peek());
					map42 = (Map<String, Object>)stack0.peek();

					map42.put("android","en-US");
					map42.put("ios","en-US");

					stack0.pop();
				map41 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();


				Map<String, Object> map43 = new LinkedHashMap<String, Object>(3);
				stack0.push(map43);

				list2.add(stack0.peek());
				map43 = (Map<String, Object>)stack0.peek();

				map43.put("display","བོད་ཡིག");
				map43.put("name","bo");

					Map<String, Object> map44 = new LinkedHashMap<String, Object>(2);
					stack0.push(map44);

					map43.put("alias",stack0.peek());
					map44 = (Map<String, Object>)stack0.peek();

					map44.put("android","bo");
					map44.put("ios","bo");

					stack0.pop();
				map43 = (Map<String, Object>)stack0.pop();

			list2 = (List<Object>)stack0.peek();

		stack0.pop();
		map = (Map<String, Object>)stack0.peek();

			// language_enable lists en and zh-CN as plain strings, the same two codes used in
			// language and i18n.
			list = new ArrayList<Object>(2);
			stack0.push(list);

			map.put("language_enable",stack0.peek());
			list = (List<Object>)stack0.peek();

			list.add("en");
			list.add("zh-CN");
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

			// language_group is a list holding one inner list whose only element is zh-CN. The pop
			// inside the block unwinds the inner list before the outer one is popped.
			list = new ArrayList<Object>(1);
			stack0.push(list);

			map.put("language_group",stack0.peek());
			list = (List<Object>)stack0.peek();

				List<Object> list45 = new ArrayList<Object>(1);
				stack0.push(list45);

				list.add(stack0.peek());
				list45 = (List<Object>)stack0.peek();

				list45.add("zh-CN");
				stack0.pop();
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

				// addLanguageDefault fills language_default. As with i18n, the pop below must run
				// before the root is peeked.
				Map<String, Object> map46 = new LinkedHashMap<String, Object>(3);
				stack0.push(map46);

				map.put("language_default",stack0.peek());

			addLanguageDefault(
				(Map<String,Object>)stack0.peek());
				stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		// The host entries are plain URL strings stored exactly as written. Nothing here checks
		// their form or their trailing slashes.
		map.put("update_host","https://portal-android-grey.vendor.example/");
		map.put("history_url","https://app-history-server.vendor.example/");
		map.put("lite_app_host","https://lite-app-server.vendor.example/v1");
		map.put("cs_offline_host","http://cs-offline.vendor.example");
		map.put("sub_app_manage","https://sub-app-manage.vendor.example/");
		map.put("domain_service","https://portal-app-server.vendor.example/");
		// At this point the stack holds only the root, so map is the root and is returned; the
		// stack itself is discarded.
		return map;
	}

	
	
	/**
	 * Fills the properties map passed in from createMap, which is already attached to the root.
	 * Several keys repeat root keys, such as appid, label and launcher. They live in a separate
	 * map, so nothing is overwritten, and launcher here has a different value from the root's.
	 */
	private void addProperties( Map<String, Object> map){
		Stack<Object> stack0 = new Stack<Object>();
		stack0.push(map);
		map = (Map<String, Object>)stack0.peek();
		List<Object> list = new ArrayList<Object>(1);
		stack0.push(list);

		map.put("android",stack0.peek());
		list = (List<Object>)stack0.peek();

			Map<String, Object> map3 = new LinkedHashMap<String, Object>(4);
			stack0.push(map3);

			list.add(stack0.peek());
			map3 = (Map<String, Object>)stack0.peek();

			map3.put("android_debug_mode","");
			map3.put("android_lancher_icon","");
			// Unlike the root's Android map, this one has four keys and no targetSdkVersion, and
			// android_debug_mode is empty rather than "false".
			map3.put("notice","http://cs.vendor.example/v0.1/static/cs_app_native_storage/undefined_1478673872949.png");
			map3.put("versionMinSdk","");
			stack0.pop();
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("appid","YOUR_APP_ID");
		map.put("filename","");
		list = new ArrayList<Object>(1);
		stack0.push(list);

		map.put("iOSUsageDescription",stack0.peek());
		list = (List<Object>)stack0.peek();

			map3 = new LinkedHashMap<String, Object>(8);
			stack0.push(map3);

			list.add(stack0.peek());
			map3 = (Map<String, Object>)stack0.peek();

			// iOSUsageDescription is a one-element list holding a map from eight NS... keys to
			// text values. The keys are put in alphabetical order.
			map3.put("NSCameraUsageDescription","App需要您的同意,才能打开相机");
			map3.put("NSLocationAlwaysAndWhenInUseUsageDescription","App需要您的同意,才能始终访问位置");
			map3.put("NSLocationAlwaysUsageDescription","App需要您的同意,才能始终访问地理位置");
			map3.put("NSLocationWhenInUseUsageDescription","App需要您的同意,才能始终访问位置");
			map3.put("NSMicrophoneUsageDescription","App需要您的同意,才能访问麦克风");
			map3.put("NSPhotoLibraryAddUsageDescription","App需要您的同意,才能访问相册");
			map3.put("NSPhotoLibraryUsageDescription","App需要您的同意,才能访问相册");
			map3.put("NSRemindersUsageDescription","App需要您的同意,才能访问提醒事项");
			stack0.pop();
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("inst_id","");
		list = new ArrayList<Object>(1);
		stack0.push(list);

		map.put("ios",stack0.peek());
		list = (List<Object>)stack0.peek();

			map3 = new LinkedHashMap<String, Object>(5);
			stack0.push(map3);

			list.add(stack0.peek());
			map3 = (Map<String, Object>)stack0.peek();

			map3.put("UIFileSharing","");
			map3.put("ios_ats_arbitrary","");
			map3.put("ios_standard_architecture","");
			map3.put("pad","");
			map3.put("versionMinSdk","");
			stack0.pop();
		list = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("label","福幼通");
		map.put("launcher","cmp://com.nd.pbl.startup-alert-component/startup");
		map.put("main_page","");
		// An empty list that is pushed and popped right away, the same as the root's
		// multi_channel.
		List<Object> list5 = new ArrayList<Object>(0);
		stack0.push(list5);

		map.put("multi_channel",stack0.peek());
		list5 = (List<Object>)stack0.peek();

		list5 = (List<Object>)stack0.pop();

		map = (Map<String, Object>)stack0.peek();

		map.put("node_id","");
		map.put("org_migrated","");
		map.put("org_name","");
		map.put("org_type","");
		map.put("sdp-migrated","");
		map.put("v_org_name","");
		map.put("version_code_start","");
	}

	
	
	/**
	 * Puts a name and a namespace into the component map passed in. The stack gets a single push
	 * and the method adds no nesting.
	 */
	private void addComponent( Map<String, Object> map){
		Stack<Object> stack0 = new Stack<Object>();
		stack0.push(map);
		map = (Map<String, Object>)stack0.peek();

		map.put("name","app_comp_datas");
		map.put("namespace","base.info");
	}

	
	
	/**
	 * Puts two pairs, each a language code and its display name, into the i18n map passed in from
	 * createMap.
	 */
	private void addI18n( Map<String, Object> map){
		Stack<Object> stack0 = new Stack<Object>();
		stack0.push(map);
		map = (Map<String, Object>)stack0.peek();

		map.put("en","English");
		map.put("zh-CN","简体中文");
	}

	
	
	/**
	 * Maps default to en and maps both chs and zh to zh-CN, so two keys share one value. The map
	 * passed in was created with capacity 3, matching these three keys.
	 */
	private void addLanguageDefault( Map<String, Object> map){
		Stack<Object> stack0 = new Stack<Object>();
		stack0.push(map);
		map = (Map<String, Object>)stack0.peek();

		map.put("default","en");
		map.put("chs","zh-CN");
		map.put("zh","zh-CN");
	}

}
