/*
 * Generic envelope that ApiClient.request unpacks, holding an int status, a message and typed
 * data.
 */
package com.cymebex.shoppingguide.network;

/**
 * 接口返回：status 为 0 表示成功
 */
public class ApiResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
