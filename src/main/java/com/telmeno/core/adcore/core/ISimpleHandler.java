/*
 * Generic one-method consumer that receives a single value of type T to handle.
 */
package com.telmeno.core.adcore.core;

/**
 * 把一个值交给接入方处理
 */
public interface ISimpleHandler<T> {

    void handle(T t);
}
