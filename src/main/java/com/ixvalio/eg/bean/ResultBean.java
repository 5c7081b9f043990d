/*
 * Generic response envelope: the payload of type T sits in data, next to the status code string
 * and the message.
 */
package com.ixvalio.eg.bean;

/**
 * 接口返回的外层结构：code "200" 成功，"90009" 登录超时
 */
public class ResultBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
