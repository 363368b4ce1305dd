package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the App Factory host's key-value data provider base (the maker's, not served): a
 * component's provider that the host's data center serves by name. Observers registered for a key
 * hear of its changes through {@link #notifyChange(String, String)}.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {
	private final Map<IKvDataObserver, List<String>> mObservers = new LinkedHashMap<>();

	@Override
	public synchronized void addObserver(List<String> keys, IKvDataObserver observer) {
		List<String> observed = mObservers.get(observer);
		if (observed == null) {
			observed = new ArrayList<>();
			mObservers.put(observer, observed);
		}
		observed.addAll(keys);
	}

	@Override
	public void addObserver(String key, IKvDataObserver observer) {
		List<String> keys = new ArrayList<>();
		keys.add(key);
		addObserver(keys, observer);
	}

	@Override
	public synchronized void removeObserver(IKvDataObserver observer) {
		mObservers.remove(observer);
	}

	protected void notifyChange(String key, String value) {
		List<IKvDataObserver> observers = new ArrayList<>();
		synchronized (this) {
			for (Map.Entry<IKvDataObserver, List<String>> e : mObservers.entrySet()) {
				if (e.getValue().contains(key)) {
					observers.add(e.getKey());
				}
			}
		}
		for (IKvDataObserver o : observers) {
			o.onChange(this, key, value);
		}
	}

	public abstract void upDate(String key, String value);

	public abstract void upDate(Map<String, String> map);
}
