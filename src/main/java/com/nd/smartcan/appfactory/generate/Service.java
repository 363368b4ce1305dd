/*
 * Builds a new ordered list of per-component settings on each call to createList. Each list
 * element is a LinkedHashMap with two keys: "component", a map holding "name" and "namespace", and
 * "properties", a map from string keys to string values, most of them URLs. A Stack serves as a
 * cursor. The result list sits at the bottom, the entry being built sits above it, and the
 * component or properties map being filled sits on top, so each push needs a matching pop before
 * the next entry starts. The stack and every map are local to the call, so separate calls share
 * nothing.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Stack;

/**
 * Has no fields, so every instance behaves the same and createList can be called any number of
 * times, each time returning freshly built maps.
 */
public class Service implements IJsonListCreator {

	/**
	 * Boolean.FALSE is unboxed to false for the if test, so the constructor sets nothing up and
	 * createList depends only on its own literals.
	 */
	public Service() {
	    // never true at runtime; only keeps a reference to Hack in the bytecode
	    if(Boolean.FALSE){
	        System.out.println(Hack.class);
        }
	}

	/* (non-Javadoc)
	 * @see com.nd.smartcan.appfactory.businessInterface.IJsonListCreator#createList()
	 */
	@Override
	public ArrayList<Object> createList() {
		// The element type is Object because the stack holds the ArrayList and the LinkedHashMaps
		// at the same time. Every access below casts the top element back to the type expected at
		// that depth, and a wrong guess fails only at runtime with ClassCastException.
		Stack<Object> st = new Stack<Object>();
		// Depth 1 is the result list, and it stays at the bottom for the whole method. Every block
		// below returns to this depth before adding its entry, which is what lets the final peek
		// hand back this list.
		st.push(new ArrayList<Object>());
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("e-exam")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.hy")));
		// Goes back from the component map at depth 3 to the entry at depth 2. This relies on Java
		// evaluating the receiver, the peek cast above, before the argument containing push: add
		// and put hit the parent while push puts the new child on top. After the first add the
		// stack is list, entry; after the component put it is list, entry, component.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host", ((String)("http://service01.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host_resource", ((String)("http://service02.example")));
		// The properties map has just been filled and is popped here. Its keys keep the order they
		// were put in, because LinkedHashMap iterates in insertion order.
		st.pop();
		// The second pop of the pair drops the finished entry and leaves only the list, so the
		// next block's add reaches the list. If either pop were left out, the next cast to
		// ArrayList would meet a LinkedHashMap and throw ClassCastException.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("crush")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social.component")));
		// Same two-level pattern as the first entry. Name and namespace are written before the
		// component map is popped, and "properties" is attached only afterwards, which fixes the
		// entry's key order as component first, properties second.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("crush_api_host", ((String)("https://service03.example")));
		// This entry has a single property, so its properties map has size one. The closing pair
		// of pops does not depend on how many properties a block writes.
		st.pop();
		// Back at depth 1. Each block both begins and ends with only the list on the stack; that
		// is the rule any edited or inserted block must keep.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearning-act")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The properties below put the same string under ele_act_host and erecommend_host. They
		// are separate keys holding separate references, so replacing one leaves the other as it
		// was.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("ele_act_host", ((String)("http://service04.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("erecommend_host", ((String)("http://service04.example")));
		// erecommend_host is written again, with the same value, in the elearning-configs and
		// elearning entries. Each entry owns its own map, so an edit here does not reach those
		// copies.
		st.pop();
		// Entry three is complete; the list now holds three maps, in the order the blocks run.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("train")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.elearning")));
		// train2_host below belongs to this entry's own map. The same key and string also appear
		// at the end of the elearning-configs and elearning properties.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("train2_host", ((String)("http://service05.example")));
		// A put with a key already present in the same map would replace the earlier value without
		// adding a key. No block here writes a key twice into one map.
		st.pop();
		// Back at the list before the next entry.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("collection")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The property key below is upper case while most others are lower snake case. Keys are
		// matched exactly, including case, by any later lookup.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("COLLECTIONS_ENVKEY", ((String)("https://service06.example/v0.1")));
		// The version segment is part of the stored value; nothing here splits hosts from paths.
		st.pop();
		// Entry five done.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("ele-my-study")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// This entry's two properties point at different hosts. The first one, emylearn_host, is
		// repeated with an identical value in elearning-configs and elearning.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("emylearn_host", ((String)("http://service07.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("emylearnservice_host", ((String)("http://service08.example")));
		// Closing the properties map before its entry.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("socialschedule")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The single property below is named server_url_prefix. Like every value, it is a literal
		// String wrapped in a no-op cast.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("server_url_prefix", ((String)("https://service09.example/v0.1")));
		// Closing the one-key properties map.
		st.pop();
		// Seven entries are in the list at this point.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearning-configs")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The properties map that follows is the largest in the method, and its 29 keys are
		// written in alphabetical order. For example, eforcelearn2_host comes before
		// eforcelearn_host because '2' sorts before '_'. LinkedHashMap iteration therefore also
		// yields them alphabetically, unlike some smaller blocks.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("assist_host", ((String)("http://service10.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eappkey_host", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eassessment_host", ((String)("http://service12.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecoupon_host", ((String)("http://service13.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_ndvideo-key", ((String)("https://service15.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_note_host", ((String)("http://service16.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_play_error", ((String)("http://service17.example/v1/log/play/error")));
		((LinkedHashMap<String, Object>)st.peek()).put("edocument_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eevaluation_host", ((String)("http://service18.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host", ((String)("http://service01.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host_log", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host_resource", ((String)("http://service02.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eforcelearn2_host", ((String)("http://service19.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eforcelearn_host", ((String)("http://service20.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("einteract_host", ((String)("http://service21.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_base", ((String)("http://service22.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_gateway", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_log", ((String)("http://service17.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_net", ((String)("http://service23.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("emylearn_host", ((String)("http://service07.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eopencourses_host", ((String)("http://service24.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eqa_host", ((String)("http://service25.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eqa_host_mystudy", ((String)("http://service07.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("erecommend_host", ((String)("http://service04.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("etag_host", ((String)("http://service26.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_91open", ((String)("http://service22.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("train2_host", ((String)("http://service05.example")));
		// Closes the 29-key map. Several values repeat across keys inside it: ecourse_host,
		// edocument_host and evideo_host all hold the same string, and eappkey_host,
		// eexam_host_log and elearning2_gateway hold another.
		st.pop();
		// The entry is popped and the list is on top again.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearning-course")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The three properties below match, key for key and value for value, the ecourse_* entries
		// of elearning-configs. ecourse_play_error carries a path after the host rather than a
		// bare host.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_note_host", ((String)("http://service16.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_play_error", ((String)("http://service17.example/v1/log/play/error")));
		// Closing this entry's properties.
		st.pop();
		// Entry nine is complete.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("match")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The match_h5_host value below includes a query string. It is stored as one literal, and
		// nothing in this method parses or splits it.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("match_h5_host", ((String)("http://service27.example?_maf_show_navigationbar=false")));
		((LinkedHashMap<String, Object>)st.peek()).put("match_service_host", ((String)("https://service28.example/v0.1")));
		// The two values differ in scheme: one is http, the other https.
		st.pop();
		// Back at the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("news")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The four URLs below all end in a slash, and news_url carries a different version segment
		// from the other three. Each value is stored verbatim, trailing slash included.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("cs_url", ((String)("https://service29.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("interaction_url", ((String)("https://service30.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("mypage_url", ((String)("https://service31.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("news_url", ((String)("https://service32.example/v0.2/")));
		// cs_url is written again later in the notice entry with a different scheme and without
		// the slash. The two maps are independent, so each component sees only its own string.
		st.pop();
		// Eleven entries are in the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("appbox")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// interaction_url and mypage_url below repeat, with identical strings, the values from the
		// news entry. interaction_url also appears in forum, activity and weibo, and mypage_url in
		// activity and weibo, so a change must be made in each block.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("applist_url", ((String)("https://service33.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("interaction_url", ((String)("https://service30.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("mypage_url", ((String)("https://service31.example/v0.1/")));
		// Closing the three-key properties map.
		st.pop();
		// Back at the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("forum")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The properties below pair this entry's own URL with the shared interaction_url.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("forum_url", ((String)("https://service34.example/v0.2/")));
		((LinkedHashMap<String, Object>)st.peek()).put("interaction_url", ((String)("https://service30.example/v0.1/")));
		// Closing properties.
		st.pop();
		// Entry thirteen done.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("pblrankinglist")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.pbl")));
		// One property only. The stack is list, entry, properties when the put below runs.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("rank_service_host", ((String)("https://service35.example")));
		// Closing the one-key map.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("cloudalbum")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The two properties below point at different hosts and different version paths. Their
		// upper-case keys are stored exactly as written.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("CLOUDALBUM_ENVKEY", ((String)("https://service36.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("RENRENTONG_ENVKEY", ((String)("https://service37.example/v0.2/api")));
		// Closing properties.
		st.pop();
		// Fifteen entries are in the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("socialShare")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The single value below ends in a bare slash after the host.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("shorturl_url", ((String)("https://service38.example/")));
		// Closing the one-key map.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("guard")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The property key below is the same word as this entry's component name, but the two sit
		// in different maps: one is under "component"/"name", the other under "properties". The
		// URL it holds is reused as guardHost in the next entry.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("guard", ((String)("https://service39.example")));
		// Closing properties.
		st.pop();
		// Entry seventeen done.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("pblcomponent")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.pbl")));
		// envInt below is stored as the String "8", not an Integer. Like every value in the
		// method, it goes through a String cast, so any reader needing a number has to parse it.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("envInt", ((String)("8")));
		((LinkedHashMap<String, Object>)st.peek()).put("guardHost", ((String)("https://service39.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("h5Host", ((String)("https://service40.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("signHost", ((String)("https://service41.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("taskHost", ((String)("https://service42.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("userHost", ((String)("https://service43.example")));
		// Closes the six-key properties map.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearning-coin-certificate")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// ecoupon_host below holds the same value as the key of that name in elearning-configs and
		// elearning.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("ecoupon_host", ((String)("http://service13.example")));
		// Closing properties.
		st.pop();
		// Nineteen entries now.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("playingreward")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// trade_url and trade_url_iOS below hold identical strings under separate keys.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("trade_url", ((String)("https://service44.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("trade_url_iOS", ((String)("https://service44.example")));
		// Closing properties.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("video")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.hy.android.video")));
		// The key resouceKey below is kept exactly as spelled. Lookups are exact string matches,
		// so a reader must use this same spelling to find the value.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_91open", ((String)("http://service22.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_log", ((String)("http://service17.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("resouceKey", ((String)("https://service15.example")));
		// Closing the four-key map. evideo_log and elearning2_log elsewhere carry the same string.
		st.pop();
		// Entry twenty-one is done.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("birthdaywishes")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// Unlike elearning-configs, the keys below are not alphabetical: PROPERTY_BASE_URL is put
		// first. Iteration follows this written order, and both keys hold the same URL.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("PROPERTY_BASE_URL", ((String)("https://service45.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("EFFECTBLESS_BASE_URL", ((String)("https://service45.example/v0.1")));
		// Closing properties.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("nd-inviting-component")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.inviting")));
		// One property, serverNet, follows.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("serverNet", ((String)("https://service46.example/v0.1")));
		// Closing the one-key map.
		st.pop();
		// Twenty-three entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("lottery")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// backpack_url below is repeated with the same string in the backpack and flower entries
		// further down.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("backpack_url", ((String)("https://service47.example/v0.3")));
		((LinkedHashMap<String, Object>)st.peek()).put("lottery_url", ((String)("https://service48.example/v0.2")));
		// Closing properties.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("ndvote")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social.component")));
		// The single property that follows has its own host.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("ndvote_service_host", ((String)("https://service49.example")));
		// Closing properties.
		st.pop();
		// Entry twenty-five complete.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("vote")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The two properties below point at different hosts, one for sharing and one for the
		// service.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("vote_default_share_host", ((String)("https://service50.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("vote_service_host", ((String)("https://service51.example")));
		// Closing properties.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("activity")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// activity_url below is followed by the same interaction_url and mypage_url strings used
		// in news, appbox and weibo.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("activity_url", ((String)("https://service52.example/v0.3")));
		((LinkedHashMap<String, Object>)st.peek()).put("interaction_url", ((String)("https://service30.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("mypage_url", ((String)("https://service31.example/v0.1/")));
		// Closing the three-key map.
		st.pop();
		// Twenty-seven entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("notice")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// cs_url below uses http and has no trailing slash, while the news entry wrote the same
		// key with https and a slash. ucvorg_url matches uc_component's UCVORGBaseUrl except for
		// that entry's trailing slash.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("aqapi_url", ((String)("https://service53.example/v0.93")));
		((LinkedHashMap<String, Object>)st.peek()).put("cs_url", ((String)("http://service29.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("notice_url", ((String)("http://service54.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("ucvorg_url", ((String)("https://service55.example/v0.1")));
		// Closing the four-key properties map.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("weibo")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// The three URLs below all end in a slash; two of them are the shared interaction and
		// mypage values.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("interaction_url", ((String)("https://service30.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("microblog_url", ((String)("https://service56.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("mypage_url", ((String)("https://service31.example/v0.1/")));
		// Closing properties.
		st.pop();
		// Twenty-nine entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("im")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// Several properties below are not URLs. CS_SERVER_NAME and CHAT_ROOM_CS_SERVER_NAME hold
		// the same name, IM_LBS_HOST is a bare host without a scheme, and its port is the String
		// "22200" under IM_LBS_HOST_PORT. Nothing here combines host and port; they stay separate
		// strings.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("AGENT_AVATAR_SERVICE", ((String)("product_content_im_agent_avata")));
		((LinkedHashMap<String, Object>)st.peek()).put("AGENT_URL", ((String)("https://service57.example/v0.2/api")));
		((LinkedHashMap<String, Object>)st.peek()).put("APP_MENU_URL", ((String)("https://service58.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("CHAT_BACKGROUND_URL", ((String)("https://service59.example/v1.0/api")));
		((LinkedHashMap<String, Object>)st.peek()).put("CHAT_ROOM_CS_SERVER_NAME", ((String)("chatroom")));
		((LinkedHashMap<String, Object>)st.peek()).put("CHAT_ROOM_URL", ((String)("https://service60.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("CS_SERVER_NAME", ((String)("chatroom")));
		((LinkedHashMap<String, Object>)st.peek()).put("ENTITY_GROUP_URL", ((String)("https://service61.example/v0.2/api")));
		((LinkedHashMap<String, Object>)st.peek()).put("FRIEND_URL", ((String)("https://service62.example/v0.1")));
		((LinkedHashMap<String, Object>)st.peek()).put("GROUP_AVATAR_SERVICE", ((String)("im_group_file")));
		((LinkedHashMap<String, Object>)st.peek()).put("GROUP_URL", ((String)("https://service63.example/v0.2")));
		((LinkedHashMap<String, Object>)st.peek()).put("HISTORY_MSG_URL", ((String)("https://service64.example/v2.0/")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_CHAT_SERVICE", ((String)("im_conversation_file")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_CONFIG_URL", ((String)("https://service65.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_CONV_FILE_URL", ((String)("https://service66.example/v0.2")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_GROUP_FILE_SERVICE", ((String)("im_group_file")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_GROUP_FILE_URL", ((String)("https://service67.example/v0.2")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_GROUP_LEVEL_H5_URL", ((String)("https://service68.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_GROUP_ROLE_SYSTEM_H5_URL", ((String)("https://service69.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_LBS_HOST", ((String)("service70.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("IM_LBS_HOST_PORT", ((String)("22200")));
		((LinkedHashMap<String, Object>)st.peek()).put("MEETING_URL", ((String)("https://service71.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("PSP_URL", ((String)("https://service72.example/v1.8")));
		((LinkedHashMap<String, Object>)st.peek()).put("QRCODE_LOGIN_URL", ((String)("https://service73.example/v2.0")));
		// Closes the im properties map after 24 puts, written in alphabetical key order.
		st.pop();
		// Thirty entries are now in the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearning")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.hy")));
		// The properties below repeat most keys of elearning-configs, but not every value matches:
		// eexam_host_resource and ecourse_play_error point at different hosts here. This map also
		// adds echannel_host and lacks assist_host, ecourse_ndvideo-key and ecourse_note_host. The
		// maps are independent, so each entry keeps only its own values.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eappkey_host", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eassessment_host", ((String)("http://service12.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("echannel_host", ((String)("http://service74.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecoupon_host", ((String)("http://service13.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("ecourse_play_error", ((String)("http://service75.example/v1/log/play/error")));
		((LinkedHashMap<String, Object>)st.peek()).put("edocument_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eevaluation_host", ((String)("http://service18.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host", ((String)("http://service01.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host_log", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eexam_host_resource", ((String)("http://service76.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eforcelearn2_host", ((String)("http://service19.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eforcelearn_host", ((String)("http://service20.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("einteract_host", ((String)("http://service21.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_base", ((String)("http://service22.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_gateway", ((String)("http://service11.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_log", ((String)("http://service17.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("elearning2_net", ((String)("http://service23.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("emylearn_host", ((String)("http://service07.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eopencourses_host", ((String)("http://service24.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eqa_host", ((String)("http://service25.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eqa_host_mystudy", ((String)("http://service07.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("erecommend_host", ((String)("http://service04.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("etag_host", ((String)("http://service26.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_91open", ((String)("http://service22.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("evideo_host", ((String)("http://service14.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("train2_host", ((String)("http://service05.example")));
		// Closing the 27-key properties map.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("backpack")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// backpack_url follows, with the same string as in lottery.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("backpack_url", ((String)("https://service47.example/v0.3")));
		// Closing the one-key map.
		st.pop();
		// Thirty-two entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("flower")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// This entry differs from the previous one only in the component name; its properties map
		// is a separate object with the same single key and value.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("backpack_url", ((String)("https://service47.example/v0.3")));
		// Closing properties.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("uc_component")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp")));
		// CSAvatarInstance below is a bare name, not a URL. UCBaseUrl and OXUCBaseUrl share the
		// version path but differ in host, and ContentBaseUrl and ContentDownBaseUrl are written
		// again in cscom.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("CSAvatarInstance", ((String)("cscommon")));
		((LinkedHashMap<String, Object>)st.peek()).put("CSSessionUrl", ((String)("http://service77.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("ContentBaseUrl", ((String)("http://service29.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("ContentDownBaseUrl", ((String)("http://service78.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("OXUCBaseUrl", ((String)("https://service79.example/v0.93/")));
		((LinkedHashMap<String, Object>)st.peek()).put("UCBaseUrl", ((String)("https://service53.example/v0.93/")));
		((LinkedHashMap<String, Object>)st.peek()).put("UCNewVersionBaseUrl", ((String)("https://service80.example/v1.0/")));
		((LinkedHashMap<String, Object>)st.peek()).put("UCVORGBaseUrl", ((String)("https://service55.example/v0.1/")));
		// Closing the eight-key map.
		st.pop();
		// Thirty-four entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("open-courses")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// eopencourses_host below matches the key of that name in elearning-configs and elearning.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eopencourses_host", ((String)("http://service24.example")));
		// Closing properties.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("appsetting")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// One property with its own host follows.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("maflogcollection_url", ((String)("https://service81.example/v0.1")));
		// Closing properties.
		st.pop();
		// Thirty-six entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("group-space-biz")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// env below holds the word PRODUCTION as a plain String; this method maps it to no enum
		// and checks it against nothing.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("env", ((String)("PRODUCTION")));
		((LinkedHashMap<String, Object>)st.peek()).put("groupSpaceHost", ((String)("http://service82.example/")));
		// groupSpaceHost keeps its trailing slash as part of the value.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("netdisk")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.social")));
		// NETDISK_KEY_CS_UPLOAD_PATH below keeps the {userId} placeholder as literal text. Nothing
		// in this method substitutes it, so any reader of the map sees the braces unchanged.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("NETDISK_ENVKEY", ((String)("https://service83.example/v1.0")));
		((LinkedHashMap<String, Object>)st.peek()).put("NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME", ((String)("im_disk")));
		((LinkedHashMap<String, Object>)st.peek()).put("NETDISK_KEY_CS_UPLOAD_PATH", ((String)("/cloud_disk/{userId}/temp")));
		((LinkedHashMap<String, Object>)st.peek()).put("NETDISK_KEY_CS_UPLOAD_SERVER_NAME", ((String)("cloud_disk")));
		// Closing the four-key map.
		st.pop();
		// Thirty-eight entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("exam-center")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.elearning")));
		// eassessment_host follows, with the same value as in elearning-configs and elearning.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eassessment_host", ((String)("http://service12.example")));
		// Closing properties.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("elearn-enroll")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// The two properties below point at different hosts.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eenroll_api", ((String)("http://service84.example")));
		((LinkedHashMap<String, Object>)st.peek()).put("eenroll_gateway", ((String)("http://service85.example")));
		// Closing properties.
		st.pop();
		// Forty entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("ele-compulsory-learning-business")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// eforcelearn2_host follows, repeating the value used in the two larger elearning maps.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("eforcelearn2_host", ((String)("http://service19.example")));
		// Closing properties.
		st.pop();
		// Back to the list.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("cscom")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.library")));
		// The two URLs below are identical to the ContentBaseUrl and ContentDownBaseUrl values
		// written for uc_component.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("ContentBaseUrl", ((String)("http://service29.example/v0.1/")));
		((LinkedHashMap<String, Object>)st.peek()).put("ContentDownBaseUrl", ((String)("http://service78.example/v0.1/")));
		// Closing properties.
		st.pop();
		// Forty-two entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("main_component")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.smartcan.appfactory")));
		// One property with its own host follows.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("exception_collection_host", ((String)("http://service86.example")));
		// Closing properties.
		st.pop();
		// Back at depth 1.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("aggregationsearchcomponent")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// PORTAL_URL follows, including a version segment.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("PORTAL_URL", ((String)("https://service87.example/v1.0")));
		// Closing properties.
		st.pop();
		// Forty-four entries.
		st.pop();
		((ArrayList<Object>)st.peek()).add(st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("component", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("name", ((String)("ele-channel")));
		((LinkedHashMap<String, Object>)st.peek()).put("namespace", ((String)("com.nd.sdp.component")));
		// This is the last block. echannel_host repeats the value written in the elearning entry.
		st.pop();
		((LinkedHashMap<String, Object>)st.peek()).put("properties", st.push(new LinkedHashMap<>()));
		((LinkedHashMap<String, Object>)st.peek()).put("echannel_host", ((String)("http://service74.example")));
		// Closing the final properties map.
		st.pop();
		// Leaves only the list on the stack, 45 entries in the order the blocks run. A new
		// component must be added as a whole block, with both trailing pops, before the return.
		// Otherwise the peek below would find a map and its ArrayList cast would throw
		// ClassCastException.
		st.pop();

		
		// Returns the ArrayList pushed first; the Stack itself is dropped when the method ends.
		// Depth trace for one block: list (1), add entry (2), push component (3), pop (2), push
		// properties (3), pop (2), pop (1).
		return (ArrayList<Object>) st.peek();
	}

}
