/*
 * Turns InnerBuyModel's raw JSON replies into the typed success and error callbacks of
 * FunctionInnerBuy. Each method gives the model a Volley success listener and an error listener.
 * Transport failures are converted by CommonResp.dealByVolleyError, while a reply missing the
 * expected content is reported as a CommonResp with code -1. Ordering takes two steps. The server
 * reply carries an order id and an encrypted payment payload, which is decrypted and handed to the
 * WeChat service. The caller's success callback fires only once that payment reports success.
 */
package com.telmeno.core.support.functions.innerbuy;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.IWXPayCallBack;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.common.CallBackErrorListener;
import com.telmeno.core.base.services.function.common.CallBackListener;
import com.telmeno.core.base.services.function.common.CommonResp;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class InnerBuyPresenter implements FunctionInnerBuy{
    /**
     * Used both as the Context for the model and as the first argument to the payment call.
     */
    private Application application;
    private InnerBuyModel innerBuyModel;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        // One model per presenter, shared by all the request methods.
        innerBuyModel = new InnerBuyModel(application);
    }

    /**
     * Reads only config's commodity ID and count. successCallBack receives an OrderResult holding
     * just the server's order id, and only after the payment service reports success, not when the
     * order request itself returns.
     */
    @Override
    public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successCallBack, CallBackErrorListener errorCallBack) {
        long startTime = System.currentTimeMillis();
        innerBuyModel.orderWithCommodity(config.getCommodityID(),config.getCommodityNum(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                // A null reply is reported as code -1 and returns before any payment starts.
                if (response == null){
                    errorCallBack.onError(new CommonResp(-1,StringDecoder.decode("")));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1659433022298L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                // optString yields an empty string for a missing key rather than null, so a reply
                // without this field still proceeds to payment.
                String orderId = response.optString(StringDecoder.decode(""));
                String decString = response.optString(StringDecoder.decode(""));
                try{
                    // If decryption throws, control jumps to the catch below before the service is
                    // looked up, so no payment is attempted.
                    String wxPayInfo = AESUtils.decrypt(decString);
                    IWeChatService weChatService = ModuleService.getService(IWeChatService.class);
                    // orderId is captured by the callback object; from here the payment outcome,
                    // not the order reply, decides which of the caller's callbacks runs.
                    weChatService.pay(application, wxPayInfo, new IWXPayCallBack() {
                        // Forwards the payment service's own code and message unchanged, unlike
                        // the -1 used for failures detected locally.
                        @Override
                        public void payFail(int code, String msg) {
                            long startTime = System.currentTimeMillis();
                            errorCallBack.onError(new CommonResp(code,msg));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1659433022298L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        // Builds the result only now, so a caller that receives an order id knows
                        // the payment has also been reported as successful.
                        @Override
                        public void paySuccess() {
                            long startTime = System.currentTimeMillis();
                            OrderResult result = new OrderResult();
                            result.setOrderId(orderId);
                            successCallBack.onSuccess(result);
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1659433022298L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                }catch (Exception e){
                    // Covers exceptions from decryption, the service lookup or starting the
                    // payment; failures the service reports later arrive through payFail instead.
                    errorCallBack.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022298L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                // Volley failures such as network or HTTP errors are mapped to a CommonResp by
                // dealByVolleyError.
                errorCallBack.onError(CommonResp.dealByVolleyError(error));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022299L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The address is passed straight through; a null or empty address makes the model leave it out
     * of the request body.
     */
    @Override
    public void queryCommodityList(String address, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        innerBuyModel.queryCommodityList(address, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                // optJSONArray gives null both when the key is absent and when its value is not an
                // array, so either case becomes a -1 error rather than an empty list.
                JSONArray array = response.optJSONArray(StringDecoder.decode(""));
                if (array!= null){
                    listener.onSuccess(array);
                }else {
                    errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                errorListener.onError(CommonResp.dealByVolleyError(error));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022299L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same shape as queryCommodityList: an array under the expected key succeeds, and anything
     * else is reported as a -1 error.
     */
    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        innerBuyModel.queryOrderHistoryList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                JSONArray array = response.optJSONArray(StringDecoder.decode(""));
                if (array!= null){
                    listener.onSuccess(array);
                }else {
                    errorListener.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                errorListener.onError(CommonResp.dealByVolleyError(error));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022299L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Maps the whole reply onto OrderStatus instead of reading single fields.
     */
    @Override
    public void queryOrderStatus(String orderID, CallBackListener<OrderStatus> successCallBack, CallBackErrorListener errorCallBack) {
        long startTime = System.currentTimeMillis();
        innerBuyModel.queryOrderStatus(orderID, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                // The reply is turned back into text with toString and reparsed by fastjson.
                // OrderStatus fields without a matching key keep their defaults, and only a null
                // result falls through to the -1 error.
                OrderStatus orderStatus = JSON.parseObject(response.toString(),OrderStatus.class);
                if (orderStatus != null){
                    successCallBack.onSuccess(orderStatus);
                }else {
                    errorCallBack.onError(new CommonResp(-1,StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022298L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long startTime = System.currentTimeMillis();
                errorCallBack.onError(CommonResp.dealByVolleyError(error));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1659433022299L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022299L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Overload that passes a null address, which the model turns into a request with a null JSON
     * body.
     */
    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        queryCommodityList(null,listener,errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022299L) {
            System.out.println(elapsed + "");
        }
    }
}
