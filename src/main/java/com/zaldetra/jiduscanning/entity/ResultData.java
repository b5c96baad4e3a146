package com.zaldetra.jiduscanning.entity;

/**
 * The server's reply: status 1 is success, info carries the result and data the message.
 */
public class ResultData<T> {
    private int status;
    private T info;
    private String data;

    public int getStatus() {
        return status;
    }

    public T getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
