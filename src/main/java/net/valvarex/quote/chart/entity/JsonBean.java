/*
 * Base class that converts a subclass's own declared fields to and from org.json objects by
 * reflection. toJsonObj and fromJsonString walk getDeclaredFields and handle boxed Boolean,
 * String, Integer, Long and Double, ArrayList or List fields, and fields whose class directly
 * extends JsonBean; any other type, including primitives, is skipped. Because no setAccessible
 * call is made, fields must be accessible, or the access throws and that field is skipped after a
 * printed trace. getInt and getString are lenient single-key readers.
 */
package net.valvarex.quote.chart.entity;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBean {
	/**
	 * 转化为json对象
	 */
	public JSONObject toJsonObj() {
		Field[] fs = getClass().getDeclaredFields();
		JSONObject jsonObj = new JSONObject();
		for (Field f : fs) {
			String key = f.getName();
			Class type = f.getType();
			try {
				// Only boxed types match. A primitive int or boolean field has type int.class or
				// boolean.class, falls through to the last branch, and is ignored.
				if (type == Boolean.class) {
					jsonObj.put(key, (Boolean) f.get(this));
				} else if (type == String.class) {
					jsonObj.put(key, (String) f.get(this));
				} else if (type == Integer.class) {
					Object value = f.get(this);
					if (value instanceof Integer) {
						jsonObj.put(key, ((Integer) value).intValue());
					}
				} else if (type == Long.class) {
					Object value = f.get(this);
					if (value instanceof Long) {
						jsonObj.put(key, ((Long) value).longValue());
					}
				} else if (type == Double.class) {
					Object value = f.get(this);
					if (value instanceof Double) {
						jsonObj.put(key, ((Double) value).doubleValue());
					}
				} else if (type == ArrayList.class || type == List.class) {
					// A List-typed field must hold an ArrayList at run time; otherwise this cast
					// throws and the key is left out. A null list is written as an empty array.
					ArrayList fieldList = (ArrayList) f.get(this);
					JSONArray jsonArray = new JSONArray();
					int sizeOfList = fieldList != null ? fieldList.size() : 0;
					for (int i = 0; i < sizeOfList; i++) {
						// JsonBean elements are nested as objects, and any other element is put in
						// as it is.
						if (fieldList.get(i) instanceof JsonBean) {
							jsonArray.put(((JsonBean) fieldList.get(i)).toJsonObj());
						} else {
							jsonArray.put(fieldList.get(i));
						}
					}
					jsonObj.put(key, jsonArray);
				} else {
					// 是否是自定义类
					if (type.getSuperclass() == JsonBean.class) {
						JsonBean bean = (JsonBean) f.get(this);
						if (bean != null) {
							jsonObj.put(key, bean.toJsonObj());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObj;
	}

	/**
	 * 转化为json字符串
	 */
	public String toJsonStr() {
		return toJsonObj().toString();
	}

	/**
	 * 从json对象读取此类对象的字段值
	 */
	public void fromJsonString(JSONObject jsonObj) {
		Field[] fs = getClass().getDeclaredFields();
		for (Field f : fs) {
			String key = f.getName();
			Class<?> type = f.getType();
			try {
				if (type == Boolean.class) {
					// A missing key makes get throw; the catch below prints it and the field keeps
					// its current value.
					f.set(this, (Boolean) jsonObj.get(key));
				} else if (type == String.class) {
					// A JSON null or a missing key leaves the String field unchanged.
					if (!jsonObj.isNull(key)) {
						f.set(this, (String) jsonObj.get(key));
					}
				} else if (type == Integer.class) {
					f.set(this, (Integer) jsonObj.get(key));
				} else if (type == Long.class) {
					// org.json stores small integers as Integer, so the value is read through
					// Number for Long fields.
					f.set(this, ((Number) jsonObj.get(key)).longValue());
				} else if (type == Double.class) {
					// Reading through Number accepts integer JSON values for Double fields, so for
					// example 3 becomes 3.0.
					f.set(this, ((Number) jsonObj.get(key)).doubleValue());
				} else if (type == ArrayList.class || type == List.class) {
					JSONArray jsonArray = (JSONArray) jsonObj.get(key);
					ArrayList<Object> list = new ArrayList<Object>();
					JsonBean obj;
					Class c;

					ParameterizedType pt = (ParameterizedType) f.getGenericType();
					// The element class comes from the declared generic argument. A raw List field
					// has no ParameterizedType, so this cast throws and the field is skipped.
					c = (Class) pt.getActualTypeArguments()[0];

					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonObj2 = (JSONObject) jsonArray.get(i);
							// An element that is not a JSONObject, or an element class that is not
							// a JsonBean, raises ClassCastException, and the raw JSON element is
							// stored instead. A failure to instantiate escapes to the outer catch
							// and drops the whole list.
							obj = (JsonBean) c.newInstance();
							obj.fromJsonString(jsonObj2);
							list.add(obj);
						} catch (ClassCastException e) {
							list.add(jsonArray.get(i));
							System.err.println("JsonBean:" + key + ">>" + jsonObj.toString() + "\n" + e.getMessage());
						}
					}
					f.set(this, list);
				} else {
					// 是否是自定义类
					if (type.getSuperclass() == JsonBean.class) {
						JsonBean bean = (JsonBean) type.newInstance();
						bean.fromJsonString((JSONObject) jsonObj.get(key));
						f.set(this, bean);
					}
				}
			} catch (Exception e) {
				System.err.println(key + ">>" + jsonObj.toString());
				System.err.println(getClass().getName() + ".fromJsonString: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 for a missing key or JSON null, and also when the value cannot be read as an int.
	 */
	public final int getInt(JSONObject jo, String key) {
		int value = 0;
		if (!jo.isNull(key)) {
			try {
				value = jo.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Returns null for a missing key or JSON null, and also when reading the value fails.
	 */
	public final String getString(JSONObject jo, String key) {
		String value = null;
		if (!jo.isNull(key)) {
			try {
				value = jo.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
}
