package com.telmeno.core.base.services.function.common;

/** The successful answer of a function module's request. */
public interface CallBackListener<T> {
    void onSuccess(T result);
}
