/*
 * Generic one-method supplier that returns a value of type T on demand.
 */
package com.telmeno.core.adcore.core;

/**
 * 接入方提供一份数据
 */
public interface IDataHandler<T> {

    T getData();
}
