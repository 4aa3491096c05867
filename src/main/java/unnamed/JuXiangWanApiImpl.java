/*
 * Scene API implementation that fetches this scene's configuration from the network and, on
 * success, starts the SDK through a module looked up once in the constructor. startActivity stores
 * the label and listener on that module before fetching, so they are already set when the success
 * callback starts the SDK. On failure the error message goes straight to the listener passed in,
 * if any. The fetched configuration is kept in a field and replaced by each later successful
 * fetch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.IJuXiangWanSceneModule;
import com.obraren.content.module.Module;
import com.obraren.content.module.api.SceneJuXiangWanApi;
import com.obraren.content.network.SceneNetworkController;
import com.obraren.content.scene.integral.jxw.JuXiangWanLabel;
import com.obraren.content.scene.integral.jxw.JuXiangWanListener;
import com.telmeno.core.adcore.core.SceneAdSdk;

/**
 * 聚享玩api实现类
 * @see SceneJuXiangWanApi
 */
public final class JuXiangWanApiImpl implements SceneJuXiangWanApi {

    /** 包含实现类的module */
    private IJuXiangWanSceneModule sceneModule;

    /** 从后台获取的配置信息 */
    private SceneConfig config;

    /**
     * Scene id sent with every configuration request made by this instance.
     */
    private final String sceneId;

    public JuXiangWanApiImpl(String scenelId) {
        this.sceneId = scenelId;
        sceneModule = Module.get(IJuXiangWanSceneModule.class);
    }

    @NonNull
    private Context resolveContext(@Nullable Context context) {
        if (context == null) {
            return SceneAdSdk.getApplication();
        }

        return context;
    }

    @Override
    public void getEntrance(Activity activity, JuXiangWanListener listener) {
        // Needs a non-null activity, since its application context builds the network controller;
        // the activity itself is kept for the later startSdk call.
        new SceneNetworkController(activity.getApplicationContext())
                .getJuXiangWanConfig(sceneId)
                .success(new Response.Listener<SceneConfig>() {
                    @Override
                    public void onResponse(SceneConfig response) {
                        // Stored before startSdk so the field already holds the configuration the
                        // SDK was started with.
                        config = response;
                        sceneModule.startSdk(activity, config);
                    }
                })

                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null listener means failures pass silently; successes never call the
                        // listener directly here.
                        if (listener != null) {
                            listener.onError(error.getMessage());
                        }
                    }
                })
                .requestAfterLogin();
    }

    @Override
    public void startActivity(Activity activity, JuXiangWanLabel label, JuXiangWanListener listener) {
        // Label and listener are set before getEntrance because its success callback starts the
        // SDK asynchronously using this module's state.
        sceneModule.setShowModule(label);
        sceneModule.setListener(listener);
        getEntrance(activity, listener);
    }
}
