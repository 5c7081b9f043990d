/*
 * Wraps one page of items of type T in its data list.
 */
package com.ixvalio.eg.bean;

import java.util.List;

/**
 * 分页列表
 */
public class ListBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
