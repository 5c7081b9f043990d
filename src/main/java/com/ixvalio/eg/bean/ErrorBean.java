/*
 * Immutable record of a failed request: an error code, a message and the requested URL, all fixed
 * at construction.
 */
package com.ixvalio.eg.bean;

public class ErrorBean {
    private int code;
    private String msg;
    private String requestUrl;

    public ErrorBean(int code, String msg, String requestUrl) {
        this.code = code;
        this.msg = msg;
        this.requestUrl = requestUrl;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
