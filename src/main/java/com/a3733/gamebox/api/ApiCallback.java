/*
 * Receives one request's outcome: the parsed bean on success, otherwise an error code and message.
 */
package com.a3733.gamebox.api;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onFailure(int errorType, String message);
}
