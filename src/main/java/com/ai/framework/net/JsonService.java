/*
 * Sends an already-encoded payload as a form POST to one fixed endpoint and returns the response
 * body as text. The constructor builds one client per instance (HTTP/1.1, UTF-8, timeouts, no
 * redirects, plain and TLS schemes over a thread-safe connection manager). post then adds a
 * device-info header, form-encodes the payload, executes the request and reads the entity.
 * HttpAsyncTask creates a new instance for each request, and connect or read exceptions propagate
 * to it.
 */
package com.ai.framework.net;

import android.content.Context;

import com.ai.data.CommConstant;
import com.ai.utils.LogUtils;
import com.ai.utils.SystemUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class JsonService {
    /**
     * The field is public, static and not final, so reassigning it changes the target of every
     * later post.
     */
    public static String SERVICE_LOCATION = CommConstant.HTTP_URL_PRE + "/JSONService";
    /**
     * These are the form field names the server reads: the payload goes under msg, and ps is
     * always "1".
     */
    private static String POST_PARAM_KEY = "msg";               // post method for message
    private static String POST_PS_KEY = "ps";
    /**
     * Used both as the request content charset and to decode the response.
     */
    private static String DEFAULT_CHARSET = "utf-8";
    private static String HTTP_SESSIONID = "";
    private DefaultHttpClient hc = null;

    /**
     * All times are in milliseconds: 20 s to connect, 20 s of socket inactivity while reading, and
     * 30 s to wait for a pooled connection.
     */
    private final static int CONNECTION_TIME_OUT = 20000;
    private final static int SOCKET_TIME_OUT = 20000;
    private final static int TIME_OUT = 30000;
    private Context mContext;

    public JsonService(Context context) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException,
            KeyManagementException, UnrecoverableKeyException {
        mContext = context;
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, DEFAULT_CHARSET);
        // With stale checking off, pooled connections are not probed before reuse.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        ConnManagerParams
                .setTimeout(params, TIME_OUT);// 设置从connect Manager(连接池)获取Connection 超时时间(毫秒)
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIME_OUT);// 连接超时
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIME_OUT);// 请求超时
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Redirects are not followed, and post does not check the status code, so a 3xx body
        // reaches the caller unchanged.
        HttpClientParams.setRedirecting(params, false);// 禁止重定向

        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Ports 80 and 443 apply when the URL gives no explicit port.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80)); // http方案
        // https方案
        schemeRegistry.register(new Scheme("https", sf, 443));
        // The thread-safe manager allows one client to serve several threads.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        hc = new DefaultHttpClient(ccm, params);
    }

    /**
     * Builds the body ps=1&msg=<payload>, URL-encoded in UTF-8; Base64 characters such as +, / and
     * = become %2B, %2F and %3D, so they survive form decoding.
     */
    public String post(String aPayload, String aHint)
            throws ConnectException, ConnectTimeoutException,
            SocketTimeoutException, org.apache.http.ParseException, IOException {
        LogUtils.d("Request service:::: ", SERVICE_LOCATION);

        HttpEntity entity;
        HttpPost post = null;
        HttpResponse rsp;
        UrlEncodedFormEntity urlencodedentity = null;

        post = new HttpPost(JsonService.SERVICE_LOCATION);
        // Sends the device description as a header on every request.
        post.setHeader("PHONEINFO", SystemUtils.getInfo(mContext));
        List<NameValuePair> pam = new ArrayList<NameValuePair>();
        pam.add(new BasicNameValuePair(POST_PS_KEY, "1"));
        pam.add(new BasicNameValuePair(POST_PARAM_KEY, aPayload));
        try {
            // UTF-8 is a standard charset, so this catch is not expected to run.
            urlencodedentity = new UrlEncodedFormEntity(pam, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            LogUtils.e("JsonService", e1);
        }
        post.setEntity(urlencodedentity);

        // 从连接池获取连接并执行请求
        rsp = hc.execute(post);

        entity = rsp.getEntity();

        // Reading the whole entity consumes its stream, which lets the connection manager reuse
        // the connection.
        return EntityUtils.toString(entity, DEFAULT_CHARSET);
    }

}
