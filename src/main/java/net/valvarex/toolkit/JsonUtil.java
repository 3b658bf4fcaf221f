/*
 * Converts between Java objects and JSON text, using one shared Gson instance alongside org.json
 * types. Gson handles whole beans and typed lists. fromJsonString fills an existing object by
 * reflection, and the map and list helpers walk JSONObject and JSONArray values by hand. Most
 * parsing helpers catch exceptions and return an empty collection, or leave fields untouched,
 * instead of throwing.
 */
package net.valvarex.toolkit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    public static Gson gson;

    static {
        // Lets Gson write NaN and Infinity instead of throwing on them.
        gsonBuilder.serializeSpecialFloatingPointValues();
        gson = gsonBuilder.create();
    }

    /**
     * A null or empty list gives "[]". Otherwise each element is serialized on its own and joined
     * with commas, so two beans give "[{...},{...}]".
     */
    public static String bean2JsonArray(List<?> beans) {
        if (beans == null || beans.size() == 0) {
            return "[]";
        }
        final int size = beans.size();
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < size; i++) {
            Object bean = beans.get(i);
            sb.append(beanToJson(bean));
            if (i != size - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String beanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> void fromJsonString(JSONObject json, T t) {
        Class<? extends Object> cls = t.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            String annotationName = getAnnotationName(field, field.getName());
            Class<?> type = field.getType();
            try {
                field.setAccessible(true);
                // Each cast needs the stored value to be exactly that wrapper type, so a number
                // that org.json holds as Integer does not fill a long or double field.
                if (type == boolean.class) {
                    field.set(t, ((Boolean) json.get(annotationName)).booleanValue());
                } else if (type == String.class) {
                    // A JSON null leaves a String field unchanged instead of throwing.
                    if (!json.isNull(annotationName)) {
                        field.set(t, (String) json.get(annotationName));
                    }
                } else if (type == int.class) {
                    field.set(t, ((Integer) json.get(annotationName)).intValue());
                } else if (type == long.class) {
                    field.set(t, ((Long) json.get(annotationName)).longValue());
                } else if (type == float.class) {
                    field.set(t, ((Float) json.get(annotationName)).floatValue());
                } else if (type == double.class) {
                    field.set(t, ((Double) json.get(annotationName)).doubleValue());
                } else if (type == ArrayList.class || type == List.class) {//泛型
                    JSONArray jsonArray = (JSONArray) json.get(annotationName);
                    List list = new ArrayList();
                    // The element class comes from the field's first generic argument, so the
                    // field must be declared with a concrete type such as List<Item>.
                    ParameterizedType genericType = (ParameterizedType) field
                            .getGenericType();
                    Type[] args = genericType.getActualTypeArguments();
                    Class<?> argsClass = (Class<?>) args[0];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // JSON objects become new element instances, filled recursively. Any
                            // other element fails the cast and is added as the raw org.json value.
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            Object newInstance = argsClass.newInstance();
                            fromJsonString(jsonObject, newInstance);
                            list.add(newInstance);
                        } catch (ClassCastException expception) {
                            list.add(jsonArray.get(i));
                        }
                    }
                    field.set(t, list);
                } else {
                    // Any other field type needs a no-argument constructor and a nested JSON
                    // object under its key.
                    Object newInstance = type.newInstance();
                    fromJsonString((JSONObject) json.get(annotationName), newInstance);
                    field.set(t, newInstance);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private static String getAnnotationName(Field field, String defaultValue) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        return name != null ? name.value() : defaultValue;
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * The caller supplies the full list Type, for example from TypeToken; the result is not
     * checked against T.
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        return gson.fromJson(json, (Type) type);
    }

    /**
     * Keeps JSONObject elements parsed by Gson, values whose class is exactly clazz, and the
     * flattened contents of nested arrays. Anything else is dropped, including JSONObject.NULL.
     * With Item as clazz, [{..}, [{..}, {..}], 5] gives three Items.
     */
    public static <T> List<T> jsonToBeanList(JSONArray array, Class<T> clazz) {
        if (array == null) {
            return new ArrayList<T>(0);
        }

        final int count = array.length();
        List<T> list = new ArrayList<T>(count);
        for (int i = 0; i < count; i++) {
            Object obj = array.opt(i);
            if (obj == null) {
                continue;
            }
            if (obj instanceof JSONObject) {
                obj = jsonToBean(((JSONObject) obj).toString(), clazz);
            } else if (obj.getClass() != clazz) {
                if (obj instanceof JSONArray) {
                    List<T> listT = jsonToBeanList((JSONArray) obj, clazz);
                    if (!listT.isEmpty()) {
                        list.addAll(listT);
                    }
                }
                continue;
            }
            list.add((T) obj);
        }
        return list;
    }

    /**
     * The text must begin with "{" and end with "}" with no whitespace around it; otherwise the
     * result is an empty map. Nested objects are parsed with Gson. Scalars of another class are
     * converted through their text for the six listed wrapper types, and values of any other class
     * are skipped. A failed conversion, such as "abc" with Integer, throws, and the whole result
     * becomes an empty map rather than a partial one.
     */
    public static <T> HashMap<String, T> jsonToHashMap(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(json);

                Iterator<String> iterator = obj.keys();
                HashMap<String, T> hashMap = new HashMap<String, T>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object val = obj.opt(key);
                    if (val instanceof JSONObject) {
                        JSONObject o = (JSONObject) val;
                        T jsonToBean = jsonToBean(o.toString(), clazz);
                        val = jsonToBean;
                    } else if (val == null) {
                        continue;
                    } else if (clazz != val.getClass()) {
                        if (clazz == Integer.class) {
                            val = Integer.valueOf(val.toString());
                        } else if (clazz == Double.class) {
                            val = Double.valueOf(val.toString());
                        } else if (clazz == Boolean.class) {
                            val = Boolean.valueOf(val.toString());
                        } else if (clazz == Short.class) {
                            val = Short.valueOf(val.toString());
                        } else if (clazz == Float.class) {
                            val = Float.valueOf(val.toString());
                        } else if (clazz == String.class) {
                            // A JSON null arrives as JSONObject.NULL and becomes the string
                            // "null".
                            val = val.toString();
                        } else {
                            continue;
                        }
                    }
                    hashMap.put(key, (T) val);
                }
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<String, T>(0);
    }

    /**
     * Each element must be a JSON object. Otherwise optJSONObject gives null, the toString call
     * throws, and the whole result is an empty list.
     */
    public static <T> List<HashMap<String, T>> jsonToListHashMap(String json, Class<T> clazz) {
        if (!TextUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]")) {
            try {
                JSONArray array = new JSONArray(json);
                final int count = array.length();
                List<HashMap<String, T>> list = new ArrayList<HashMap<String, T>>(count);
                for (int i = 0; i < count; i++) {
                    HashMap<String, T> map = jsonToHashMap(array.optJSONObject(i).toString(), clazz);
                    list.add(map);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new ArrayList<HashMap<String, T>>(0);
    }

    /**
     * Values wrapped in brackets or braces are parsed into nested arrays or objects; others stay
     * strings. A parse failure or null value ends the loop, and the returned object holds only the
     * keys added before it, in the map's iteration order.
     */
    public static JSONObject map2JSONObject(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (value.startsWith("[") && value.endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(value);
                    jsonObject.put(key, jsonArray);
                } else if (value.startsWith("{") && value.endsWith("}")) {
                    JSONObject jsonObject2 = new JSONObject(value);
                    jsonObject.put(key, jsonObject2);
                } else {
                    jsonObject.put(key, value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Expects "data" to be a table: row 0 holds the keys and each later row holds values.
     * {"data":[["id","name"],[1,"a"],[2,"b"]]} becomes {"id":"1","name":"a"} and
     * {"id":"2","name":"b"}, which Gson then maps to clazz. Values are always written as strings.
     */
    public static <T> List<T> toJsonToBeanList(JSONObject response, Class<T> clazz) {
        JSONArray array = response.optJSONArray("data");
        if (array == null || array.length() <= 0) {
            return new ArrayList<T>();
        }
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < array.length() - 1; i++) {
            JSONObject obj = new JSONObject();
            // The column count comes from row i, the row just before the values, while keys come
            // from row 0 and values from row i+1.
            for (int j = 0; j < array.optJSONArray(i).length(); j++) {
                String key = array.optJSONArray(0).optString(j);
                String value = array.optJSONArray(i + 1).optString(j);
                try {
                    obj.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            jArray.put(obj);
        }
        return JsonUtil.jsonToBeanList(jArray.toString(),
                TypeToken.getParameterized(List.class, clazz).getType());
    }

}
