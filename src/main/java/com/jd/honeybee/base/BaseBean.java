package com.jd.honeybee.base;

/**
 * The server's reply: code is "OK" when the action worked, otherwise message says why.
 */
public class BaseBean<T> {
    public String code;
    public String message;
    /**
     * The shape of data depends on the endpoint and is given by T.
     */
    public T data;
}
