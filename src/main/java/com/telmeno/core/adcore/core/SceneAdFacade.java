/*
 * Holds an integrator's Context and ISceneAdObserver as final fields, each set once by the
 * constructor.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;

/**
 * 由 {@link SceneAdSdk#registerFacade} 创建并登记的接入方门面：持有接入方的 context 和观察者
 */
public class SceneAdFacade {
    private final Context context;
    private final ISceneAdObserver observer;

    public SceneAdFacade(Context context, ISceneAdObserver observer) {
        this.context = context;
        this.observer = observer;
    }
}
