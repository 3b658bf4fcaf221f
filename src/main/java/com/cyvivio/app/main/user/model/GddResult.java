/*
 * Adds to HttpStatus a payload bound to the JSON "result" key and a list.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.common.remote.entity.HttpStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GddResult<T> extends HttpStatus {

    @SerializedName("result")
    public T data;

    public List<T> list;
}
