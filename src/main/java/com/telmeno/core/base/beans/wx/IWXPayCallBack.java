package com.telmeno.core.base.beans.wx;

/** The result of a WeChat payment. */
public interface IWXPayCallBack {
    void paySuccess();

    void payFail(int code, String msg);
}
