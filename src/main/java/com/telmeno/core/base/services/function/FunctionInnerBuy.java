package com.telmeno.core.base.services.function;

import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 内购：商品列表、下单（微信支付）、订单状态和历史订单
 */
public interface FunctionInnerBuy {
    /** Orders the commodity and pays it by WeChat; the result carries the order id. */
    void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successCallBack, CallBackErrorListener errorCallBack);

    void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void queryCommodityList(String address, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successCallBack, CallBackErrorListener errorCallBack);

    /** What to order: a commodity and how many. */
    class OrderConfig {
        private final String commodityID;
        private final int commodityNum;

        public OrderConfig(String commodityID, int commodityNum) {
            this.commodityID = commodityID;
            this.commodityNum = commodityNum;
        }

        public String getCommodityID() {
            return commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }
    }

    /** A paid order. */
    class OrderResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** The server's answer about an order's status (read from JSON by fastjson). */
    class OrderStatus {
    }
}
