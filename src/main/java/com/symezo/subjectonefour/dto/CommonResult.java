package com.symezo.subjectonefour.dto;

/**
 * The server's answer: code 0 is success, and data holds the result.
 */
public class CommonResult<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
