// Stand-in for RxEasyHttp's ApiException: a failed request with a code.
package com.zhouyou.http.exception;

/** A request failure: the HTTP status, or -1 for an I/O error. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
