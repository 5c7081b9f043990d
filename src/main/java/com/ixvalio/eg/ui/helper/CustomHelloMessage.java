/*
 * Gson parse target for custom message payloads; JSON fields that are left out keep these
 * defaults.
 */
package com.ixvalio.eg.ui.helper;

public class CustomHelloMessage {

    String businessID = "text_link";
    String text = "欢迎加入云通信IM大家庭！";
    String link = "https://cloud.tencent.com/document/product/269/3794";

    int version = 0;
}
