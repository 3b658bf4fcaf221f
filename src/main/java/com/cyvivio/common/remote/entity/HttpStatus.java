/*
 * Holds a reply's status in two forms, code/message and ret/msg, filled by setters or by either
 * constructor. Only code is consulted by isSuccess, so ret and msg are carried but never decide
 * success.
 */
package com.cyvivio.common.remote.entity;

/**
 * Status part of every reply envelope: {@code code}/{@code message}, or {@code ret}/{@code msg} on
 * services that answer in that form. Success is code 0.
 */
public class HttpStatus {

    private int code;
    private String message;
    private int ret;
    private String msg;

    /**
     * With nothing set, code stays 0, so a bare instance reports isSuccess() as true.
     */
    public HttpStatus() {
    }

    public HttpStatus(int code, String message) {
        // The second pair is filled with ret 0 and an empty msg.
        this(code, message, 0, "");
    }

    public HttpStatus(int code, String message, int ret, String msg) {
        this.code = code;
        this.message = message;
        this.ret = ret;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Returns the same value as getCode; code() and message() are short forms of the getters.
     */
    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
