package com.lidroid.xutils.http;

/**
 * Clean-room stand-in for the xUtils 2 API that this app calls: a successful reply, its body as
 * read (a String here) and its HTTP status code.
 */
public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
