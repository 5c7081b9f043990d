/*
 * Wraps a JSON string as an OkHttp request body with the content type application/json and charset
 * UTF-8.
 */
package com.ixvalio.eg.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostJsonBody {

    public static RequestBody create(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
