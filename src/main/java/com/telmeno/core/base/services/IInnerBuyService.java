/*
 * Inner-purchase service contract that joins the module-service base with the FunctionInnerBuy
 * operations. Its nested EmptyService answers every order and query by logging a warning and
 * calling the error listener with a CommonResp of code -1 and ERROR_MSG. Its success listeners are
 * never called.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.services.base.BaseModuleService;
import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONArray;

public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {

    /**
     * 默认实现：没有内购模块时，每个请求都以失败回答
     */
    final class EmptyService extends BaseModuleService implements IInnerBuyService {

        /**
         * The same text is logged and sent as the CommonResp message.
         */
        public static final String ERROR_MSG = "the inner-buy module is not in the app";

        @Override
        public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successCallBack, CallBackErrorListener errorCallBack) {
            fail(errorCallBack);
        }

        @Override
        public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryCommodityList(String address, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
            fail(errorListener);
        }

        @Override
        public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successCallBack, CallBackErrorListener errorCallBack) {
            fail(errorCallBack);
        }

        /**
         * The error callback runs synchronously on the caller's thread; a null errorListener
         * throws NullPointerException here.
         */
        private void fail(CallBackErrorListener errorListener) {
            LogUtils.logw(null, ERROR_MSG);
            errorListener.onError(new CommonResp(-1, ERROR_MSG));
        }
    }
}
