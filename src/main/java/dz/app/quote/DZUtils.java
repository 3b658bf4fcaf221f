package dz.app.quote;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DZUtils {

    public static final String DEFAULT_MODEL_PACKAGE = "dz.app.quote.model";
    public static final String TAG = "行情库";
    /**
     * Shared by all callers through putWhiteListItem, matchWhiteListItem and clearWhiteList.
     */
    public static final HashMap<String, List<DZWhiteListItem>> WHITE_LIST_HASH_MAP = new HashMap<>();
    /**
     * Both flags start as true and are public, besides being set through the setters below.
     */
    public static boolean debug = true;
    public static boolean pushDebug = true;
    public static String debugName = "";

    /**
     * Integer division drops the last three digits, so 12345 gives 12 and values under 1000 give
     * 0.
     */
    public static int toBigMarket(int marketId) {
        return marketId / 1000;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setPushDebug(boolean isPushDebug) {
        pushDebug = isPushDebug;
    }

    public static void setDebugName(String name) {
        debugName = name;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isPushDebug() {
        return pushDebug;
    }

    public static String getDebugName() {
        return debugName;
    }

    /**
     * Only the text "true", in any case, gives true; null becomes "null" and gives false.
     */
    public static boolean toBoolean(Object obj) {
        boolean result = false;
        try {
            result = Boolean.parseBoolean(String.valueOf(obj));
        } catch (Exception e) {

        }
        return result;
    }

    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    /**
     * Numbers are truncated by intValue, so 3.9 gives 3 and a long of 3000000000 wraps to
     * -1294967296. Strings go through the default-locale NumberFormat, which reads the leading
     * number and grouping marks: "12abc" gives 12 and, in an English locale, "1,234" gives 1234.
     * Anything else, null included, is parsed from its text, and every failure returns
     * defaultValue.
     */
    public static int toInt(Object obj, int defaultValue) {
        int result = defaultValue;
        try {
            if (obj instanceof Number) {
                result = ((Number) obj).intValue();
            } else if (obj instanceof String) {
                Number number = NumberFormat.getInstance().parse((String) obj);
                result = toInt(number, defaultValue);
            } else {
                result = Integer.parseInt(String.valueOf(obj));
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Only integer text parses: a Double 12.0 becomes "12.0" and fails, so it and any other
     * failure give 0.
     */
    public static long toLong(Object obj) {
        long result = 0;
        try {
            result = Long.parseLong(String.valueOf(obj));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Failures give NaN rather than 0, and NaN is the value toJsonByClassBaseType treats as unset.
     */
    public static double toDouble(Object obj) {
        double result = Double.NaN;
        try {
            result = Double.parseDouble(String.valueOf(obj));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * A null or empty list gives an empty array, never null.
     */
    public static <T> JSONArray createFields(List<T> fields) {
        JSONArray array = new JSONArray();
        if (fields == null || fields.size() <= 0) {
            return array;
        }
        for (Object field : fields) {
            array.put(field);
        }
        return array;
    }

    public static JSONArray createFields(int[] fields) {
        JSONArray array = new JSONArray();
        if (fields == null || fields.length <= 0) {
            return array;
        }
        for (int field : fields) {
            array.put(field);
        }
        return array;
    }

    /**
     * Each entry becomes a two-item array [market_id, code]; unlike createFields, a null or empty
     * list gives null.
     */
    public static JSONArray createSymbols(List<DZRequest.DZStockParams> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (DZRequest.DZStockParams stockParams : list) {
            JSONArray symbol = new JSONArray();
            symbol.put(stockParams.market_id);
            symbol.put(stockParams.code);
            array.put(symbol);
        }
        return array;
    }

    /**
     * Entries whose getBody() is null are skipped, and a null or empty list gives null.
     */
    public static JSONArray createBodyArray(List<? extends DZGetBody> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (DZGetBody data : list) {
            DZJSONParamsWrapper body = data.getBody();
            if (body != null) {
                array.put(body.get());
            }
        }
        return array;
    }

    /**
     * Builds a reply with the keys parseBaseData reads and an empty "body" object.
     * DZResponse.parse then hands parseBody an empty object and keeps errorCode instead of
     * switching to ERR_NULL_BODY. Without a request, only code, msg and body are set.
     */
    public static JSONObject createErrorResponseMessage(int errorCode, String message, DZRequest request) {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        wrapper.put("code", errorCode);
        wrapper.put("msg", message);
        if (request != null) {
            wrapper.put("req_id", request.getNewReqId());
            wrapper.put("sf", request.getSf2());
            wrapper.put("mf", request.getMf2());
            wrapper.put("session", request.getSession());
        }
        wrapper.put("body", new JSONObject());
        return wrapper.get();
    }

    // MAX_VALUE and NaN mark unset numeric fields and are left out.
    public static JSONObject toJsonByClassBaseType(Object parser) {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        if (parser == null) {
            return wrapper.get();
        }
        // getFields returns public fields only, inherited ones included. Fields of any other type,
        // such as beans or lists, are left out, and so are null values.
        Field[] fields = parser.getClass().getFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                Class<?> type = field.getType();
                Object value = field.get(parser);
                if (value == null) {
                    continue;
                }
                if (type == String.class) {
                    wrapper.put(name, value);
                } else if (type == Boolean.class || "boolean".equals(type.getName())) {
                    wrapper.put(name, value);
                } else if (type == Integer.class || "int".equals(type.getName())) {
                    if ((Integer) value != Integer.MAX_VALUE) {
                        wrapper.put(name, value);
                    }
                } else if (type == Long.class || "long".equals(type.getName())) {
                    if ((Long) value != Long.MAX_VALUE) {
                        wrapper.put(name, value);
                    }
                } else if (type == Double.class || "double".equals(type.getName())) {
                    if (!Double.isNaN((Double) value)) {
                        wrapper.put(name, value);
                    }
                } else if (type == Short.class || "short".equals(type.getName())) {
                    if ((Short) value != Short.MAX_VALUE) {
                        wrapper.put(name, value);
                    }
                } else if (type == Float.class || "float".equals(type.getName())) {
                    if (!Float.isNaN((Float) value)) {
                        wrapper.put(name, value);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return wrapper.get();
    }

    /**
     * Unlike toJsonByClassBaseType, this uses getDeclaredFields, so it takes private and static
     * fields of the object's own class but none inherited, and it does not drop MAX_VALUE or NaN
     * values.
     */
    public static DZJSONParamsWrapper getClassBaseTypeFields(Object parser) {
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        if (parser == null) {
            return wrapper;
        }
        Field[] fields = parser.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                Class<?> type = field.getType();
                if (type == String.class || type == Boolean.class || "boolean".equals(type.getName())
                        || type == Integer.class || "int".equals(type.getName())
                        || type == Long.class  || "long".equals(type.getName())
                        || type == Double.class || "double".equals(type.getName())
                        || type == Short.class || "short".equals(type.getName())
                        || type == Float.class || "float".equals(type.getName())) {
                    field.setAccessible(true);
                    wrapper.put(name, field.get(parser));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return wrapper;
    }

    /**
     * Fills o's public fields, inherited ones included, from the map by field name.
     */
    public static void parse(Object o, Map<String, Object> map) {
        if (o == null) {
            return;
        }
        parse(o, o.getClass().getFields(), map);
    }

    public static void parse(Object o, JSONObject jsonObject) {
        if (o == null) {
            return;
        }
        parse(o, o.getClass().getFields(), jsonObject);
    }

    public static void parse(Object o, Field[] fields, JSONObject jsonObject) {
        parse(o, fields, jsonObject, false);
    }

    /**
     * Unless ignoreNullValue is set, an absent key still resets numeric and boolean fields to 0,
     * NaN or false. An explicit JSON null comes back from opt as JSONObject.NULL, so
     * ignoreNullValue never skips it and it converts the same way.
     */
    public static void parse(Object o, Field[] fields, JSONObject jsonObject, boolean ignoreNullValue) {
        if (fields == null || o == null || jsonObject == null) {
            return;
        }
        for (Field field : fields) {
            String name = field.getName();
            Class<?> type = field.getType();
            Object obj = jsonObject.opt(name);
            if (ignoreNullValue && obj == null) {
                continue;
            }
            // A failure on one field, such as a bean field whose value is not an object or a
            // non-public field, is printed and the loop goes on to the next field.
            try {
                if (type == Boolean.class || "boolean".equals(type.getName())) {
                    field.set(o, toBoolean(obj));
                } else if (type == Integer.class || "int".equals(type.getName())) {
                    field.set(o, toInt(obj));
                } else if (type == Long.class || "long".equals(type.getName())) {
                    field.set(o, toLong(obj));
                } else if (type == Double.class || "double".equals(type.getName())) {
                    field.set(o, toDouble(obj));
                } else if (type == Short.class || "short".equals(type.getName())) {
                    field.set(o, (short)toInt(obj));
                } else if (type == Float.class || "float".equals(type.getName())) {
                    field.set(o, (float)toDouble(obj));
                } else if (type == String.class) {
                    // String fields keep their old value when the key is missing or null.
                    if (!jsonObject.isNull(name)) {
                        field.set(o, String.valueOf(obj));
                    }
                } else if (type.getSuperclass() == DZBaseBean.class) {
                    DZBaseBean instance = (DZBaseBean) type.newInstance();
                    instance.parse((JSONObject)obj);
                    field.set(o, instance);
                } else if (type == List.class || type == ArrayList.class) {
                    field.set(o, parseFieldList(field, (JSONArray) obj));
                }
            } catch (Exception e) {
                System.err.println(name + ">>" + jsonObject.toString());
                System.err.println(o.getClass().getName() + ".parse: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static void parse(Object o, Field[] fields, Map<String, Object> map) {
        parse(o, fields, map, false);
    }

    /**
     * Works like the JSON version, except that setAccessible lets it write non-public fields, a
     * nested bean is filled from this same flat map rather than from a sub-object, and a field of
     * any other type receives the map value as it is. Failures are logged under TAG and skipped.
     */
    public static void parse(Object o, Field[] fields, Map<String, Object> map, boolean ignoreNullValue) {
        if (fields == null || o == null || map == null) {
            return;
        }
        for (Field field : fields) {
            String name = field.getName();
            Class<?> type = field.getType();
            Object obj = map.get(name);
            if (ignoreNullValue && obj == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (type == Boolean.class || "boolean".equals(type.getName())) {
                    field.set(o, toBoolean(obj));
                } else if (type == Integer.class || "int".equals(type.getName())) {
                    field.set(o, toInt(obj));
                } else if (type == Long.class || "long".equals(type.getName())) {
                    field.set(o, toLong(obj));
                } else if (type == Double.class || "double".equals(type.getName())) {
                    field.set(o, toDouble(obj));
                } else if (type == Short.class || "short".equals(type.getName())) {
                    field.set(o, (short)toInt(obj));
                } else if (type == Float.class || "float".equals(type.getName())) {
                    field.set(o, (float)toDouble(obj));
                } else if (type == String.class) {
                    field.set(o, String.valueOf(obj));
                } else if (type.getSuperclass() == DZBaseBean.class) {
                    DZBaseBean instance = (DZBaseBean) type.newInstance();
                    Class<?> clazz = instance.getClass();
                    Field[] subFields = clazz.getFields();
                    parse(instance, subFields, map);
                    field.set(o, instance);
                } else if (type == List.class || type == ArrayList.class) {
                    // The value must be a JSONArray or null; anything else fails the cast and the
                    // field is skipped.
                    field.set(o, parseFieldList(field, (JSONArray) obj));
                } else {
                    field.set(o, obj);
                }
            } catch (Exception e) {
                String errorText = "填充字段异常：name=" + name + ", e=" + e;
                Log.d(TAG, errorText);
            }
        }
    }

    // Elements that are not beans of the list's element type are kept as they are.
    public static ArrayList<Object> parseFieldList(Field field, JSONArray array) {
        if (array == null) {
            return new ArrayList<>(0);
        }
        ArrayList<Object> list = new ArrayList<>();
        // The element class comes from the field's generic type, so a raw List field fails this
        // cast and the caller's catch skips the field.
        Class<?> clazz = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        for (int i = 0; i < array.length(); i++) {
            try {
                try {
                    JSONObject object = (JSONObject) array.get(i);
                    DZBaseBean bean = (DZBaseBean) clazz.newInstance();
                    bean.parse(object);
                    list.add(bean);
                } catch (ClassCastException | IllegalAccessException | InstantiationException e) {
                    list.add(array.get(i));
                }
            } catch (JSONException e) {
                // A checked JSONException from array.get is rethrown unchecked through
                // sneakyThrow.
                throw sneakyThrow(e);
            }
        }
        return list;
    }

    /**
     * Elements that are not objects give a null child, which DZUtils.parse ignores, so the list
     * still gets a default-constructed instance in their place. clazz needs a public no-arg
     * constructor, and reflection failures are rethrown unchecked. A null array gives an immutable
     * empty list.
     */
    public static <T> List<T> parseList(Class<T> clazz, JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        int length = array.length();
        List<T> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject child = array.optJSONObject(i);
            try {
                T instance = clazz.newInstance();
                DZUtils.parse(instance, child);
                list.add(instance);
            } catch (InstantiationException | IllegalAccessException e) {
                throw sneakyThrow(e);
            }
        }
        return list;
    }

    // The first row holds the field names, the following rows the values.
    public static <T extends DZBaseBean> List<T> parseSnapshots(JSONObject object, String listKey, DZBeanFactory<T> factory) {
        if (object != null) {
            JSONArray array = object.optJSONArray(listKey);
            // Needs a header row plus at least one data row. remove(0) changes the caller's array
            // in place, so a second call on the same object would take the first data row as the
            // header. For example, [["a","b"],[1,2],[3,4]] gives two beans, a=1 b=2 and a=3 b=4.
            if (array != null && array.length() >= 2) {
                JSONArray fieldsArray = array.optJSONArray(0);
                array.remove(0);
                return parseList(fieldsArray, array, factory);
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * obj must not be null. For example, with fieldsKey "fields" and listKey "rows",
     * {"fields":["p","v"],"rows":[[1,2]]} gives one bean parsed from {p=1, v=2}.
     */
    public static <T extends DZBaseBean> List<T> parseList(JSONObject obj, String fieldsKey, String listKey, DZBeanFactory<T> factory) {
        if (TextUtils.isEmpty(fieldsKey)) {
            fieldsKey = "fields";
        }
        JSONArray fieldsArray = obj.optJSONArray(fieldsKey);
        JSONArray listArray = obj.optJSONArray(listKey);
        return parseList(fieldsArray, listArray, factory);
    }

    /**
     * A null factory gives an empty list. Rows for which the factory returns null are dropped, so
     * the result can be shorter than the number of rows.
     */
    public static <T extends DZBaseBean> List<T> parseList(JSONArray fieldsArray, JSONArray listArray, DZBeanFactory<T> factory) {
        List<Map<String, Object>> valuesList = readContents(fieldsArray, listArray);
        List<T> dataList = new ArrayList<>(valuesList.size());
        if (factory != null) {
            for (Map<String, Object> value : valuesList) {
                T data = factory.create();
                if (data != null) {
                    data.parse(value);
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    /**
     * Each element is read with optJSONObject, so a non-object element is passed to parse as null.
     */
    public static <T extends DZBaseBean> List<T> parseList(JSONArray arr, DZBeanFactory<T> factory) {
        if (arr == null || factory == null) {
            return Collections.emptyList();
        }
        int len = arr.length();
        List<T> list = new ArrayList<>(arr.length());
        for (int x = 0; x < len; x++) {
            JSONObject json = arr.optJSONObject(x);
            T data = factory.create();
            if (data != null) {
                data.parse(json);
                list.add(data);
            }
        }
        return list;
    }

    public static List<String> readFields(JSONArray arr) {
        if (arr == null || arr.length() <= 0) {
            return Collections.emptyList();
        }
        int len = arr.length();
        List<String> fields = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // optString turns non-string entries into text, so 5 becomes "5".
            String field = arr.optString(i);
            fields.add(field);
        }
        return fields;
    }

    public static List<Map<String, Object>> readContents(JSONArray fieldsArr, JSONArray values) {
        List<String> fields = readFields(fieldsArr);
        return readContents(fields, values);
    }

    public static List<Map<String, Object>> readContents(List<String> fields, JSONArray values) {
        // Without field names or rows the result is an immutable empty list.
        if (fields == null || fields.size() <= 0 || values == null || values.length() <= 0) {
            return Collections.emptyList();
        }
        int len = values.length();
        int count = fields.size();
        List<Map<String, Object>> contents = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Rows that are not arrays are skipped.
            JSONArray jsonContent = values.optJSONArray(i);
            if (jsonContent == null) {
                continue;
            }
            Map<String, Object> item = new HashMap<>();
            int maxNum = jsonContent.length();
            // The field list decides the keys: with fields [a,b,c], the row [1,2] gives {a=1, b=2,
            // c=null}, and extra values past the last field are dropped. A repeated field name
            // keeps the later column's value.
            for (int j = 0; j < count; j++) {
                if (j < maxNum) {
                    item.put(fields.get(j), jsonContent.opt(j));
                } else {
                    item.put(fields.get(j), null);
                }
            }
            contents.add(item);
        }
        return contents;
    }

    /**
     * Empty class names are ignored, and an item already in the list is not added twice.
     */
    public static void putWhiteListItem(String className, DZWhiteListItem item) {
        if (className == null || className.isEmpty()) {
            return;
        }
        List<DZWhiteListItem> list = WHITE_LIST_HASH_MAP.get(className);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(item)) {
            list.add(item);
        }
        WHITE_LIST_HASH_MAP.put(className, list);
    }

    public static boolean matchWhiteListItem(String className, DZWhiteListItem item) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        List<DZWhiteListItem> list = WHITE_LIST_HASH_MAP.get(className);
        if (list != null && list.contains(item)) {
            return true;
        }
        return false;
    }

    public static List<DZWhiteListItem> clearWhiteList(String className) {
        if (className == null || className.isEmpty()) {
            return Collections.emptyList();
        }
        List<DZWhiteListItem> list = WHITE_LIST_HASH_MAP.get(className);
        if (list == null) {
            return Collections.emptyList();
        }
        // Returns a copy of the removed items; the class name stays mapped to the now-empty list.
        ArrayList<DZWhiteListItem> resultList = new ArrayList<>(list);
        list.clear();
        WHITE_LIST_HASH_MAP.put(className, list);
        return resultList;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so checked exceptions pass the
        // compiler. The declared return type only lets callers write throw sneakyThrow(e); the
        // method never returns.
        throw (T) thrown;
    }
}
