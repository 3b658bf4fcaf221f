/*
 * Generic response wrapper: Gson fills data from the JSON "result" value, while every constructor
 * leaves list null.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.common.remote.entity.HttpStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result<T> extends HttpStatus {

    @SerializedName("result")
    public T data;
    public List<T> list;

    public Result(int code, String content, T data) {
        super(code, content, 0, "");
        this.data = data;
        this.list = null;
    }

    public Result(int code, String content) {
            this(code, content, null);


    }
    public Result() {

        // Defaults to code 100, empty content and null data.
        this(100, "");
    }
}
