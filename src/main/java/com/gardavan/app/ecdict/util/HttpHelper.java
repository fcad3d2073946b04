/*
 * Sends form POSTs through one static AsyncHttpClient. The handler gets the answer asynchronously,
 * so doPost returns before any response.
 */
package com.gardavan.app.ecdict.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One AsyncHttpClient shared by all requests.
 */
public class HttpHelper {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void doPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
