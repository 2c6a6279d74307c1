package com.lidroid.xutils.exception;

/**
 * Clean-room stand-in for the xUtils 2 API that this app calls: the error handed to
 * RequestCallBack.onFailure when a request cannot connect or the server answers an HTTP error.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
