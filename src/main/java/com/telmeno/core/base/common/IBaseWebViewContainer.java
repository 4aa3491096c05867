package com.telmeno.core.base.common;

/**
 * The page or view that holds a web view; web interfaces call back into it.
 */
public interface IBaseWebViewContainer {

    void close();
}
