/*
 * Sends product-related requests through HttpClient2 to URLs built by ReportParams. One shared
 * instance keeps the application context, which reportPrdId needs to read the device id.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;

public class ProductStatsReporter {

    private static ProductStatsReporter instance;
    private Context context;

    private ProductStatsReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept, and later arguments are ignored. That first context
     * must be non-null, because the constructor calls getApplicationContext on it.
     */
    public static ProductStatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ProductStatsReporter.class) {
                if (instance == null) {
                    instance = new ProductStatsReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * The caller's IResponse receives the outcome directly, unlike reportPrdId, which only logs
     * it.
     */
    public void request(IResponse iResponse) {
        HttpClient2.request(ReportParams.buildUrl(StringDecoder.decode("")))
                .execute(iResponse);
    }

    public void reportPrdId() {
        // An exception while building the URL, such as from encoding the device id or reading the
        // product id, is caught and printed, so nothing is sent and the caller is not told.
        try {
            String url = ReportParams.buildUrl(StringDecoder.decode(""))
                    + StringDecoder.decode("") + Account.getInstance().encode(AppContext.getDeviceId(context), StringDecoder.decode("")) + StringDecoder.decode("") + ModuleHub.getInstance().getParams().getPrdId();
            HttpClient2.report(url).execute(new IResponse<Object>() {
                @Override
                public void onFailure(String code, String msg) {
                    DebugLog.debug(StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                }

                @Override
                public void onSuccess(Object response) {
                    DebugLog.debug(StringDecoder.decode(""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
