/*
 * Envelope for POST results; isSuccess accepts code 200 and nothing else.
 */
package com.obrodex.xym.api;

public class ApiPostResponse<T> {
    public int code;
    public T result;
    public String error;

    public boolean isSuccess() {
        return code == 200;
    }
}
