package nd.erp;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentLoader;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An ERP component that this app does not hold (todo, timetable, esop...), installed in the booted
 * host by a test: it records the pages it is asked to open and the events it gets, and gives a
 * tab page for every page address.
 */
public class FakeComponent extends ComponentBase {
	public static final List<String> PAGES = Collections.synchronizedList(new ArrayList<String>());
	public static final List<MapScriptable> EVENTS = Collections.synchronizedList(new ArrayList<MapScriptable>());

	/** A tab page that counts how often its tab was selected. */
	public static class TabPage extends Fragment implements TabObserver {
		public int selected;

		@Override
		public void onSelectedChange() {
			selected++;
		}
	}

	/** Puts a fake component under each id into the running host, and forgets what was recorded. */
	public static void install(String... ids) throws Exception {
		PAGES.clear();
		EVENTS.clear();
		Field field = AppFactory.class.getDeclaredField("mComponents");
		field.setAccessible(true);
		Map<String, ComponentBase> components = (Map<String, ComponentBase>) field.get(AppFactory.instance());
		for (String id : ids) {
			components.put(id, ComponentLoader.create(FakeComponent.class.getName(), AppFactory.instance().getApplicationContext(),
					id, ProtocolConstant.ENV_TYPE.DEBUG));
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		PAGES.add(pageUri.toString());
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return new PageWrapper(TabPage.class.getName());
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		PAGES.add(pageUri.toString());
	}

	public MapScriptable onEvent(Context context, MapScriptable param) {
		EVENTS.add(param);
		return param;
	}
}
