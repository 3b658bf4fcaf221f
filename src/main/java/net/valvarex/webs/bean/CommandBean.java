/*
 * Parses a web page's JSON command once, in the constructor, into fields that the getters expose,
 * and keeps the raw text for toString. Input that is null, blank or not valid JSON leaves an empty
 * command.
 */
package net.valvarex.webs.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页发给本地的命令，JSON 格式：
 * {"command": "msg|view|url|...", "content": "...", "params": {...}, "array": [...]}。
 * params 中不是字符串的值按其JSON文本保存；内容不是合法JSON时各项为空。
 */
public class CommandBean {

    private final String source;
    /**
     * Starts as "" so getCommand never returns null. content, params and array stay null unless
     * they are present in the JSON.
     */
    private String command = "";
    private String content;
    private Map<String, String> params;
    private String array;

    public CommandBean(String json) {
        this.source = json;
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            command = obj.optString("command", "");
            if (obj.has("content") && !obj.isNull("content")) {
                // Non-string content is kept as its JSON text; for example, 5 becomes "5" and an
                // object becomes its serialized form.
                content = String.valueOf(obj.get("content"));
            }
            JSONObject paramsObj = obj.optJSONObject("params");
            if (paramsObj != null) {
                // A LinkedHashMap keeps the keys in the order keys() yields them.
                params = new LinkedHashMap<>();
                Iterator<String> keys = paramsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = paramsObj.get(key);
                    // JSON null is stored as Java null, so getParamsElement cannot tell an
                    // explicit null from a missing key.
                    params.put(key, value == JSONObject.NULL ? null : String.valueOf(value));
                }
            }
            JSONArray arrayValue = obj.optJSONArray("array");
            if (arrayValue != null) {
                // The array is kept as its JSON text for callers to parse.
                array = arrayValue.toString();
            }
        } catch (JSONException ignored) {
            // 不是合法的JSON命令，保持为空命令
        }
    }

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getArray() {
        return array;
    }

    /**
     * params 中指定键的值，没有时为 null
     */
    public String getParamsElement(String key) {
        return params == null ? null : params.get(key);
    }

    @Override
    public String toString() {
        // String.valueOf turns a null source into the text "null".
        return String.valueOf(source);
    }
}
