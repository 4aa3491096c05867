/*
 * Collects crashes of type CUSTOM_JAVA by building the base crash data and then attaching a Header
 * obtained from the context.
 */
package unnamed;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

@Deprecated
public class CustomJavaCrashCollector extends CrashCollector {

    public CustomJavaCrashCollector(Context context, CrashParams crashParams, CrashOptions options) {
        super(CrashType.CUSTOM_JAVA, context, crashParams, options);
    }

    @Override
    public CrashData buildCrashData(CrashData data) {
        data = super.buildCrashData(data);
        Header header = Header.a(context);
        Header.c(header);
        Header.i(header);

        // These calls run on the header before setHeader attaches it to the data returned by the
        // base builder.
        header.l();
        header.n();
        header.p();

        data.setHeader(header);
        return data;
    }

}
