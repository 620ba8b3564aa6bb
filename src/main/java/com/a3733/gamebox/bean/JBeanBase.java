/*
 * Immutable API reply: code, msg and the data object, which may be null. ApiClient treats code 1
 * as success and uses -1 with the exception text for local failures.
 */
package com.a3733.gamebox.bean;

import org.json.JSONObject;

public class JBeanBase {
    private final int code;
    private final String msg;
    private final JSONObject data;

    public JBeanBase(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }
}
