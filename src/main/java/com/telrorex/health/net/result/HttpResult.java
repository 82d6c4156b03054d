package com.telrorex.health.net.result;

import java.io.Serializable;

/**
 * The backend's envelope around every answer: a code ("200" is success), a message, and the data.
 */
public class HttpResult<T> implements Serializable {
    /**
     * Gson fills these by field name from the JSON keys code, message and data; a missing key
     * leaves the field null.
     */
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
