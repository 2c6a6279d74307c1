package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clean-room stand-in for the xUtils 2 API that this app calls. send() does the request with
 * HttpURLConnection on a background thread and runs the callbacks on the main looper: POST sends
 * the params as the body, GET appends them to the URL. A GET reply is kept in the shared cache
 * (sHttpCache) for this client's cache expiry and served from there until it expires or the
 * cache is cleared. A connection failure or an HTTP status of 300 or more reaches onFailure.
 */
public class HttpUtils {

    public static final HttpCache sHttpCache = new HttpCache();

    private static final int TIMEOUT_MILLIS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long currentHttpCacheExpiry = HttpCache.DEFAULT_EXPIRY_MILLIS;

    public void configCurrentHttpCacheExpiry(long expiryMillis) {
        currentHttpCacheExpiry = expiryMillis;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpMethod method, String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        mainHandler.post(callBack::onStart);
        String target = url;
        if (method == HttpMethod.GET && params != null) {
            String query = params.toQueryString();
            if (query.length() > 0) {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        final String requestUrl = target;
        final long expiry = currentHttpCacheExpiry;
        if (method == HttpMethod.GET) {
            String cached = sHttpCache.get(requestUrl);
            if (cached != null) {
                deliverSuccess(callBack, HttpURLConnection.HTTP_OK, cached);
                return;
            }
        }
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                conn.setRequestMethod(method.name());
                if (method == HttpMethod.POST && params != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", params.getContentType());
                    try (OutputStream out = conn.getOutputStream()) {
                        params.writeBody(out);
                    }
                }
                int code = conn.getResponseCode();
                String message = code + " " + conn.getResponseMessage();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String body = read(in, conn.getContentLengthLong(), callBack);
                conn.disconnect();
                if (code >= 300) {
                    deliverFailure(callBack, new HttpException(message, null), message);
                    return;
                }
                if (method == HttpMethod.GET) {
                    sHttpCache.put(requestUrl, body, expiry);
                }
                deliverSuccess(callBack, code, body);
            } catch (IOException | RuntimeException e) {
                deliverFailure(callBack, new HttpException(e.toString(), e), e.toString());
            }
        });
    }

    private String read(InputStream in, final long total, final RequestCallBack<?> callBack)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                    final long current = bytes.size();
                    mainHandler.post(() -> callBack.onLoading(total, current, false));
                }
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final RequestCallBack<T> callBack, int code, String body) {
        final ResponseInfo<T> info = new ResponseInfo<T>(code, (T) body);
        mainHandler.post(() -> callBack.onSuccess(info));
    }

    private void deliverFailure(final RequestCallBack<?> callBack, final HttpException error,
            final String message) {
        mainHandler.post(() -> callBack.onFailure(error, message));
    }

    /** The GET replies shared by every HttpUtils, each kept until its expiry time. */
    public static class HttpCache {

        static final long DEFAULT_EXPIRY_MILLIS = 60 * 1000;

        /** Per URL: the reply body and the time it expires. */
        private final Map<String, Object[]> entries = new ConcurrentHashMap<String, Object[]>();

        public void clear() {
            entries.clear();
        }

        String get(String url) {
            Object[] entry = entries.get(url);
            return entry == null || (Long) entry[1] < System.currentTimeMillis() ? null : (String) entry[0];
        }

        void put(String url, String body, long expiryMillis) {
            entries.put(url, new Object[] {body, System.currentTimeMillis() + expiryMillis});
        }
    }
}
