/*
 * List form of Result: Gson maps the JSON "result" array into data, and every constructor leaves
 * list null.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.common.remote.entity.HttpStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultList<T> extends HttpStatus {

    @SerializedName("result")
    public List<T> data;
    public List<T> list;

    public ResultList(int code, String content, List<T> data) {
        super(code, content, 0, "");
        this.data = data;
        this.list = null;
    }

    public ResultList(int code, String content) {
        this(code, content, null);
    }

    public ResultList() {
        // Defaults to code 100, empty content and a null data list.
        this(100, "");
    }
}
