/*
 * Creates each Plugin as a new PluginImpl built from the context, plugin bean and non-null
 * directory path.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.plugin.data.PluginListBean;

public class PluginFactory {

    public static Plugin create(Context context, PluginListBean pluginBean, @NonNull String dirPath) {
        return new PluginImpl(context, pluginBean, dirPath);
    }

}
