package com.telmeno.core.base.web;

/** Hands a result (a JSON text) back to the web page that called a native function. */
public interface CompletionHandlerWrapper {
    void complete(String result);
}
