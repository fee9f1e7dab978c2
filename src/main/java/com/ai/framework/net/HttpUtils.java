/*
 * Builds a new Apache HttpClient on each call, with connect and socket-read timeouts of 20000 ms,
 * that is 20 seconds each.
 */
package com.ai.framework.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 普通HTTP请求（如下载图片）用的客户端
 */
public class HttpUtils {

    private final static int TIME_OUT = 20000;

    public static HttpClient getHttpClients() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
        HttpConnectionParams.setSoTimeout(params, TIME_OUT);
        // Nothing is pooled or shared between calls.
        return new DefaultHttpClient(params);
    }
}
