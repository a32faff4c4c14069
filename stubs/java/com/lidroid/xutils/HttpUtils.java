// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils.send does the real POST on a worker thread and
// calls back on the main thread. Proxies come from the JVM's http(s).proxyHost settings.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final int connTimeout;
    private int soTimeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(connTimeout);
                    conn.setReadTimeout(soTimeout);
                    conn.setRequestMethod(method.name());
                    final byte[] body = params == null ? new byte[0] : params.toBytes();
                    if (method == HttpRequest.HttpMethod.POST) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", params == null
                                ? "application/x-www-form-urlencoded" : params.getContentType());
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while (in != null && (n = in.read(b)) != -1) buf.write(b, 0, n);
                    final String text = buf.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            // This stub calls onLoading once, after the whole reply is read, with
                            // the request body's length as both total and current; xUtils calls it
                            // repeatedly as bytes are uploaded and downloaded.
                            callBack.onLoading(body.length, body.length, true);
                            if (code >= 200 && code < 300) {
                                callBack.onSuccess(new ResponseInfo<T>((T) text, code));
                            } else {
                                callBack.onFailure(new HttpException("HTTP " + code), text);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.toString(), e), e.toString());
                        }
                    });
                }
            }
        }).start();
        // The returned handler is empty, so the request cannot be cancelled, unlike the xUtils
        // HttpHandler, which has cancel.
        return new HttpHandler<T>();
    }

}
