package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Stand-in for the maker's REST data-access base (not served). A DAO names its resource address;
 * "${name}" in an address is filled from the argument map, and the object id, when the DAO has
 * one, is appended as the last path segment. Calls go through ClientResource; its errors come out
 * as DaoException.
 */
public abstract class RestDao<T> {

	protected abstract String getResourceUri();

	public String getObjId() {
		return null;
	}

	private String objectUri() {
		String id = getObjId();
		return id == null ? getResourceUri() : getResourceUri() + "/" + id;
	}

	@SuppressWarnings("unchecked")
	private Class<T> entityClass() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == RestDao.class) {
				return (Class<T>) ((ParameterizedType) t).getActualTypeArguments()[0];
			}
		}
		throw new IllegalStateException("no entity type for " + getClass());
	}

	private static ClientResource resource(String uri, Map<String, Object> arguments) {
		ClientResource resource = new ClientResource(uri);
		if (arguments != null) {
			for (Map.Entry<String, Object> e : arguments.entrySet()) {
				resource.bindArgument(e.getKey(), e.getValue());
			}
		}
		return resource;
	}

	public T get(Map<String, Object> arguments) throws DaoException {
		return get(objectUri(), arguments, entityClass());
	}

	public <R> R get(String uri, Map<String, Object> arguments, Class<R> cls) throws DaoException {
		try {
			return resource(uri, arguments).get(cls);
		} catch (ResourceException e) {
			throw new DaoException(e);
		}
	}

	public <R> R post(Object data, Map<String, Object> arguments, Class<R> cls) throws DaoException {
		return post(getResourceUri(), data, arguments, cls);
	}

	public <R> R post(String uri, Object data, Map<String, Object> arguments, Class<R> cls) throws DaoException {
		try {
			return resource(uri, arguments).post(data, cls);
		} catch (ResourceException e) {
			throw new DaoException(e);
		}
	}

	public String put(T data, Map<String, Object> arguments) throws DaoException {
		try {
			return resource(objectUri(), arguments).put(data, String.class);
		} catch (ResourceException e) {
			throw new DaoException(e);
		}
	}

	public <R> R delete(String uri, Map<String, Object> arguments, Class<R> cls) throws DaoException {
		try {
			return resource(uri, arguments).delete(cls);
		} catch (ResourceException e) {
			throw new DaoException(e);
		}
	}
}
