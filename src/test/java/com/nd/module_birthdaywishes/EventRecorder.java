/*
 * A ComponentBase that lets a test subscribe to an AppFactory event and collect the parameter maps
 * the event delivers. listen() uses reflection to put a new recorder into AppFactory's private
 * mComponents map under "test.recorder." plus the event name. It then registers that id with the
 * method name "record" for the event, so each trigger ends up calling record. The page methods do
 * nothing, and getPage returns null.
 */
package com.nd.module_birthdaywishes;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A component that registers for an event with the host and keeps what it hears. */
public class EventRecorder extends ComponentBase {
	/**
	 * Holds the maps in arrival order; tests poll its size, because some deliveries come in later.
	 */
	public final List<MapScriptable> heard = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public static EventRecorder listen(String event) throws Exception {
		EventRecorder recorder = new EventRecorder();
		Field components = AppFactory.class.getDeclaredField("mComponents");
		components.setAccessible(true);
		((Map<String, ComponentBase>) components.get(AppFactory.instance())).put("test.recorder." + event, recorder);
		AppFactory.instance().registerEvent(null, event, "test.recorder." + event, "record", false);
		return recorder;
	}

	public void record(Context context, MapScriptable param) {
		heard.add(param);
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
	}
}
