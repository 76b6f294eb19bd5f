// Stand-in for OkGo 3.x Response (not served): the converted body of one request, null on failure.
package com.lzy.okgo.model;

/**
 * Carries only the body in this stub; OkGo's Response also holds the exception and the raw call
 * and response.
 */
public final class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
