/*
 * Sends the in-app purchase requests to the commerce server: placing an order, listing goods,
 * reading order history and checking one order's status. Each request method follows the same
 * path. It resolves a URL from one of the path constants through the inherited getUrl and builds
 * an optional JSON body. It then sends a POST through SecurityNetRequest, passing the caller's
 * Volley listeners on unchanged, so results reach the caller only through those listeners. getHost
 * and getFunName override BaseNetController to supply a host and a function name.
 */
package com.telmeno.core.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class InnerBuyModel extends BaseNetController {

    /**
     * The request methods later read the inherited mContext when building each SecurityNetRequest.
     */
    public InnerBuyModel(Context mContext) {
        super(mContext);
}

    @Override
    public String getFunName() {
        long startTime = System.currentTimeMillis();
        String funName = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
        return funName;

    }

    @Override
    public String getHost() {
        long startTime = System.currentTimeMillis();
        // The host is fetched from NetSeverUtils on every call rather than stored in a field.
        String host = NetSeverUtils.getHostCommerceNew();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
        return host;
    }

    /**
     * Path constants handed to getUrl, one per request method; QUERY_COMMODITY_STATUS is the one
     * queryOrderStatus uses.
     */
    private static final String QUERY_COMMODITY_LIST = StringDecoder.decode("");
    private static final String ORDER_WITH_COMMODITY = StringDecoder.decode("");
    private static final String QUERY_COMMODITY_STATUS = StringDecoder.decode("");
    private static final String QUERY_ORDER_HISTORY_LIST = StringDecoder.decode("");

    /**
     * Places an order for commodityNum units of commodityID. The count goes into the body as a
     * JSON number with no range check, so 0 or a negative value is sent as is. The method returns
     * nothing: the reply arrives only through listener or errorListener.
     */
    public void orderWithCommodity(String commodityID,int commodityNum,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = getUrl(ORDER_WITH_COMMODITY);
        JSONObject params = new JSONObject();
        // A JSONException is swallowed, so the request still goes out carrying whichever keys were
        // set before it.
        try {
            params.put(StringDecoder.decode(""), commodityID);
            params.put(StringDecoder.decode(""), commodityNum);
        } catch (JSONException e) {
            
        }

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The address key is added only when address is non-empty; for null or an empty string the
     * builder receives a null body instead of a local failure.
     */
    public void queryCommodityList(String address,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = getUrl(QUERY_COMMODITY_LIST);
        JSONObject params = null;
        // TextUtils.isEmpty treats null and "" alike, which lets the presenter's overload pass
        // null here.
        if (!TextUtils.isEmpty(address)){
            params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), address);
            } catch (JSONException e) {
                
            }
        }

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Takes no filter, so params stays null and Json receives null, just like the empty-argument
     * cases of the other methods.
     */
    public void queryOrderHistoryList(Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = getUrl(QUERY_ORDER_HISTORY_LIST);
        JSONObject params = null;

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the QUERY_COMMODITY_STATUS path. As in queryCommodityList, a null or empty orderId
     * sends a null body rather than being rejected here.
     */
    public void queryOrderStatus(String orderId,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        String url = getUrl(QUERY_COMMODITY_STATUS);
        JSONObject params = null;
        if (!TextUtils.isEmpty(orderId)){
            params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), orderId);
            } catch (JSONException e) {
                
            }
        }

        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build();
        request.request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1659433022297L) {
            System.out.println(elapsed + "");
        }
    }
}
