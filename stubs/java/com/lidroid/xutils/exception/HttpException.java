// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * This stub lacks the exception code of xUtils (getExceptionCode).
 */
public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
