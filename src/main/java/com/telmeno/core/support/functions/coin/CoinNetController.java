/*
 * Issues coin-related server calls, all as method code 1 (Volley POST) with results delivered only
 * through the caller's listeners. The add and subtract calls first build an inner JSON object, tag
 * it with a per-instance request number and optional rounded amount, encrypt its text with
 * AESUtils and send only that ciphertext as one field through SecurityNetRequest. The other calls
 * send plain JSON, through the base class builder or SecurityNetRequest. Any exception while
 * building a request is printed and swallowed, so no listener fires in that case.
 */
package com.telmeno.core.support.functions.coin;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class CoinNetController extends BaseNetController {

    /**
     * Running request-number state for this instance; seeded in the constructor and advanced by
     * requestNo().
     */
    private long randomNumber;
    
    public CoinNetController(Context context) {
        super(context);
        // Seed mixes the wall clock with a random UUID's hash so two instances rarely start from
        // the same value.
        randomNumber = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    /**
     * Each call adds the current System.nanoTime() to the stored value and returns the sum; a long
     * sum wraps silently on overflow.
     */
    private long requestNo() {
        randomNumber = randomNumber + System.nanoTime();
        return randomNumber;
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Sends an empty JSON object as the body, so the request carries no parameters beyond the URL.
     */
    public void getCoinConfigList(Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            // Swallowed here: the caller gets neither a success nor an error callback.
            e.printStackTrace();
        }
    }

    public void getCoinConfig(String key, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), key);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload never leaves the device in plain form; it is encrypted into a single token
     * field.
     */
    public void addCoin(String key, int valueCode, Double value, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encryptObject = new JSONObject();
            encryptObject.put(StringDecoder.decode(""), valueCode);
            // When value is null the amount key is left out; otherwise the Double is unboxed and
            // sent as a three-decimal string.
            if (value != null) {
                encryptObject.put(StringDecoder.decode(""), roundHalfUpCoin(value).toString());
            }
            encryptObject.put(StringDecoder.decode(""), key);
            // Adds a fresh request number, so two otherwise identical payloads encrypt to
            // different text.
            encryptObject.put(StringDecoder.decode(""), requestNo());
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + encryptObject.toString());
            String token = AESUtils.encrypt(encryptObject.toString());
            jsonObject.put(StringDecoder.decode(""), token);

            // Uses SecurityNetRequest with the context held by the base class instead of the base
            // requestBuilder().
            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extended form of addCoin that also carries category, tip amount and topic, music and article
     * identifiers inside the encrypted payload.
     */
    public void addCoin(String key, int valueCode, Double value, String category, Double tips2Coin,
            String topicId,
            String musicId, String musicName, String articleId,
            Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encryptObject = new JSONObject();
            encryptObject.put(StringDecoder.decode(""), valueCode);
            if (value != null) {
                encryptObject.put(StringDecoder.decode(""), roundHalfUpCoin(value).toString());
            }
            // With org.json, putting a null value removes the key, so any null string argument
            // here is simply absent from the payload.
            encryptObject.put(StringDecoder.decode(""), category);
            if (tips2Coin != null){
                // The tip amount is sent as a raw double, without the three-decimal rounding
                // applied to value.
                encryptObject.put(StringDecoder.decode(""), tips2Coin.doubleValue());
            }
            encryptObject.put(StringDecoder.decode(""), musicName);
            encryptObject.put(StringDecoder.decode(""), topicId);
            encryptObject.put(StringDecoder.decode(""), articleId);
            encryptObject.put(StringDecoder.decode(""), musicId);

            encryptObject.put(StringDecoder.decode(""), key);
            encryptObject.put(StringDecoder.decode(""), requestNo());
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + encryptObject.toString());
            String token = AESUtils.encrypt(encryptObject.toString());
            jsonObject.put(StringDecoder.decode(""), token);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same encrypted shape as the short addCoin, sent to a different path and without the verbose
     * log line.
     */
    public void subtractCoin(String key, int valueCode, Double value, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject encryptObject = new JSONObject();
            encryptObject.put(StringDecoder.decode(""), valueCode);
            if (value != null) {
                encryptObject.put(StringDecoder.decode(""), roundHalfUpCoin(value).toString());
            }
            encryptObject.put(StringDecoder.decode(""), key);
            encryptObject.put(StringDecoder.decode(""), requestNo());
            String token = AESUtils.encrypt(encryptObject.toString());
            jsonObject.put(StringDecoder.decode(""), token);

            SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike add and subtract, the key and value code go as plain JSON through the base builder,
     * with no request number.
     */
    public void generateCoin(String key, int valueCode, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), valueCode);
            jsonObject.put(StringDecoder.decode(""), key);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * new BigDecimal(double) keeps the exact binary value before rounding to three decimals
     * half-up; 0.0625 is exact and becomes 0.063, while 0.1 becomes 0.100.
     */
    public BigDecimal roundHalfUpCoin(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

    /**
     * The uids string is sent as a single field through SecurityNetRequest, but not AES-encrypted
     * like the coin changes.
     */
    public void getUserCoinInfo(String uids, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put(StringDecoder.decode(""), uids);
            SecurityNetRequest.requestBuilder(mContext).Url(url)
                    .Json(requestObject).Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain JSON with one uuid field, sent through the base class builder.
     */
    public void getUserCoinDetailInfo(String uuid, Response.Listener<JSONObject> onSuccess,
            Response.ErrorListener onFail) {
        final String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put(StringDecoder.decode(""), uuid);
            requestBuilder().Url(url)
                    .Json(requestObject).Success(onSuccess).Fail(onFail).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
