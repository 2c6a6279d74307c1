package com.lidroid.xutils.http.client;

/**
 * Clean-room stand-in for the xUtils 2 API that this app calls: only the request methods it uses.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
