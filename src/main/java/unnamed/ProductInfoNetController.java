/*
 * Lazily created singleton that posts a product-info request and hands the parsed BidResponse, or
 * an error message, to an AdCallback. requestProductInfo fills a ProductRequest, serializes it
 * with fastjson, converts it to an org.json object and sends it through ApiRequest. The success
 * handler parses the reply back into BidResponse.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ProductInfoNetController extends BaseNetController {


    /**
     * The holder's static initializer runs once, on first access, and the JVM makes that
     * thread-safe.
     */
    public static ProductInfoNetController getInstance() {
        return ProductInfoNetController.InstanceHolder.getInstance();
    }

    private ProductInfoNetController() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    public String getFunName() {
        return null;
    }

    /**
     * Results arrive asynchronously through callback; if building or sending the request throws,
     * the exception is swallowed and callback is never called.
     */
    public final void requestProductInfo(String posi,String indent_id,String traffic_id,AdCallback<BidResponse> callback) {
        ProductRequest pt=new ProductRequest();
        // field names a and b are serialized as JSON keys
        pt.a=posi;
        pt.b=new ArrayList<>();
        // One entry joining the SDK product id, indent_id and traffic_id with decoded separators;
        // a null argument becomes the text null through string concatenation.
        pt.b.add(StringDecoder.decode("")+SceneAdSdk.getPrdid()+StringDecoder.decode("")+indent_id+StringDecoder.decode("")+traffic_id);
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""),
                StringDecoder.decode(""));
        try{
            // Round-trips through a fastjson string because the request builder takes an org.json
            // JSONObject.
            JSONObject object=new JSONObject(JSON.toJSONString(pt));;
            ApiRequest request = ApiRequest.builder(mContext)
                    .url(url)
                    .json(object)
                    .method(1)
                    .success(response -> {
                        BidResponse qt=JSON.parseObject(response.toString(), BidResponse.class);
                        // A null parse result goes to onFail, so onSuccess never receives null.
                        if(qt==null){
                            callback.onFail(StringDecoder.decode(""));
                            return;
                        }
                        callback.onSuccess(qt);
                    })
                    .fail(error -> {
                        callback.onFail(error.getMessage());
                    })
                    .build();
            request.send();
        }catch (Exception e){}
    }

    public static class InstanceHolder {

        private static final ProductInfoNetController INSTANCE = new ProductInfoNetController();

        private InstanceHolder() {}

        public static ProductInfoNetController getInstance() {
            return ProductInfoNetController.InstanceHolder.INSTANCE;
        }
    }

}
