/*
 * Builds a JSON parameter object by routing typed put calls into one wrapped JSONObject. A
 * JSONException from any put is printed and swallowed, so a failed key is simply absent and the
 * caller gets no error. Nested wrappers are unwrapped to their JSONObject when passed directly and
 * when they appear inside lists, arrays or maps. This lets a request body be composed from
 * sub-wrappers.
 */
package dz.app.quote;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON参数的装饰
 */
public class DZJSONParamsWrapper {

	/**
	 * The object is created once and never replaced, so get always returns the same live
	 * JSONObject, and changes made through it show up in later toString output.
	 */
	public final JSONObject params = new JSONObject();

	public DZJSONParamsWrapper() {
		super();
	}

	public JSONObject get() {
		return params;
	}

	public void put(String key, String value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, int value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, long value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * org.json rejects NaN and infinite doubles with a JSONException, which here is only printed,
	 * so the key is not stored.
	 */
	public void put(String key, double value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, boolean value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, Object value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void put(String key, float value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null list is ignored and leaves any existing value for the key unchanged, while an empty
	 * list stores an empty array. Wrapper items become their JSONObject, and all other items are
	 * added as they are.
	 */
	public <T> void put(String key, List<T> list) {
		if (list != null) {
			try {
				JSONArray array = new JSONArray();
				for (T item : list) {
					if (item instanceof DZJSONParamsWrapper) {
						array.put(((DZJSONParamsWrapper) item).get());
					} else {
						array.put(item);
					}
				}
				params.put(key, array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public <T> void put(String key, T[] list) {
		if (list != null) {
			try {
				JSONArray array = new JSONArray();
				for (T item : list) {
					if (item instanceof DZJSONParamsWrapper) {
						array.put(((DZJSONParamsWrapper) item).get());
					} else {
						array.put(item);
					}
				}
				params.put(key, array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null or empty map does nothing. Each value goes through put(String, Object), and wrapper
	 * values are unwrapped to their JSONObject first.
	 */
	public <T> void put(Map<String, T> map) {
		if (map != null && map.size() > 0) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				T obj = map.get(key);
				if (obj instanceof DZJSONParamsWrapper) {
					put(key, ((DZJSONParamsWrapper) obj).get());
				} else {
					put(key, map.get(key));
				}
			}
		}
	}

	/**
	 * 写入另一个DZJSONParamsWrapper的JSONObject，为null时忽略
	 * 
	 * @param key
	 * @param dz
	 */
	public void put(String key, DZJSONParamsWrapper dz) {
		if (dz != null) {
			try {
				params.put(key, dz.get());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * By the time this body runs, the field initializer has already created params, so the single
	 * key can be stored immediately.
	 */
	public DZJSONParamsWrapper(String key, String value) {
		put(key, value);
	}

	@Override
	public String toString() {
		if (params != null) {
			return params.toString();
		}
		return super.toString();
	}
}
