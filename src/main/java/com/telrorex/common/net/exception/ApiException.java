package com.telrorex.common.net.exception;

/**
 * A request's failure: the backend's code and message, or a code of the library's own for a
 * request that got no answer. Code 200 means the backend answered success but with no data.
 */
public class ApiException extends Exception {
    /**
     * The backend's code, or 2003 for no network and -1 for other failures, as ApiObserver sets
     * them.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
