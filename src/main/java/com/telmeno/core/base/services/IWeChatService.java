package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.beans.wx.IWXPayCallBack;
import com.telmeno.core.base.services.base.IModuleService;

public interface IWeChatService extends IModuleService {
    /** Pays by WeChat with the payment parameters (JSON text) the server gave for an order. */
    void pay(Application application, String payInfo, IWXPayCallBack callBack);
}
