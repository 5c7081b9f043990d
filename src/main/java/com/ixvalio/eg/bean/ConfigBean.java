/*
 * One configuration entry from the server, held as a read-only key and value string pair.
 */
package com.ixvalio.eg.bean;

public class ConfigBean {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
