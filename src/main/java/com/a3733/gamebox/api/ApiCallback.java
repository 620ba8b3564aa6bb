package com.a3733.gamebox.api;

/**
 * 接口回调，在主线程调用
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T t);

    public abstract void onFailure(int errorType, String message);
}
